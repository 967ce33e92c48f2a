/*
 * Looks up the player controller, title and subtitle in the fragment's layout, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;

import pl.ralnotia.R;

public class MediaPlayerFragment_ViewBinding implements Unbinder {
	private MediaPlayerFragment target;

	@UiThread
	public MediaPlayerFragment_ViewBinding(MediaPlayerFragment target, View source) {
		this.target = target;

		// Each lookup throws when the id is absent or when its view is of another type.
		target.playerController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'playerController'", PlayerControlView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MediaPlayerFragment target = this.target;
		// target is cleared first, so a repeated unbind call fails at this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.playerController = null;
		target.title = null;
		target.subTitle = null;
	}
}
