/*
 * Describes one file inside an asset group, archive or playlist: its id, hash, name, timestamp,
 * position, size, length and a liked flag. Most values are boxed and stay null when their key is
 * absent, while fileLiked defaults to false. The liked flag is the only field with a setter, so it
 * is the one value callers can change after parsing.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssetFile {
    @JsonProperty("fileId")
    Long id;
    @JsonProperty("fileHash")
    String hash;
    @JsonProperty("fileName")
    String name;
    /**
     * Uses the same date pattern as Asset, Archive and Playlist, so timestamps parse alike across
     * them.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonProperty("fileDate")
    Date date;
    @JsonProperty("fileOrder")
    Integer order;
    @JsonProperty("fileSize")
    Long size;
    @JsonProperty("fileLength")
    Long length;
    @JsonProperty("fileLiked")
    boolean fileLiked;

    public AssetFile() {}

    /**
     * Takes size as a primitive long, so callers cannot pass null for it, while length stays a
     * nullable Long.
     */
    public AssetFile(long id, String hash, String name, Date date, Integer order, long size, Long length, boolean fileLiked) {
        this.id = id;
        this.hash = hash;
        this.name = name;
        this.date = date;
        this.order = order;
        this.size = size;
        this.length = length;
        this.fileLiked = fileLiked;
    }

    public Date getDate() {
        return date;
    }

    public String getHash() {
        return hash;
    }

    public Long getId() {
        return id;
    }

    public Long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public Long getSize() {
        return size;
    }

    public boolean isFileLiked() {
        return fileLiked;
    }

    public void setFileLiked(boolean fileLiked) {
        this.fileLiked = fileLiked;
    }

    @Override
    public String toString() {
        return "AssetFile{" +
                "id=" + id +
                ", hash='" + hash + '\'' +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", order=" + order +
                ", size=" + size +
                ", length=" + length +
                ", fileLiked=" + fileLiked +
                '}';
    }
}
