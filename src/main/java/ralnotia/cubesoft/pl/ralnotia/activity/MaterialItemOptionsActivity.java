/*
 * Bottom-sheet-style menu for a single asset file passed in the intent as a parcel. It shows the
 * file's name and hides the download option when the file is already cached, and the favorite
 * option when it is already liked. Each action then finishes the screen with a result: add to
 * playlist, favorite through a per-user view model, or queue a download. Cancel finishes with
 * RESULT_CANCELED.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.DownloadController;

import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import java.util.Collections;

import javax.inject.Inject;

import parcel.AssetFileParcel;

import pl.ralnotia.R;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

public class MaterialItemOptionsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.download_layout)
    View downloadLayout;
    @BindView(R.id.favorite_layout)
    View favoriteLayout;
    @Inject
    DownloadController downloads;
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    User user;

    private PlaylistViewModel viewModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_item_options);
        ButterKnife.bind(this);
        getApp().getComponent().injectMaterialItemOptions(this);

        // The key must match the one written in createIntent. Without the extra nothing is shown
        // and selectedItem stays null.
        if (getIntent().hasExtra("materialItem")) {
            AssetFileParcel parcel = getIntent().getParcelableExtra("materialItem");
            showItem(parcel.getAssetFile());
        }

        // The view model is scoped to this activity and built for the injected user's id, so
        // injection must happen before this line.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    }

    public static Intent createIntent(Context context, AssetFile item) {
        AssetFileParcel parcel = new AssetFileParcel(item);
        return new Intent(context, MaterialItemOptionsActivity.class)
                .putExtra("materialItem", parcel);
    }

    private AssetFile selectedItem;

    public void showItem(AssetFile item) {
        title.setText(item.getName());
        selectedItem = item;
        // A cached file hides download, and a liked file hides favorite; each option is shown only
        // when its action still applies.
        downloadLayout.setVisibility(downloads.isCached(item) ? View.GONE : View.VISIBLE);
        favoriteLayout.setVisibility(!item.isFileLiked() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.add_to_playlist) public void onClickAddToPlaylist() {
        // No asset id is passed, and the item is wrapped in a one-element set.
        startActivity(AddToPlaylistActivity.createIntent(this, null, Collections.singleton(selectedItem)));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.favorite) public void onClickFavorite() {
        viewModel.setFavorite(true, selectedItem);
        showInfo(getString(R.string.added_to_favorites));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.download) public void onClickDownload() {
        downloads.enqueue(selectedItem);
        showInfo(getString(R.string.added_to_download));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.cancel) public void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
