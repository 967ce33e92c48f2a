package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter.ArchivesAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.view.EmptyRecyclerView;

import f6.BaseFragment;

import q6.ArchiveListViewModel;
import q6.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

import telvelio.ArchiveViewModel;

import pl.ralnotia.R;

/**
 * Top-level archive list with pull-to-refresh. Taps on an archive or its options go to the
 * callbacks.
 */
public class ArchivesItemsFragment extends BaseFragment {

    public interface ArchivesItemsCallbacks {
        void showArchiveOptions(Archive archive);
        void openArchive(Archive archive);
    }

    @Inject
    User user;

    @Inject
    ViewModelFactory viewModelFactory;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.archives)
    EmptyRecyclerView archives;

    @BindView(R.id.empty_view)
    View emptyView;
    private LinearLayoutManager layoutManager;

    private ArchivesItemsCallbacks callbacks;
    private ArchiveListViewModel viewModel;
    private ArchivesAdapter adapter;

    public static ArchivesItemsFragment newInstance() {
        return new ArchivesItemsFragment();
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);

        // Injection must come first: the view model is keyed through the injected user's id and
        // factory.
        getComponentHolder().getComponent().inject(this);

        // Created here, before k1 observes it.
        viewModel = i0_2.a(this, viewModelFactory.forUser(user.getId())).a(ArchiveListViewModel.class);
    }

    @Override
    public View P0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_archives_items, container, false);
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        ButterKnife.b(this, view);

        // Throws ClassCastException unless a0() implements ArchivesItemsCallbacks.
        callbacks = (ArchivesItemsCallbacks)a0();

        archives.setEmptyView(emptyView);

        layoutManager = new LinearLayoutManager(N(), LinearLayoutManager.VERTICAL, false);
        archives.setLayoutManager(layoutManager);

        androidx.recyclerview.widget.d_2 dividerItemDecoration = new androidx.recyclerview.widget.d_2(
                archives.getContext(),
                layoutManager.n2());

        Drawable divider = androidx.core.content.a_2.e(N(), R.drawable.list_divider_white);
        dividerItemDecoration.l(divider);

        archives.h(dividerItemDecoration);

        adapter = new ArchivesAdapter(
                new ArchivesAdapter.ArchiveActionListener() {
                    @Override
                    public void onOptionsClicked(Archive archive) {
                        // A click is dropped when no callbacks are set.
                        if (callbacks != null) {
                            callbacks.showArchiveOptions(archive);
                        }
                    }

                    @Override
                    public void onArchiveClicked(Archive archive) {
                        if (callbacks != null) {
                            callbacks.openArchive(archive);
                        }
                    }
                });

        archives.setAdapter(adapter);

        // Pull-to-refresh only calls reload(true). The spinner is then driven by the load-state
        // observer, not by this listener.
        swipeRefresh.setOnRefreshListener(this::refreshArchives);

        viewModel.getArchives(false).f(q0(), this::onArchivesLoaded);
        viewModel.getLoadState().f(q0(), this::onLoadStateChanged);
    }

    private void refreshArchives() {
        viewModel.reload(true);
    }

    private void onArchivesLoaded(List<Archive> loadedArchives) {
        adapter.setArchives(loadedArchives);
    }

    /**
     * LOADING shows the spinner, and LOADED and LOAD_ERROR hide it. An error also shows a message.
     * Any other state leaves the spinner as it is.
     */
    private void onLoadStateChanged(ArchiveViewModel.ArchiveState newState) {
        switch(newState) {
            case LOADING:
                swipeRefresh.setRefreshing(true);
                break;
            case LOADED:
                swipeRefresh.setRefreshing(false);
                break;
            case LOAD_ERROR:
                swipeRefresh.setRefreshing(false);

                showError(n0(R.string.error_loading_archives));

                break;
        }
    }
}
