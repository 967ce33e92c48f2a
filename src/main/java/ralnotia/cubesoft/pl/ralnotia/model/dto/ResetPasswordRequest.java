/*
 * Request body carrying one email address under the key email. No getters exist, so Jackson writes
 * the annotated field itself.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResetPasswordRequest {
    @JsonProperty("email")
    String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "ResetPasswordRequest{" +
                "email='" + email + '\'' +
                '}';
    }
}
