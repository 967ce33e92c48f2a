/*
 * Carries a user id and the new playlist name, in the same JSON shape as CreatePlaylistRequest,
 * with the name under playlistName and unknown keys ignored.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePlaylistRequest {
    @JsonProperty("userId")
    long userId;
    @JsonProperty("playlistName")
    String name;

    public UpdatePlaylistRequest(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "UpdatePlaylistRequest{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                '}';
    }
}
