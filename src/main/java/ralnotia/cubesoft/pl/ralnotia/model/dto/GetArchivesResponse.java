/*
 * Reads a list of Archive objects from archiveGroups along with a userId. The userId is parsed but
 * has no getter and is left out of toString.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetArchivesResponse {
    @JsonProperty("archiveGroups")
    List<Archive> archives;
    @JsonProperty("userId")
    long userId;

    public List<Archive> getArchives() {
        return archives;
    }

    @Override
    public String toString() {
        return "GetArchivesResponse{" +
                "archives=" + archives +
                '}';
    }
}
