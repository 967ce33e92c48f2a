/*
 * Binds AddToPlaylistActivity's title, refresh layout and playlist list, and routes the cancel
 * button to onClickCancel. unbind nulls those fields and detaches the listener.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import pl.ralnotia.R;

public class AddToPlaylistActivity_ViewBinding implements Unbinder {
  private AddToPlaylistActivity target;

  private View viewCancel;

  public AddToPlaylistActivity_ViewBinding(final AddToPlaylistActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field \'swipeRefresh\'", SwipeRefreshLayout.class);
    target.playlists = Utils.findRequiredViewAsType(source, R.id.playlists, "field \'playlists\'", RecyclerView.class);
    // A required lookup throws if the id is absent from the layout, and the debouncing listener
    // drops a click that follows another too quickly.
    view = Utils.findRequiredView(source, R.id.cancel, "method \'onClickCancel\'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    AddToPlaylistActivity target = this.target;
    // unbind clears the target on its first call, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.swipeRefresh = null;
    target.playlists = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
