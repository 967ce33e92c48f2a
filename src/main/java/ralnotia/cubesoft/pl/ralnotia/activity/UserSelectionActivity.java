/*
 * Lists the users of the current account as tappable rows. Tapping a row makes that user current
 * and opens the main screen in a fresh task. An AccountUsersViewModel, built by the factory for
 * the injected account's id, supplies the list as observable data, and each new list rebuilds the
 * rows from scratch. Each row carries its User as the view tag, which is how the click handler
 * finds the user again.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.account.AccountService;
import telvelio.AccountUsersViewModel;
import app.viewmodel.ViewModelFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import java.util.List;

import pl.ralnotia.R;

public class UserSelectionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.users_container)
    ViewGroup usersContainer;

    AccountService accountService;

    ViewModelFactory viewModelFactory;

    /**
     * Injected in onCreate; its id selects which account's users the view model loads.
     */
    Account account;

    private AccountUsersViewModel userListViewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, UserSelectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selection);
        ButterKnife.bind(this);

        getApp().getComponent().injectUserSelection(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes and keeps the same account id.
        userListViewModel = ViewModelProviders.of(this, viewModelFactory.forAccount(account.getId())).get(AccountUsersViewModel.class);
        // Observing with this activity as owner stops updates once the activity is destroyed.
        userListViewModel.getUsers(false).observe(this, (users) -> onUsersLoaded(users));
    }

    private void onUsersLoaded(List users) {
        showUsers(users);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showUsers(List<User> users) {
        // Rows from an earlier list are removed first, so repeated updates do not stack
        // duplicates.
        usersContainer.removeAllViews();
        for (User user : users) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_account_item, usersContainer, false);
            Button button = view.findViewById(R.id.user);
            ImageView avatar = view.findViewById(R.id.avatar);

            button.setText(user.getName());

            // Only MALE and FEMALE set an image; any other value keeps the avatar from the row
            // layout.
            switch (user.getSex()) {
                case MALE:
                    avatar.setImageResource(R.drawable.boy_circle_big);
                    break;
                case FEMALE:
                    avatar.setImageResource(R.drawable.girl_circle_big);
                    break;
            }

            view.setTag(user);

            usersContainer.addView(view);

            view.setOnClickListener(clicked -> onUserClicked(clicked));
        }
    }


    private void onUserClicked(View clicked) {
        User user = (User) clicked.getTag();

        selectUser(user);
    }

    private void selectUser(User user) {
        accountService.setCurrentUser(user);

        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so back does not lead to login or selection.
        Intent intent = MainActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        finish();
    }
}
