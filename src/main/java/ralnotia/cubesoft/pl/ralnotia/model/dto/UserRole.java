/*
 * Two roles whose JSON names match their constant names, so the annotations keep Jackson's default
 * mapping.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum UserRole {
    @JsonProperty("STUDENT")
    STUDENT,
    @JsonProperty("TEACHER")
    TEACHER
}
