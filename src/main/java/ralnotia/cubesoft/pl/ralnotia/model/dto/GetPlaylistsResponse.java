/*
 * Reads the playlists list and a userId from a response. Only the list has a getter, and it is
 * null rather than empty when playlists is absent.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPlaylistsResponse {
    @JsonProperty("playlists")
    List<Playlist> playlists;
    @JsonProperty("userId")
    long userId;

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    @Override
    public String toString() {
        return "GetPlaylistsResponse{" +
                "playlists=" + playlists +
                '}';
    }
}
