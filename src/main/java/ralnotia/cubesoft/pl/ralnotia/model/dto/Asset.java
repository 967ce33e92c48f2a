/*
 * Describes an asset group read from assetGroupId, assetName, assetDate and assetFiles, with each
 * file parsed as an AssetFile. It carries the same data as Archive but accepts only the
 * asset-prefixed keys.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Asset {
    @JsonProperty("assetGroupId")
    Long id;
    @JsonProperty("assetName")
    String name;
    /**
     * Read and written as text in this pattern. A string in another layout fails deserialization.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonProperty("assetDate")
    Date date;
    @JsonProperty("assetFiles")
    List<AssetFile> items;

    public Asset() {}

    public Asset(long id, String name, Date date, List<AssetFile> items) {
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
     * Throws NullPointerException if items is null, as happens after a payload without assetFiles.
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
