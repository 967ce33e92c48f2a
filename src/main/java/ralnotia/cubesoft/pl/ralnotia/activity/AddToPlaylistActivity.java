/*
 * Screen that lists the user's playlists and adds either a set of files or a whole group to the
 * playlist the user picks. createIntent packs the files as parcels plus an optional group id, and
 * onCreate reads them back, sets up the list and observes the view model's playlists and state.
 * State changes drive the refresh spinner, the progress overlay, and closing with RESULT_OK after
 * an update. Picking the entry with id 0 first opens the playlist editor, and when it returns OK
 * the items go to the new playlist.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import telvelio.PlaylistViewModel;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter.AddToPlaylistAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import parcel.AssetFileParcel;
import pl.ralnotia.R;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddToPlaylistActivity extends BaseActivity implements AddToPlaylistAdapter.PlaylistSelectionListener {

    ViewModelFactory viewModelFactory;
    User user;
    @BindView(R.id.playlists)
    RecyclerView playlists;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.title)
    TextView title;
    private LinearLayoutManager layoutManager;
    private AddToPlaylistAdapter adapter;
    private PlaylistViewModel viewModel;
    private ArrayList<AssetFileParcel> items;
    /**
     * Null unless the intent carried a group id. Whether it is set decides between group mode and
     * file mode in addToPlaylist.
     */
    private Long groupId;

    /**
     * Group mode sends only the group id. File mode sends the id of each parcelled file; for
     * example, parcels wrapping files 5 and 9 give addFilesToPlaylist(playlistId, [5, 9]).
     */
    private void addToPlaylist(Long playlistId) {
        if (groupId == null) {
            List<Long> ids = Stream.of(items)
                    .map(AddToPlaylistActivity::getFileId).
                    collect(Collectors.toList());
            viewModel.addFilesToPlaylist(playlistId, ids.toArray(new Long[0]));
        } else {
            viewModel.addGroupToPlaylist(playlistId, groupId);
        }
    }

    public static Intent createIntent(Context context, Long groupId, Collection<AssetFile> items) {
        ArrayList<AssetFileParcel> parcels = new ArrayList<>(Stream.of(items)
                .map(AssetFileParcel::new)
                .collect(Collectors.toList()));

        Intent intent = new Intent(context, AddToPlaylistActivity.class)
                .putParcelableArrayListExtra("items", parcels);

        // The extra is added only when the id is non-null, so a missing key in onCreate means file
        // mode.
        if (groupId != null) {
            intent.putExtra("groupId", groupId);
        }
        return intent;
    }

    /**
     * LOADING turns the pull-to-refresh spinner on, and LOADED or LOAD_ERROR turn it off. UPDATING
     * shows blocking progress, UPDATED closes the screen with RESULT_OK, and UPDATE_ERROR hides
     * progress but keeps the screen open.
     */
    private void onStateChanged(PlaylistViewModel.PlaylistState state) {
        switch (state) {
            case LOADED:
                swipeRefresh.setRefreshing(false);
                break;
            case LOAD_ERROR:
                swipeRefresh.setRefreshing(false);
                showError(getString(R.string.error_while_loading_playlists));
                break;
            case LOADING:
                swipeRefresh.setRefreshing(true);
                break;
            case UPDATING:
                setProgressWithRes(true, R.string.updating);
                break;
            case UPDATED:
                showInfo(getString(R.string.added_to_playlist));
                setResult(RESULT_OK);
                finish();
                break;
            case UPDATE_ERROR:
                setProgress(false);
                showToast(getString(R.string.error_while_updating_playlist), MessageType.ERROR);
                break;
        }
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_playlist);
        ButterKnife.bind(this);
        getApp().getComponent().injectAddToPlaylist(this);

        if (getIntent().hasExtra("items")) {
            items = getIntent().getParcelableArrayListExtra("items");
        }
        if (getIntent().hasExtra("groupId")) {
            // The 0 default is never returned here, because the key was checked just above.
            groupId = getIntent().getLongExtra("groupId", 0);
        }

        playlists.setLayoutManager(layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider_black));
        playlists.addItemDecoration(dividerItemDecoration);
        playlists.setAdapter(adapter = new AddToPlaylistAdapter(this, this));

        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
        viewModel.getPlaylists(false).observe(this, this::showPlaylists);
        viewModel.getState().observe(this, this::onStateChanged);

        swipeRefresh.setOnRefreshListener(this::refreshPlaylists);
    }

    private static Long getFileId(AssetFileParcel it) {
        return it.getAssetFile().getId();
    }

    private void showPlaylists(List<Playlist> playlists) {
        adapter.setPlaylists(playlists);
    }

    private void refreshPlaylists() {
        viewModel.getPlaylists(true);
    }

    @Override
    public void onAddToPlaylist(Playlist playlist) {
        onPlaylistClick(playlist);
    }

    @Override
    public void onPlaylistClick(Playlist playlist) {
        // Id 0 marks the create-new entry: the editor opens with no playlist under request code
        // 10, which onActivityResult matches.
        if (playlist.getId() == 0L) {
            startActivityForResult(PlaylistEditActivity.createIntent(this, null), 10);
        } else {
            addToPlaylist(playlist.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues only on an OK result from the editor. The new playlist's id is read from the
        // returned intent and the same items are added to it; a cancel leaves this screen open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            addToPlaylist(PlaylistEditActivity.getPlaylistIdFromIntent(data));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
