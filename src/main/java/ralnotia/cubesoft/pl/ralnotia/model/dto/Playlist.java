/*
 * Describes a playlist: its id, name, timestamp, a default flag and its files as AssetFile
 * objects, all bound from playlist-prefixed keys. Jackson builds it through the no-argument
 * constructor, while callers can use the full constructor directly.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlist {
    @JsonProperty("playlistId")
    Long id;
    @JsonProperty("playlistName")
    String name;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonProperty("playlistDate")
    Date date;
    /**
     * Primitive, so a payload without playlistDefault reads as a non-default playlist.
     */
    @JsonProperty("playlistDefault")
    boolean isDefault;
    /**
     * Null when playlistFiles is absent. getItems hands back this same list.
     */
    @JsonProperty("playlistFiles")
    List<AssetFile> items;

    public Playlist() {}

    public Playlist(long id, String name, Date date, boolean isDefault, List<AssetFile> items) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.isDefault = isDefault;
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public List<AssetFile> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", isDefault=" + isDefault +
                ", items=" + items +
                '}';
    }
}
