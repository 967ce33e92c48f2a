/*
 * Describes a user by numeric id, name and sex, read from userId, name and sex. The sex value uses
 * the nested Gender enum.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    @JsonProperty("userId")
    long id;
    @JsonProperty("name")
    String name;
    @JsonProperty("sex")
    User.Gender sex;

    public User(long id, String name, Gender sex) {
        this.id = id;
        this.name = name;
        this.sex = sex;
    }

    /**
     * Lets Jackson create the object before it fills the fields.
     */
    public User() {}

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Gender getSex() {
        return sex;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }

    /**
     * Maps the JSON letters M and F to MALE and FEMALE. By default, Jackson rejects any other
     * string.
     */
    public enum Gender {
        @JsonProperty("M")
        MALE,
        @JsonProperty("F")
        FEMALE
    }
}
