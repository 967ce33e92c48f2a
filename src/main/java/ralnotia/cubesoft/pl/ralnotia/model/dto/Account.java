/*
 * Holds an account read from the server: a numeric id, a token string and the list of users, taken
 * from the keys accountId, token and users. Keys it does not name are skipped rather than failing.
 * The users list stays null when its key is missing.
 */
package ralnotia.cubesoft.pl.ralnotia.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Account {
    @JsonProperty("accountId")
    long id;
    @JsonProperty("token")
    String token;
    @JsonProperty("users")
    List<User> users;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public List<User> getUsers() {
        return users;
    }

    @Override
    public String toString() {
        return "Account{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", users=" + users +
                '}';
    }
}
