/*
 * Read-only description of one agreement from the server: its id, whether accepting it is
 * obligatory, and its text. These are bound from agreementId, agreementObligatory and
 * agreementText.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Agreement {
    @JsonProperty("agreementId")
    long id;
    @JsonProperty("agreementObligatory")
    boolean obligatory;
    @JsonProperty("agreementText")
    String text;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isObligatory() {
        return obligatory;
    }

    @Override
    public String toString() {
        return "Agreement{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", obligatory=" + obligatory +
                '}';
    }
}
