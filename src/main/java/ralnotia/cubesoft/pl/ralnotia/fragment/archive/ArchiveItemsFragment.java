package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b9.PlaybackRegistrar;
import b9.Subscribe;

import f6.BaseFragment;

import app.core.DownloadController;
import app.core.Player;

import m6.ParcelableArchive;

import app.support.RecyclerScroller;

import q0.ItemStream;

import q6.ArchiveListViewModel;
import q6.ViewModelFactory;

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

/**
 * Shows the asset files of one archive, picked by id from the list the view model loads. Rows are
 * redrawn on player and download events.
 */
public class ArchiveItemsFragment extends BaseFragment {

    /**
     * ArchiveFragment implements this interface; k1 casts a0() to it.
     */
    public interface ArchiveItemsCallbacks {
        boolean isAssetSelected(AssetFile assetFile);
        void setAssetSelected(boolean selected, AssetFile assetFile);
        void enqueueDownload(Archive archive, AssetFile assetFile);
        void onAssetClicked(AssetFile assetFile);
        void showAssetOptions(AssetFile assetFile);
        void navigateBack();
        void addArchiveToDownloads(Archive archive);
    }

    @Inject
    PlaybackRegistrar eventBus;

    @Inject
    Player assetQueue;

    @Inject
    DownloadController archiveRepository;

    @Inject
    User user;

    @Inject
    ViewModelFactory viewModelFactory;

    @BindView(R.id.archive_items)
    RecyclerView archiveItems;

    private ArchiveItemsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Archive archive;
    private ArchiveListViewModel viewModel;

    private ArchiveItemsCallbacks callbacks;


    /**
     * The archive goes into the arguments as a ParcelableArchive under the key "archive". k1 reads
     * it back with the same key, so the two keys must stay equal.
     */
    public static Fragment newInstance(Archive archive) {
        Fragment fragment = new ArchiveItemsFragment();
        Bundle arguments = new Bundle();

        arguments.putParcelable("archive", new ParcelableArchive(archive));
        fragment.T1(arguments);

        return fragment;
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);

        // This has to run before k1, which uses the injected user, factory, player and repository.
        getComponentHolder().getComponent().inject(this);
    }

    @Override
    public View P0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_archive_items, container, false);
    }

    @Override
    public void b1() {
        // Unregisters before the superclass call, the reverse of g1, which registers after it.
        eventBus.unregister(this);
        super.b1();
    }

    @Override
    public void g1() {
        super.g1();

        eventBus.register(this);
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        ButterKnife.b(this, view);

        // Throws ClassCastException unless a0() implements ArchiveItemsCallbacks.
        callbacks = (ArchiveItemsCallbacks)a0();
        archive = ((ParcelableArchive)L().getParcelable("archive")).getArchive();

        layoutManager = new LinearLayoutManager(N(), LinearLayoutManager.VERTICAL, false);
        archiveItems.setLayoutManager(layoutManager);

        androidx.recyclerview.widget.d_2 dividerItemDecoration = new androidx.recyclerview.widget.d_2(
                archiveItems.getContext(),
                layoutManager.n2());

        Drawable divider = androidx.core.content.a_2.e(N(), R.drawable.list_divider_white);
        dividerItemDecoration.l(divider);

        archiveItems.h(dividerItemDecoration);

        adapter = new ArchiveItemsAdapter(archiveRepository, assetQueue, callbacks);
        archiveItems.setAdapter(adapter);

        viewModel = i0_2.a(this, viewModelFactory.forUser(user.getId())).a(ArchiveListViewModel.class);
        viewModel.getArchives(true).f(q0(), this::onArchivesLoaded);
    }

    @Subscribe
    public void onEvent(Player.PlayerStateEvent playerEvent) {
        adapter.i();

        Player.MediaItem item = assetQueue.getCurrentItem();

        // Scrolls only when the player has a current item.
        if (item != null) {
            RecyclerScroller.scrollToId(archiveItems, adapter, item.getDuration());
        }
    }

    /**
     * Declares ThreadMode.MAIN because it touches the adapter. Only COMPLETED, PENDING and ERROR
     * refresh rows; other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadService.DownloadEvent downloadEvent) {
        switch (downloadEvent.getStatus()) {
            case COMPLETED:
            case PENDING:
            case ERROR:
                DownloadService.DownloadItem item = downloadEvent.getItem();

                // Refreshes the one row with this id. An event without an item falls back to
                // adapter.i().
                if (item != null) {
                    adapter.refreshItemById(item.getId());
                } else {
                    adapter.i();
                }
            break;
        }
    }

    /**
     * Matches by id, so a freshly loaded Archive instance still matches this one. Throws if this
     * archive's id is null.
     */
    private boolean isSameArchive(Archive candidate) {
        return archive.getId().equals(candidate.getId());
    }

    /**
     * Here archiveItems is the Archive parameter, which shadows the RecyclerView field of the same
     * name.
     */
    private void bindArchiveItems(Archive archiveItems) {
        adapter.setArchiveItems(archiveItems, archiveItems.getItems());
    }

    /**
     * Binds the first archive whose id matches. An empty list or no match leaves the adapter as it
     * was.
     */
    private void onArchivesLoaded(List<Archive> loadedItems) {
        ItemStream.of(loadedItems)
                .filter(this::isSameArchive)
                .findFirst()
                .ifPresent(this::bindArchiveItems);
    }
}
