/*
 * Reads a single playlistId value from a response body. Other keys are ignored, and a missing
 * playlistId leaves zero.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreatePlaylistResponse {
    @JsonProperty("playlistId")
    long playlistId;

    public long getPlaylistId() {
        return playlistId;
    }

    @Override
    public String toString() {
        return "CreatePlaylistResponse{" +
                "playlistId=" + playlistId +
                '}';
    }
}
