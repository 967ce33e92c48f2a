/*
 * Request body holding the new password under the key password. With no getters, Jackson writes
 * the single annotated field directly.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangePasswordRequest {
    @JsonProperty("password")
    String password;

    public ChangePasswordRequest(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ChangePasswordRequest{" +
                "password='" + password + '\'' +
                '}';
    }
}
