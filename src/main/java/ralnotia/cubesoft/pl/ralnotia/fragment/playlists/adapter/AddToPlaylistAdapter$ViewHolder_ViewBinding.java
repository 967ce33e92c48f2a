/*
 * Fills the title text view and the add view of an AddToPlaylistAdapter.ViewHolder from its item
 * view, and clears both again on unbind. The constructor does the lookups, and unbind may run only
 * once per binding.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class AddToPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddToPlaylistAdapter.ViewHolder target;

  public AddToPlaylistAdapter$ViewHolder_ViewBinding(AddToPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.add = Utils.findRequiredView(source, R.id.add, "field 'add'");
  }

  @Override
  public void unbind() {
    AddToPlaylistAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.add = null;
  }
}
