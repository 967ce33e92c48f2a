/*
 * Request body that pairs an account id with a promo code string. It has no getters, so Jackson
 * writes the two fields directly, which their @JsonProperty annotations make visible, under the
 * keys accountId and promoCode.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddPromoCodeRequest {
    @JsonProperty("accountId")
    long accountId;
    @JsonProperty("promoCode")
    String promoCode;

    public AddPromoCodeRequest(long accountId, String promoCode) {
        this.accountId = accountId;
        this.promoCode = promoCode;
    }

    @Override
    public String toString() {
        return "AddPromoCodeRequest{" +
                "accountId=" + accountId +
                ", promoCode='" + promoCode + '\'' +
                '}';
    }
}
