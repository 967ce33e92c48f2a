/*
 * Defines the account operations the app calls. Network operations return Observables of either
 * the raw Retrofit Response or a Boolean success flag. The synchronous getters read in-memory
 * account and user state, which those operations fill or clear.
 */
package app.account;

import com.annimon.stream.function.BiConsumer;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AgreementResult;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UserRole;

import java.util.List;

import io.reactivex.Observable;

import model.Resource;

import retrofit2.Response;

public interface AccountService {

    /**
     * The Response is passed through, so callers read isSuccessful and body themselves.
     */
    Observable<Response<Account>> login(String email, String password);

    Observable<Boolean> logout();

    Observable<Boolean> deleteAccount();

    /**
     * The Boolean is the response's isSuccessful flag, not a parsed result.
     */
    Observable<Boolean> changePassword(String password);

    Observable<Response<RegisterResponse>> register(String name, String email, String password, String promoCode,
                                                    UserRole role, List<AgreementResult> agreements);

    Observable<Response<Void>> submitAccessCode(String code);

    /**
     * Emits the stored account, or an empty Resource when no session is stored.
     */
    Observable<Resource<Account>> loadAccount();

    /**
     * May return null while no account is loaded or logged in.
     */
    Account getAccount();

    /**
     * May return null, for example after a login to an account with several users and before
     * setCurrentUser is called.
     */
    User getUser();

    void setCurrentUser(User user);

    /**
     * Hands the session header to the sink; nothing while no session is stored.
     */
    void applyHeaders(BiConsumer<String, String> sink);

    /**
     * A 401 ends the stored session.
     */
    void handleResponseCode(int responseCode);
}
