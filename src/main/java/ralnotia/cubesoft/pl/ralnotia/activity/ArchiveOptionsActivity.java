/*
 * Options screen for one archive, which arrives as a parcel extra. Each action works on the
 * archive and then closes the screen with RESULT_OK. Adding to a playlist hands off to
 * AddToPlaylistActivity in group mode, downloading queues the whole archive, and favoriting marks
 * every item through the playlist view model. Cancel closes with RESULT_CANCELED.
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

import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.core.DownloadController;
import parcel.ArchiveParcel;
import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

import pl.ralnotia.R;

public class ArchiveOptionsActivity extends BaseActivity {

    DownloadController downloads;
    ViewModelFactory viewModelFactory;
    User user;
    @BindView(R.id.title)
    TextView title;
    private PlaylistViewModel viewModel;
    private Archive archive;

    public static Intent createIntent(Context context, Archive archive) {
        return new Intent(context, ArchiveOptionsActivity.class)
                .putExtra("archive", new ArchiveParcel(archive));
    }

    @OnClick(R.id.add_to_playlist)
    public void onClickAddToPlaylist() {
        // The archive id is passed as the group id, so the next screen adds the whole group rather
        // than single files. This screen finishes at once without waiting for that screen's
        // result.
        startActivity(AddToPlaylistActivity.createIntent(this,
                archive.getId(),
                archive.getItems()));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.download)
    public void onClickDownload() {
        downloads.enqueueArchive(archive);
        showInfo(getString(R.string.added_to_download));
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.favorite)
    public void onClickFavorite() {
        // All of the archive's items are flagged as favorites in a single call.
        AssetFile[] assets = archive.getItems().toArray(new AssetFile[0]);
        viewModel.setFavorite(true, assets);
        showInfo(getString(R.string.added_to_favorites));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_options);
        ButterKnife.bind(this);
        getApp().getComponent().injectArchiveOptions(this);

        // Without the extra, archive stays null and the title is left unset.
        if (getIntent().hasExtra("archive")) {
            ArchiveParcel parcel = getIntent().getParcelableExtra("archive");
            bindArchive(parcel.getArchive());
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    }

    public void bindArchive(Archive archive) {
        title.setText(archive.getName());
        this.archive = archive;
    }
}
