/*
 * Shows a two-button dialog whose title, message and button labels travel in the fragment
 * arguments, so they survive the fragment being recreated. show builds the instance through
 * newInstance and adds it under the tag "alertDialog". onAttach takes the host context as the
 * result listener, onCreateView inflates and binds the views, and onViewCreated fills them from
 * the arguments and wires the buttons. A click reports the caller's requestId with POSITIVE or
 * NEGATIVE and then dismisses the dialog, which lets one host tell several dialogs apart.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.ralnotia.R;

public class AlertDialogFragment extends AppCompatDialogFragment {
	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.title)
	TextView title;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.message)
	TextView message;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.positive_action)
	Button positiveAction;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.negative_action)
	Button negativeAction;

	/**
	 * Set only from the host context in onAttach; a parent fragment that implements the interface
	 * is not picked up.
	 */
	OnDialogResultListener listener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The click handlers call listener directly, so the activity showing this dialog needs to
		// implement the interface; otherwise listener stays null.
		if (context instanceof OnDialogResultListener) {
			listener = (OnDialogResultListener) context;
		} else {
			listener = null;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_alert_dialog, container, false);

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drop the reference to the host listener
		listener = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getArguments() is non-null here because the only way to create the dialog, show through
		// the private newInstance, always sets the arguments.
		final int requestId = getArguments().getInt("requestId");
		CharSequence title = getArguments().getCharSequence("title");
		CharSequence message = getArguments().getCharSequence("message");
		CharSequence positiveLabel = getArguments().getCharSequence("positiveLabel");
		CharSequence negativeLabel = getArguments().getCharSequence("negativeLabel");

		this.title.setText(title);
		this.message.setText(message);
		this.positiveAction.setText(positiveLabel);
		this.negativeAction.setText(negativeLabel);

		// requestId is captured by both click lambdas, so the result names the request that opened
		// this dialog.
		positiveAction.setOnClickListener(v -> onPositiveClicked(requestId, v));
		negativeAction.setOnClickListener(v -> onNegativeClicked(requestId, v));
	}

	/**
	 * The result is delivered before dismiss, while the fragment is still attached and listener is
	 * still set.
	 */
	private void onPositiveClicked(int requestId, @SuppressWarnings("unused") View view) {
		listener.onResult(requestId, DialogButton.POSITIVE);
		dismiss();
	}

	private void onNegativeClicked(int requestId, @SuppressWarnings("unused") View view) {
		listener.onResult(requestId, DialogButton.NEGATIVE);
		dismiss();
	}

	private static AlertDialogFragment newInstance(int requestId, CharSequence title, CharSequence message, CharSequence positiveLabel, CharSequence negativeLabel) {
		final Bundle args = new Bundle();
		args.putCharSequence("title", title);
		args.putCharSequence("message", message);
		args.putCharSequence("positiveLabel", positiveLabel);
		args.putCharSequence("negativeLabel", negativeLabel);
		args.putInt("requestId", requestId);
		final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
		alertDialogFragment.setArguments(args);
		return alertDialogFragment;
	}

	/**
	 * Example: show(fm, 7, ...) followed by a tap on the positive button yields onResult(7,
	 * POSITIVE) on the host.
	 */
	public static void show(FragmentManager fragmentManager, int requestId, CharSequence title, CharSequence message, CharSequence positiveLabel, CharSequence negativeLabel) {
		final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(requestId, title, message, positiveLabel, negativeLabel);
		alertDialogFragment.show(fragmentManager, "alertDialog");
	}

	public enum DialogButton {
		NEGATIVE,
		POSITIVE
	}

	public interface OnDialogResultListener {
		void onResult(int requestId, DialogButton dialogButton);
	}
}
