/*
 * Fills the title, track-count text and options view of a PlaylistsAdapter.ViewHolder from its row
 * view, and nulls them again on unbind. unbind may run only once.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistsAdapter.ViewHolder target;

  public PlaylistsAdapter$ViewHolder_ViewBinding(PlaylistsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numItems = Utils.findRequiredViewAsType(source, R.id.num_items, "field 'numItems'", TextView.class);
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
  }

  @Override
  public void unbind() {
    PlaylistsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.numItems = null;
    target.options = null;
  }
}
