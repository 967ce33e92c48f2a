/*
 * Shows the user's archives in a list with pull-to-refresh and an empty view, and forwards option
 * and open taps to the parent fragment. The view model is obtained in onCreate, after injection
 * has set user and viewModelFactory. onViewCreated binds the views, builds the list and observes
 * both the archive list and the load state with the view lifecycle owner. The load state drives
 * the refresh spinner and the error message, and the list data goes straight to the adapter.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter.ArchivesAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.view.EmptyRecyclerView;

import base.BaseFragment;

import app.viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

import telvelio.ArchiveViewModel;

import pl.ralnotia.R;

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

    /**
     * Set from the parent fragment in onViewCreated; the list listener checks it for null before
     * each call.
     */
    private ArchivesItemsCallbacks callbacks;
    private ArchiveViewModel viewModel;
    private ArchivesAdapter adapter;

    public static ArchivesItemsFragment newInstance() {
        return new ArchivesItemsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().getComponent().injectArchivesItems(this);

        // Created here, before onViewCreated observes it.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(ArchiveViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_archives_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Throws ClassCastException unless getParentFragment() implements ArchivesItemsCallbacks.
        callbacks = (ArchivesItemsCallbacks)getParentFragment();

        // The empty view is handed to the list before the adapter is attached.
        archives.setEmptyView(emptyView);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        archives.setLayoutManager(layoutManager);

        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(
                archives.getContext(),
                layoutManager.getOrientation());

        Drawable divider = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.list_divider_white);
        dividerItemDecoration.setDrawable(divider);

        archives.addItemDecoration(dividerItemDecoration);

        // Each tap on a row is forwarded with its Archive to the matching parent callback.
        adapter = new ArchivesAdapter(
                new ArchivesAdapter.ArchiveActionListener() {
                    @Override
                    public void onOptionsClicked(Archive archive) {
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

        // Pull-to-refresh only calls getArchives(true). The spinner is then driven by the load-state
        // observer, not by this listener.
        swipeRefresh.setOnRefreshListener(this::refreshArchives);

        // First display asks with false; only refreshArchives passes true.
        viewModel.getArchives(false).observe(getViewLifecycleOwner(), this::onArchivesLoaded);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onLoadStateChanged);
    }

    /**
     * The returned value is dropped, so only the observers registered in onViewCreated see the
     * effect.
     */
    private void refreshArchives() {
        viewModel.getArchives(true);
    }

    private void onArchivesLoaded(List<Archive> loadedArchives) {
        adapter.setArchives(loadedArchives);
    }

    /**
     * Example: LOADING followed by LOAD_ERROR shows the spinner, then hides it and shows the error
     * string. Any other state leaves the spinner unchanged.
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

                showError(getString(R.string.error_loading_archives));

                break;
        }
    }
}
