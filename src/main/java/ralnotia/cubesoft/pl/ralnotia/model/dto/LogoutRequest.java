/*
 * Request body with only an account id, written under accountId. Jackson sends the field directly
 * since the class defines no getters.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogoutRequest {
    @JsonProperty("accountId")
    long accountId;

    public LogoutRequest(long accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "LogoutRequest{" +
                "accountId=" + accountId +
                '}';
    }
}
