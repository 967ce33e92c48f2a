/*
 * Describes a group of asset files with an id, name, timestamp and file list. Unlike Asset, it
 * accepts either archive- or asset-prefixed keys when reading, so it can parse both shapes of
 * payload. When written, it always uses the archive-prefixed names given by @JsonProperty.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Archive {
    @JsonAlias({"archiveGroupId", "assetGroupId"})
    @JsonProperty("archiveGroupId")
    Long id;        // assetGroupId

    @JsonAlias({"archiveName", "assetName"})
    @JsonProperty("archiveName")
    String name;    // assetName

    /**
     * Both aliases are parsed with the pattern below. With no time zone given, the mapper's zone
     * applies.
     */
    @JsonAlias({"archiveDate", "assetDate"})
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonProperty("archiveDate")
    Date date;      // assetDate

    @JsonProperty("assetFiles")
    List<AssetFile> items;

    public Archive() {}

    public Archive(long id, String name, Date date, List<AssetFile> items) {
        this.id = id;
        this.name = name;
        this.date = date;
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

    /**
     * Throws NullPointerException when the payload had no assetFiles key and items stayed null.
     */
    public int getNumItems() {
        return items.size();
    }

    @Override
    public String toString() {
        return "Asset{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", items=" + items +
                '}';
    }
}
