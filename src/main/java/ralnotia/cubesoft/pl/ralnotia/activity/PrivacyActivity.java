/*
 * Final step of registration: it shows the agreements to accept and then registers the account.
 * The name, email, password, promo code and role arrive as intent extras. An AgreementsViewModel
 * loads the agreements, and showAgreements inflates one table row per agreement, storing a
 * RowObject holder as the row's tag. On register, the rows are read back into a map keyed by
 * agreement id and the obligatory ones are checked. The choices are then sent through
 * accountService.register on an RxJava chain, whose success, HTTP error or failure decides between
 * finishing with RESULT_OK and showing an error.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.account.AccountService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telvelio.AgreementsViewModel.AgreementsLoadState;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Agreement;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AgreementResult;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UserRole;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.ralnotia.R;

import retrofit2.Response;

import app.support.ErrorParser;
import app.support.StringHelper;

import telvelio.AgreementsViewModel;
import app.viewmodel.ViewModelFactory;

public class PrivacyActivity extends BaseActivity {
  AccountService accountService;

  APIService apiService;

  ViewModelFactory viewModelFactories;

  ErrorParser errorParser;

  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  @BindView(R.id.table)
  TableLayout table;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Starts empty, so checkObligatoryAgreements returns true before the first load; showAgreements
   * replaces the reference with the loaded list.
   */
  private List<Agreement> agreements = new ArrayList<>();

  /**
   * Registration details are taken from the intent in onCreate and passed unchanged to
   * accountService.register.
   */
  private String name;

  private String email;

  private String password;

  private String promoCode;

  private UserRole role;

  private AgreementsViewModel viewModel;

  /**
   * A response with a non-2xx status is not an Rx error. It arrives here and is shown through
   * errorParser, while a 2xx response finishes the screen.
   */
  private void handleRegisterResponse(Response<RegisterResponse> response) throws Exception {
    if (response.isSuccessful()) {
      handleRegisterSuccess(response.body());
    } else {
      showRegisterError(response);
    }
  }

  /**
   * Handles failures with no HTTP response, so the generic registration_fail text is shown.
   * Progress is hidden here because doOnComplete does not run after an error.
   */
  private void onRegisterError(Throwable error) throws Exception {
    setProgress(false);
    showRegisterError(null);
  }

  /**
   * A null response leaves nothing to parse, so the fallback string resource is used.
   * errorParser.parseError may throw IOException, which leaves this method.
   */
  private void showRegisterError(Response<RegisterResponse> response) throws IOException {
    if (response != null) {
      showError(errorParser.parseError(response).getMessage());
    } else {
      showErrorRes(R.string.registration_fail);
    }
  }

  /**
   * A non-empty server message takes precedence over the built-in success text; either way the
   * screen closes with RESULT_OK.
   */
  private void handleRegisterSuccess(RegisterResponse response) {
    if (!StringHelper.isEmpty(response.getMessage())) {
      showInfo(response.getMessage());
    } else {
      showInfoRes(R.string.registration_success);
    }
    setResult(Activity.RESULT_OK);
    finish();
  }

  /**
   * LOADED only hides progress; the rows themselves are drawn by the separate getAgreements
   * observer set up in onCreate.
   */
  private void onAgreementsStateChanged(AgreementsLoadState state) {
    switch (state) {
      case LOADED:
        setProgress(false);
        break;
      case LOADING:
        setProgressWithRes(true, R.string.loading);
        break;
      case LOAD_ERROR:
        setProgress(false);
        showErrorRes(R.string.error_loading_agreements);
        break;
    }
  }

  /**
   * role is read back in onCreate with getSerializableExtra and a cast to UserRole.
   */
  public static Intent createIntent(
      Context context, String name, String email, String password, String promoCode, UserRole role) {
    return new Intent(context, PrivacyActivity.class)
        .putExtra("name", name)
        .putExtra("email", email)
        .putExtra("password", password)
        .putExtra("promoCode", promoCode)
        .putExtra("role", role);
  }

  /**
   * Every row becomes an AgreementResult, not just the checked ones, with the flag set to 1 or 0.
   * Work is subscribed on the io scheduler and observed on the main thread so the callbacks can
   * touch views, and the Disposable goes to addDisposable.
   */
  private void submitRegistration(Map<Long, Pair<Boolean, View>> agreementsChoices) {
    List<AgreementResult> agreementResults = com.annimon.stream.Stream.of(agreementsChoices)
        .map((entry) -> toAgreementResult(entry))
        .collect(com.annimon.stream.Collectors.toList());
    // Call order: doOnSubscribe shows the registering progress. Then comes either the response
    // handler followed by doOnComplete and onRegistrationComplete, or onRegisterError alone.
    addDisposable(accountService.register(name, email, password, promoCode, role, agreementResults)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe((d) -> showRegistering(d))
        .doOnComplete(() -> hideProgress())
        .subscribe(
            (response) -> handleRegisterResponse(response),
            (error) -> onRegisterError(error),
            () -> onRegistrationComplete()));
  }

  private Map<Long, Pair<Boolean, View>> collectAgreementChoices() {
    // Keys are agreement ids, so two rows with the same id leave only the last one. HashMap order
    // is unspecified, so the results built from this map follow no row order.
    Map<Long, Pair<Boolean, View>> agreementsChoices = new HashMap<>();
    for (int i = 0; i < table.getChildCount(); i++) {
      View view = table.getChildAt(i);
      // The cast relies on showAgreements setting a RowObject tag on every row it adds to table.
      RowObject row = (RowObject) view.getTag();
      // The row view is kept beside the flag so checkObligatoryAgreements can scroll to an
      // unaccepted row.
      agreementsChoices.put(row.agreement.getId(), Pair.create(row.check.isChecked(), view));
    }
    return agreementsChoices;
  }

  /**
   * Runs on each LiveData emission. removeAllViews comes first so a reload does not duplicate
   * rows; earlier ticks are not carried over to the new rows.
   */
  public void showAgreements(List<Agreement> agreements) {
    this.agreements = agreements;
    table.removeAllViews();
    for (Agreement agreement : agreements) {
      // attachToRoot is false, so inflate returns the row itself, which is then tagged and added
      // explicitly.
      View view = LayoutInflater.from(this)
          .inflate(R.layout.view_privacy_row, table, false);
      RowObject row = new RowObject(agreement);
      ButterKnife.bind(row, view);
      view.setTag(row);
      row.description.setText(agreement.getText());
      // The listener does nothing; acceptance is read from isChecked only when register is tapped.
      row.check.setOnCheckedChangeListener((button, isChecked) -> onAgreementCheckedChanged(button, isChecked));
      table.addView(view);
    }
  }

  @OnClick(R.id.register)
  public void onClickRegister() {
    Map<Long, Pair<Boolean, View>> agreementChoices = collectAgreementChoices();
    // Validation happens before any network call. When it fails, checkObligatoryAgreements has
    // already scrolled to the first missing obligatory agreement, and this shows the warning.
    if (!checkObligatoryAgreements(agreementChoices)) {
      showWarningRes(R.string.please_accept_all_obligatory_agreements);
      return;
    }
    submitRegistration(agreementChoices);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);

    ButterKnife.bind(this);
    getApp().getComponent().injectPrivacy(this);

    setSupportActionBar(toolbar);
    // The up arrow only finishes the screen, through the home case in onOptionsItemSelected.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    name = getIntent().getStringExtra("name");
    email = getIntent().getStringExtra("email");
    password = getIntent().getStringExtra("password");
    promoCode = getIntent().getStringExtra("promoCode");
    // A missing role extra gives null, which is passed on to register as is.
    role = (UserRole) getIntent().getSerializableExtra("role");

    // Built with viewModelFactories.create() rather than forUser, so no user id is involved.
    // getAgreements feeds the rows and getState drives progress and errors.
    viewModel = ViewModelProviders.of(this, viewModelFactories.create()).get(AgreementsViewModel.class);
    viewModel.getAgreements(false).observe(this, this::showAgreements);
    viewModel.getState().observe(this, (s) -> onAgreementsStateChanged(s));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Walks agreements in list order and stops at the first obligatory one whose flag is null or
   * false. For example, with A obligatory and checked, B optional, and C obligatory and unchecked,
   * it scrolls to C's row and returns false. Every agreement must have an entry in the map, which
   * holds when the rows were built from the same list.
   */
  boolean checkObligatoryAgreements(Map<Long, Pair<Boolean, View>> agreementChoices) {
    for (Agreement agreement : agreements) {
      if (agreement.isObligatory()) {
        Pair<Boolean, View> accepted = agreementChoices.get(agreement.getId());
        if (accepted.first == null || !accepted.first) {
          scrollView.smoothScrollTo(0, accepted.second.getTop());
          return false;
        }
      }
    }
    return true;
  }

  private static void onAgreementCheckedChanged(CompoundButton button, boolean isChecked) {
    // do nothing
  }

  private static void onRegistrationComplete() throws Exception {
    // do nothing
  }

  private void hideProgress() throws Exception {
    setProgress(false);
  }

  private static AgreementResult toAgreementResult(Map.Entry<Long, Pair<Boolean, View>> entry) {
    // Maps checked to 1 and unchecked to 0; for example, entry (7, (true, row)) becomes
    // AgreementResult(7, 1).
    return new AgreementResult(entry.getKey(), entry.getValue().first ? 1 : 0);
  }

  private void showRegistering(io.reactivex.disposables.Disposable d) throws Exception {
    setProgressWithRes(true, R.string.registering);
  }

  /**
   * Holder bound to each inflated row by ButterKnife.bind(row, view) and stored as the view's tag,
   * linking its check box back to its agreement. Being an inner class, each holder also refers to
   * the enclosing activity.
   */
  public class RowObject {
    @BindView(R.id.check)
    CheckBox check;

    @BindView(R.id.description)
    TextView description;

    private final Agreement agreement;

    public RowObject(Agreement agreement) {
      this.agreement = agreement;
    }
  }
}
