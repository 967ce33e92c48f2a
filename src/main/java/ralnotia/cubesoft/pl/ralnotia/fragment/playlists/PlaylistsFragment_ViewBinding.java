/*
 * Wires the add button of the playlists layout to PlaylistsFragment.onClickAdd and removes that
 * wiring on unbind.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistsFragment_ViewBinding implements Unbinder {

  private PlaylistsFragment target;
  /**
   * Kept so unbind can detach the click listener; the binding holds no other view reference.
   */
  private View addButtonView;

  public PlaylistsFragment_ViewBinding(PlaylistsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'onClickAdd'");
    addButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a burst of taps opens the
    // create screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistsFragment target = this.target;
    // Clearing target before detaching makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
