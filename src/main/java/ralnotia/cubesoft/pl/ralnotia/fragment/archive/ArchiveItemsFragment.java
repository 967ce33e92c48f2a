/*
 * Shows the items of one archive, passed in through the arguments, as a vertical list and forwards
 * row actions to the parent fragment through ArchiveItemsCallbacks. It observes the archive view
 * model's list and binds only the entry whose id matches its own archive. While resumed it listens
 * on the EventBus. Player state events redraw all rows and scroll to the current item, and
 * download events refresh the affected row. The handlers can use the adapter because onResume,
 * which registers them, follows onViewCreated, which creates it.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import base.BaseFragment;

import app.core.DownloadController;
import app.core.Player;

import parcel.ArchiveParcel;

import app.support.RecyclerScroller;

import com.annimon.stream.Stream;

import telvelio.ArchiveViewModel;
import app.viewmodel.ViewModelFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter.ArchiveItemsAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import pl.ralnotia.R;

public class ArchiveItemsFragment extends BaseFragment {

    /**
     * ArchiveFragment implements this interface; onViewCreated casts getParentFragment() to it.
     */
    public interface ArchiveItemsCallbacks {
        boolean isFavorite(AssetFile assetFile);
        void setFavorite(boolean favorite, AssetFile assetFile);
        void enqueueDownload(Archive archive, AssetFile assetFile);
        void onAssetClicked(AssetFile assetFile);
        void showAssetOptions(AssetFile assetFile);
        void navigateBack();
        void addArchiveToDownloads(Archive archive);
    }

    @Inject
    EventBus eventBus;

    @Inject
    Player player;

    @Inject
    DownloadController downloads;

    @Inject
    User user;

    @Inject
    ViewModelFactory viewModelFactory;

    @BindView(R.id.archive_items)
    RecyclerView archiveItems;

    private ArchiveItemsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the arguments in onViewCreated; its id picks which of the loaded archives is
     * shown.
     */
    private Archive archive;
    private ArchiveViewModel viewModel;

    private ArchiveItemsCallbacks callbacks;


    /**
     * The archive goes into the arguments as an ArchiveParcel under the key "archive". onViewCreated reads
     * it back with the same key, so the two keys must stay equal.
     */
    public static Fragment newInstance(Archive archive) {
        Fragment fragment = new ArchiveItemsFragment();
        Bundle arguments = new Bundle();

        arguments.putParcelable("archive", new ArchiveParcel(archive));
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to run before onViewCreated, which uses the injected user, factory, player and downloads.
        getApp().getComponent().injectArchiveItems(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_archive_items, container, false);
    }

    @Override
    public void onPause() {
        // Unregisters before the superclass call, the reverse of onResume, which registers after it.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Throws ClassCastException unless getParentFragment() implements ArchiveItemsCallbacks.
        callbacks = (ArchiveItemsCallbacks)getParentFragment();
        // Needs the arguments set by newInstance; without them getArguments() or the parcel is
        // null and this throws NullPointerException.
        archive = ((ArchiveParcel)getArguments().getParcelable("archive")).getArchive();

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        archiveItems.setLayoutManager(layoutManager);

        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(
                archiveItems.getContext(),
                layoutManager.getOrientation());

        Drawable divider = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.list_divider_white);
        dividerItemDecoration.setDrawable(divider);

        archiveItems.addItemDecoration(dividerItemDecoration);

        // The adapter gets callbacks directly, so row actions reach the parent fragment without
        // passing through this class.
        adapter = new ArchiveItemsAdapter(downloads, player, callbacks);
        archiveItems.setAdapter(adapter);

        // Passes true, the argument the archive list screen uses for pull-to-refresh, not the
        // false it uses on first display. Observing with the view lifecycle owner detaches the
        // observer when this view is destroyed.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(ArchiveViewModel.class);
        viewModel.getArchives(true).observe(getViewLifecycleOwner(), this::onArchivesLoaded);
    }

    /**
     * Without a threadMode, EventBus's default POSTING mode calls this on the thread that posted
     * the event. Every row is redrawn. If an item is current, the list then scrolls to the row
     * with its id; with no current item it only redraws.
     */
    @Subscribe
    public void onEvent(Player.PlayerStateEvent playerEvent) {
        adapter.notifyDataSetChanged();

        Player.MediaItem item = player.getCurrentItem();

        if (item != null) {
            RecyclerScroller.scrollToId(archiveItems, adapter, item.getId());
        }
    }

    /**
     * MAIN mode calls this on the UI thread, where the adapter can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadService.DownloadEvent downloadEvent) {
        // Statuses other than these three are ignored.
        switch (downloadEvent.getStatus()) {
            case COMPLETED:
            case PENDING:
            case ERROR:
                DownloadService.DownloadItem item = downloadEvent.getItem();

                // Refreshes the one row with this id. An event without an item falls back to
                // adapter.notifyDataSetChanged().
                if (item != null) {
                    adapter.refreshItemById(item.getId());
                } else {
                    adapter.notifyDataSetChanged();
                }
            break;
        }
    }

    /**
     * Calls equals on this fragment's archive id, so that id must be non-null; candidate ids may
     * be null.
     */
    private boolean isSameArchive(Archive candidate) {
        return archive.getId().equals(candidate.getId());
    }

    /**
     * The parameter is an Archive and hides the RecyclerView field of the same name; the adapter
     * receives both the archive and its item list.
     */
    private void bindArchiveItems(Archive archiveItems) {
        adapter.setArchiveItems(archiveItems, archiveItems.getItems());
    }

    /**
     * If several archives share the id, only the first is bound. If none match or the list is
     * empty, the adapter keeps what it already shows.
     */
    private void onArchivesLoaded(List<Archive> loadedItems) {
        Stream.of(loadedItems)
                .filter(this::isSameArchive)
                .findFirst()
                .ifPresent(this::bindArchiveItems);
    }
}
