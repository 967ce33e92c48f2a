/*
 * Entry screen with two buttons that open the login or the registration screen. It does not finish
 * itself, so back returns here.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.ralnotia.R;

public class LoginOrRegisterActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_or_register);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login) public void onClickLogin() {
        startActivity(LoginActivity.createIntent(this));
    }

    @OnClick(R.id.register) public void onClickRegister() {
        startActivity(RegisterActivity.createIntent(this));
    }

    /**
     * Logout and account deletion start this screen with flags that clear the task.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginOrRegisterActivity.class);
    }
}
