/*
 * Finds the header's title, back and download views in the inflated row. It stores the title in
 * the holder and wires back and download to the holder's onClickBack and onClickDownload through
 * debouncing listeners. The two clickable views are kept in fields so unbind can detach their
 * listeners and drop the references to them and to the holder.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialItemsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private MaterialItemsAdapter.ViewHolderHeader target;

  private View backView;

  private View downloadView;

  public MaterialItemsAdapter$ViewHolderHeader_ViewBinding(final MaterialItemsAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps before calling the holder's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
