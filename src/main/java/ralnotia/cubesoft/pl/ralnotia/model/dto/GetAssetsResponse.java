/*
 * Reads a list of Asset groups from assetGroups together with a userId, both exposed through
 * getters. userId stays zero when its key is missing, and assetGroups stays null.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAssetsResponse {
    @JsonProperty("assetGroups")
    List<Asset> assetGroups;
    @JsonProperty("userId")
    long userId;

    public List<Asset> getAssetGroups() {
        return assetGroups;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "GetAssetsResponse{" +
                "userId=" + userId +
                ", assetGroups=" + assetGroups +
                '}';
    }
}
