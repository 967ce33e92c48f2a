/*
 * Binds the swipe-refresh layout and the RecyclerView of the playlists list to the fragment's
 * fields, and nulls them on unbind. Each lookup throws if its id is missing from the layout or has
 * the wrong type. unbind clears target first, so a second call throws IllegalStateException.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistsItemsFragment_ViewBinding implements Unbinder {
  private PlaylistsItemsFragment target;

  public PlaylistsItemsFragment_ViewBinding(PlaylistsItemsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaylistsItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.list = null;
  }
}
