/*
 * Wraps one Playlist read from the playlist key. getPlaylist returns null when that key is missing
 * from the response.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPlaylistResponse {
    @JsonProperty("playlist")
    Playlist playlist;

    public Playlist getPlaylist() { return playlist; }

    @Override
    public String toString() {
        return "GetPlaylistResponse{" +
                "playlist=" + playlist +
                '}';
    }
}
