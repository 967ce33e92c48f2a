/*
 * Option menu for a whole asset, passed in the intent as a parcel. It shows the asset's name, and
 * every button finishes the screen with a result. Add to playlist hands over the asset's id and
 * items, favorite goes through a per-user view model, and download queues the whole asset. Unlike
 * the single-file menu, no option is hidden.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.DownloadController;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import javax.inject.Inject;

import parcel.AssetParcel;

import pl.ralnotia.R;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

public class MaterialOptionsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @Inject
    DownloadController downloads;
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    User user;

    private PlaylistViewModel viewModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_options);
        ButterKnife.bind(this);
        getApp().getComponent().injectMaterialOptions(this);

        // The key must match the one written in createIntent; without it the title stays unset and
        // selectedAsset stays null.
        if (getIntent().hasExtra("asset")) {
            AssetParcel assetParcel = getIntent().getParcelableExtra("asset");
            showAsset(assetParcel.getAsset());
        }

        // Injection must come before this line, because the view model factory is built for the
        // injected user's id.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    }

    public static Intent createIntent(Context context, Asset asset) {
        AssetParcel parcel = new AssetParcel(asset);
        return new Intent(context, MaterialOptionsActivity.class)
                .putExtra("asset", parcel);
    }

    private Asset selectedAsset;

    public void showAsset(Asset asset) {
        title.setText(asset.getName());
        selectedAsset = asset;
    }

    @OnClick(R.id.add_to_playlist) public void onClickAddToPlaylist() {
        // Passes the asset id together with its items, while the single-file screen passes a null
        // id and a one-item set.
        startActivity(AddToPlaylistActivity.createIntent(this, selectedAsset.getId(), selectedAsset.getItems()));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.favorite) public void onClickFavorite() {
        viewModel.setFavorite(true, selectedAsset);
        showInfo(getString(R.string.added_to_favorites));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.download) public void onClickDownload() {
        // Queues the whole asset through enqueueAsset rather than one file at a time.
        downloads.enqueueAsset(selectedAsset);
        showInfo(getString(R.string.added_to_download));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * RESULT_CANCELED lets the caller tell a dismissal from one of the three actions, which all
     * return RESULT_OK.
     */
    @OnClick(R.id.cancel) public void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
