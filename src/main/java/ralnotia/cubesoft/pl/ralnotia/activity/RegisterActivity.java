/*
 * Registration form that checks name, email, password and promo code in that order and, once all
 * pass, hands them with the chosen role to PrivacyActivity. The first field that fails gets an
 * error mark, focus and a warning toast, and checking stops there. PrivacyActivity is started for
 * a result. Only a RESULT_OK answer makes this screen report RESULT_OK and close; any other answer
 * returns the user to the filled-in form.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.support.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ralnotia.cubesoft.pl.ralnotia.model.dto.UserRole;

import pl.ralnotia.R;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.promo_code)
    EditText promoCode;

    @BindView(R.id.student)
    RadioButton student;

    @BindView(R.id.teacher)
    RadioButton teacher;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    /**
     * Tags the PrivacyActivity request so onActivityResult can tell its answer apart from others.
     */
    private static final int CONFIRMATION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound here, before toolbar and promoCode are used below.
        ButterKnife.bind(this);

        getApp().getComponent().injectRegister(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Pressing Done on the keyboard in the promo code field runs the same validation as the
        // next button.
        promoCode.setOnEditorActionListener((v, actionId, event) -> onPromoCodeEditorAction(v, actionId, event));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false leaves the editor action unconsumed, so the default handling still runs
     * after validation starts.
     */
    private boolean onPromoCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickNext();
        }
        return false;
    }

    @OnClick(R.id.next)
    public void onClickNext() {
        validateAndContinue();
    }

    private void validateAndContinue() {
        hideKeyboard();
        // Clears the marks on name, email and password before checking again.
        name.setError(null);
        email.setError(null);
        password.setError(null);

        // This local shadows the field, so the field is reached through this.name.
        String name = this.name.getText().toString();

        if (StringHelper.hasText(name) == false) {
            this.name.setError(getString(R.string.invalid_name));
            this.name.requestFocus();
            showWarningRes(R.string.invalid_name);
            return;
        }

        String email = this.email.getText().toString();

        if (StringHelper.isValidEmail(email) == false) {
            this.email.setError(getString(R.string.invalid_email));
            this.email.requestFocus();
            showWarningRes(R.string.invalid_email);
            return;
        }

        String password = this.password.getText().toString();

        if (StringHelper.isValidPassword(password) == false) {
            this.password.setError(getString(R.string.invalid_password));
            this.password.requestFocus();
            showWarningRes(R.string.invalid_password);
            return;
        }

        String promoCode = this.promoCode.getText().toString();

        if (StringHelper.isValidPromoCode(promoCode) == false) {
            this.promoCode.setError(getString(R.string.invalid_promo_code));
            this.promoCode.requestFocus();
            showWarningRes(R.string.invalid_promo_code);
            return;
        }

        // Reached only when all four checks passed; the values are passed on exactly as typed,
        // without trimming.
        openPrivacy(name, email, password, promoCode, getSelectedRole());
    }

    private void openPrivacy(String name, String email, String password, String promoCode, UserRole role) {
        Intent intent = PrivacyActivity.createIntent(this, name, email, password, promoCode, role);

        startActivityForResult(intent, CONFIRMATION_REQUEST_CODE);
    }

    /**
     * Student is the default. Teacher is returned only when the teacher button is checked and
     * student is not, so neither checked or both checked yields STUDENT.
     */
    public UserRole getSelectedRole() {
        UserRole role = UserRole.STUDENT;
        if (student.isChecked() == false && teacher.isChecked()) {
            role = UserRole.TEACHER;
        }
        return role;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as cancelling the privacy screen, leaves this form open.
        if (requestCode == CONFIRMATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                this.finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
