/*
 * Binds ArchivesItemsFragment's swipe-refresh layout, list and empty view for ButterKnife.bind,
 * and clears them in unbind. Each lookup fails if its id is missing from the source view, and the
 * first two also fail if the view has the wrong type.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import ralnotia.cubesoft.pl.ralnotia.view.EmptyRecyclerView;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ArchivesItemsFragment_ViewBinding implements Unbinder {
  private ArchivesItemsFragment target;

  public ArchivesItemsFragment_ViewBinding(ArchivesItemsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.archives = Utils.findRequiredViewAsType(source, R.id.archives, "field 'archives'", EmptyRecyclerView.class);
    // Looked up as a plain View, so a view of any type with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ArchivesItemsFragment target = this.target;
    // target is cleared on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.archives = null;
    target.emptyView = null;
  }
}
