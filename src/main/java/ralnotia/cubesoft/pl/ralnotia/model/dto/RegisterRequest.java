/*
 * Carries a new account's name, email, password, promo code, role and agreement answers, which
 * Jackson writes under the annotated keys; unknown keys are ignored when reading.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterRequest {
    @JsonProperty("name")
    String name;
    @JsonProperty("email")
    String email;
    @JsonProperty("password")
    String password;
    @JsonProperty("promoCode")
    String promoCode;
    @JsonProperty("role")
    UserRole role;
    /**
     * In the request body each entry appears as an agreementId with an agreementValue, as the
     * registration test checks.
     */
    @JsonProperty("agreements")
    List<AgreementResult> agreements;

    public RegisterRequest(String name, String email, String password, String promoCode, UserRole role,
                           List<AgreementResult> agreements) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.promoCode = promoCode;
        this.role = role;
        this.agreements = agreements;
    }

    /**
     * Lists every field except the password.
     */
    @Override
    public String toString() {
        return "RegisterRequest{" +
                "name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", promoCode='" + promoCode + '\'' +
                ", role=" + role +
                ", agreements=" + agreements +
                '}';
    }
}
