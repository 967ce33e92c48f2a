/*
 * Settings screen that lists the account's users and forwards account actions to the hosting
 * activity. onCreate injects the account, the current user and the view model factory, then
 * obtains an AccountUsersViewModel keyed by the account id. onViewCreated binds the views and
 * observes the user list for the lifetime of the view. Each list emission rebuilds the user rows
 * and marks the current user, and tapping another user or one of the four action buttons calls the
 * matching OnSettingsInteractionListener method on the host.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import javax.inject.Inject;

import pl.ralnotia.R;

import telvelio.AccountUsersViewModel;
import app.viewmodel.ViewModelFactory;

import java.util.List;

public class SettingsFragment extends BaseFragment {
	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.user_container)
	ViewGroup userContainer;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.privacy_policy)
	TextView privacyPolicy;

	@Inject
	ViewModelFactory viewModelFactory;

	@Inject
	Account account;

	@Inject
	User currentUser;

	private OnSettingsInteractionListener listener;
	private AccountUsersViewModel viewModel;


	public SettingsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Failing fast here means every later listener call can rely on a host implementation
		// while the fragment is attached.
		if (context instanceof OnSettingsInteractionListener) {
			listener = (OnSettingsInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnSettingsFragmentInteractionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		final View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_settings, viewGroup, false);

		return root;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inject dependencies before creating the view model for the account
		getApp().getComponent().injectSettings(this);

		// account must already be injected, because its id selects the factory and so the view
		// model this fragment receives.
		viewModel = ViewModelProviders.of(this, viewModelFactory.forAccount(account.getId())).get(AccountUsersViewModel.class);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		privacyPolicy.setMovementMethod(new LinkMovementMethod());

		// Observed with the view lifecycle owner, so the observer stops when the view is destroyed
		// and no rows are added to a container that is gone.
		viewModel.getUsers(false).observe(getViewLifecycleOwner(), this::onUsersChanged);
	}

	private void onUsersChanged(List<User> users) {
		showUsers(users);
	}

	public void showUsers(List<User> users) {
		// Previous rows are cleared first, so each emission fully replaces the list; an empty list
		// leaves the container empty.
		userContainer.removeAllViews();

		for (User user : users) {
			View userView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_item, userContainer, false);

			TextView name = userView.findViewById(R.id.name);
			ImageView selected = userView.findViewById(R.id.selected);
			ImageView avatar = userView.findViewById(R.id.avatar);

			name.setText(user.getName());

			// Only MALE and FEMALE set an avatar; any other value leaves the avatar as the layout
			// provides it.
			switch (user.getSex()) {
				case MALE:
					avatar.setImageResource(R.drawable.boy_circle);
					break;
				case FEMALE:
					avatar.setImageResource(R.drawable.girl_circle);
					break;
			}

			selected.setVisibility((user.getId() == currentUser.getId()) ? View.VISIBLE : View.GONE);

			// The user is stored as the row's tag so the shared click handler can recover it
			// without an index.
			userView.setTag(user);
			userContainer.addView(userView);

			userView.setOnClickListener(this::onUserItemClicked);
		}
	}

	public interface OnSettingsInteractionListener {
		void changePassword();

		void deleteAccount();

		void logOut();

		void openPromoCode();

		void selectUser(User user);
	}

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	private void onUserItemClicked(View userView) {
		User user = (User) userView.getTag();
		onUserSelected(user);
	}

	private void onUserSelected(User user) {
		// Tapping the user who is already selected does nothing; only a user with a different id
		// is passed to the host.
		if (user.getId() != currentUser.getId())
			listener.selectUser(user);
	}

	@OnClick(R.id.change_password)
	public void OnClickChangePassword() {
		listener.changePassword();
	}

	@OnClick(R.id.delete_account)
	public void OnClickDeleteAccount() {
		listener.deleteAccount();
	}

	@OnClick(R.id.log_out)
	public void OnClickLogOut() {
		listener.logOut();
	}

	@OnClick(R.id.promo_code)
	public void OnClickPromoCode() {
		listener.openPromoCode();
	}
}
