/*
 * Holds the message text of an error body read by Jackson; keys other than message are ignored,
 * and the field stays null when message is absent.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error {
    @JsonProperty("message")
    String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{" +
                "message='" + message + '\'' +
                '}';
    }
}
