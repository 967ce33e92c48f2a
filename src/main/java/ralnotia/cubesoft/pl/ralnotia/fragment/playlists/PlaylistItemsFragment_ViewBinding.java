/*
 * Binds the fragment's RecyclerView field from the inflated view and clears it again on unbind.
 * The constructor's lookup throws if R.id.playlist_items is missing or is not a RecyclerView.
 * unbind nulls its target first, so a second call throws IllegalStateException.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistItemsFragment_ViewBinding implements Unbinder {
  private PlaylistItemsFragment target;

  public PlaylistItemsFragment_ViewBinding(PlaylistItemsFragment target, View source) {
    this.target = target;

    target.playlistItems = Utils.findRequiredViewAsType(source, R.id.playlist_items, "field 'playlistItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaylistItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistItems = null;
  }
}
