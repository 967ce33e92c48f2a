/*
 * Sends one answer to an agreement back to the server as an agreementId plus an int
 * agreementValue. Nothing here checks the value's range. Since no getters exist, Jackson writes
 * the two annotated fields directly.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementResult {
    @JsonProperty("agreementId")
    long agreementId;
    @JsonProperty("agreementValue")
    int agreementValue;

    public AgreementResult(long agreementId, int agreementValue) {
        this.agreementId = agreementId;
        this.agreementValue = agreementValue;
    }

    @Override
    public String toString() {
        return "Agreement{" +
                "agreementId=" + agreementId +
                ", agreementValue=" + agreementValue +
                '}';
    }
}
