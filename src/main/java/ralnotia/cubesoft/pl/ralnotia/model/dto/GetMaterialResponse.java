/*
 * Wraps a single Asset read from the asset key. getAsset returns null if the response has no such
 * key.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMaterialResponse {
    @JsonProperty("asset")
    Asset asset;

    public Asset getAsset() { return asset; }

    @Override
    public String toString() {
        return "GetMaterialResponse{" +
                "asset=" + asset +
                '}';
    }
}
