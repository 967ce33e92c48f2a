/*
 * Wraps one Archive found under the archive key of a response. getArchive returns null when that
 * key is absent.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetArchiveResponse {
    @JsonProperty("archive")
    Archive archive;

    public Archive getArchive() { return archive; }

    @Override
    public String toString() {
        return "GetArchiveResponse{" +
                "archive=" + archive +
                '}';
    }
}
