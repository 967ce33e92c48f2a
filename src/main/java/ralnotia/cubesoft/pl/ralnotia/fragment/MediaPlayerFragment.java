/*
 * Shows the current track's title and artist above an ExoPlayer control bar and keeps them in step
 * with the shared Player. Dependencies are injected in onCreate. Views are bound and the
 * controller is attached to the player in onViewCreated. Player state events arrive on the main
 * thread between onStart and onStop, and each one refreshes the track text, hides the controller,
 * or refreshes and shows an error.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerControlView;

import javax.inject.Inject;

import app.core.Player;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.ralnotia.R;

public class MediaPlayerFragment extends BaseFragment {
	@Inject
	Player playerManager;

	@Inject
	EventBus eventBus;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.player_controller)
	PlayerControlView playerController;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.title)
	TextView title;

	@SuppressWarnings("WeakerAccess")
	@BindView(R.id.sub_title)
	TextView subTitle;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_media_player, container, false);
	}

	private void onPlaying() {
		updateTrackInfo();
	}

	/**
	 * With no current item only the controller is hidden; the title and subtitle keep their
	 * previous text.
	 */
	private void updateTrackInfo() {
		final Player.MediaItem mediaItem = playerManager.getCurrentItem();
		if (mediaItem != null) {
			title.setText(mediaItem.getTitle());
			title.setSelected(true);
			subTitle.setText(mediaItem.getArtist());
			subTitle.setSelected(true);
			playerController.show();
		} else {
			playerController.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inject dependencies
		getApp().getComponent().inject(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registered only while started, so events posted while the fragment is stopped are not
		// received.
		eventBus.register(this);
	}

	@Override
	public void onStop() {
		eventBus.unregister(this);

		super.onStop();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		playerManager.attachView(playerController);

		// A timeout of 0 keeps the controls from hiding themselves after a period of inactivity.
		playerController.setShowTimeoutMs(0);

		// Visibility starts from the playback state, but the updateTrackInfo call just after
		// overrides it: the controller is shown whenever a current item exists and hidden
		// otherwise.
		playerController.setVisibility(playerManager.isPlaying() ? View.VISIBLE : View.GONE);

		updateTrackInfo();
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Player.PlayerStateEvent state) {
		switch (state.getState()) {
			case TRACK_CHANGED:
				updateTrackInfo();
				break;

			case PLAYING:
				onPlaying();
				break;

			case STOPPED:
				playerController.setVisibility(View.GONE);
				break;

			case ERROR:
				updateTrackInfo();

				showError(getString(R.string.error_media_playback));
				break;

			default:
				break;
		}
	}
}
