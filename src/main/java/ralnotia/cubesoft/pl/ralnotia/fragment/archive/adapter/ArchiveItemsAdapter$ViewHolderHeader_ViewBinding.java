package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.ViewClickListener;
import viewbinding.ViewLookup;

import pl.ralnotia.R;

/**
 * Wires the header layout to ViewHolderHeader: the title field, plus the back and download views
 * whose clicks call onClickBack and onClickDownload on the holder.
 */
public class ArchiveItemsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {

  private ArchiveItemsAdapter.ViewHolderHeader target;

  private View backView;
  private View downloadView;

  public ArchiveItemsAdapter$ViewHolderHeader_ViewBinding(final ArchiveItemsAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.title = ViewLookup.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = ViewLookup.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View clicked) {
        target.onClickBack();
      }
    });
    view = ViewLookup.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View clicked) {
        target.onClickDownload();
      }
    });
  }
}
