/*
 * Fills the four views of a PlaylistItemsAdapter.ViewHolderItem from its row view: the downloaded
 * icon, the download progress bar, the title and the options view. unbind nulls them again and may
 * run only once; a second call throws IllegalStateException.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistItemsAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private PlaylistItemsAdapter.ViewHolderItem target;

  public PlaylistItemsAdapter$ViewHolderItem_ViewBinding(PlaylistItemsAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.isDownloaded = Utils.findRequiredViewAsType(source, R.id.is_downloaded, "field 'isDownloaded'", ImageView.class);
    target.isDownloading = Utils.findRequiredViewAsType(source, R.id.is_downloading, "field 'isDownloading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
  }

  @Override
  public void unbind() {
    PlaylistItemsAdapter.ViewHolderItem target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDownloaded = null;
    target.isDownloading = null;
    target.title = null;
    target.options = null;
  }
}
