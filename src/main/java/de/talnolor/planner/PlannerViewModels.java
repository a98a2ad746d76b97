/*
 * Creates each planner view model lazily on first request and caches it, so every later call to a
 * getter returns the same instance and all callers holding this object share it. The request view
 * model takes its source from the ConnectionHelper. The avatar view model is built around a
 * repository from AvatarViewModelFactory.
 */
package de.talnolor.planner;

import android.support.annotation.NonNull;

import de.talnolor.planner.details.ConnectionDetailsViewModel;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.planner.kidsapp.avatar.KidsAppAvatarViewModel;
import de.talnolor.planner.navigate.viewmodels.NavigateViewModel;
import de.talnolor.planner.overview.OverviewViewModel;
import de.talnolor.planner.request.RequestViewModel;
import de.talnolor.planner.takemethere.TakeMeThereViewModel;

public class PlannerViewModels {


    private RequestViewModel requestViewModel;
    private OverviewViewModel overviewViewModel;
    private TakeMeThereViewModel takeMeThereViewModel;
    private ConnectionDetailsViewModel detailsViewModel;
    private NavigateViewModel navigateViewModel;
    private KidsAppAvatarViewModel avatarViewModel;

    private final ConnectionHelper provider;
    private final AvatarViewModelFactory avatarFactory;

    public PlannerViewModels(ConnectionHelper provider, AvatarViewModelFactory avatarFactory) {
        this.provider = provider;
        this.avatarFactory = avatarFactory;
    }

    @NonNull
    public RequestViewModel getRequestViewModel() {
        if (requestViewModel == null) {
            // The provider is asked for the request source only on this first call.
            requestViewModel = new RequestViewModel(provider.getRequestSource());
        }
        return requestViewModel;
    }

    @NonNull
    public OverviewViewModel getOverviewViewModel() {
        if (overviewViewModel == null) {
            overviewViewModel = new OverviewViewModel();
        }
        return overviewViewModel;
    }

    @NonNull
    public TakeMeThereViewModel getTakeMeThereViewModel() {
        if (takeMeThereViewModel == null) {
            takeMeThereViewModel = new TakeMeThereViewModel();
        }
        return takeMeThereViewModel;
    }

    @NonNull
    public ConnectionDetailsViewModel getDetailsViewModel() {
        if (detailsViewModel == null) {
            detailsViewModel = new ConnectionDetailsViewModel();
        }
        return detailsViewModel;
    }

    @NonNull
    public NavigateViewModel getNavigateViewModel() {
        if (navigateViewModel == null) {
            navigateViewModel = new NavigateViewModel();
        }
        return navigateViewModel;
    }

    @NonNull
    public KidsAppAvatarViewModel getAvatarViewModel() {
        if (avatarViewModel == null) {
            // One repository backs both the AvatarStore and the view model, so both read from the
            // same avatar data.
            AvatarRepository model = avatarFactory.createAvatarModel();
            avatarViewModel = new KidsAppAvatarViewModel(new AvatarStore(model), model);
        }
        return avatarViewModel;
    }


}
