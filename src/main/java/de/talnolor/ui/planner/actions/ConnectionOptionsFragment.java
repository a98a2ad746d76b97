/*
 * Options screen for a connection request: it builds an options adapter over the holder's request
 * and wires taps on vias, anti-vias, via durations, the line filter and sub-groups to screens
 * opened through the view navigator. Edited options go back into the holder when applied, or on
 * every change when AppConfig asks for immediate updates. Built through the public constructor, it
 * can also show profile buttons, which are inflated from a view stub in onCreateView, observe the
 * selected profile in ProfileStorage and merge it into the edited request. Sub-group screens come
 * from the private constructor, take the parent's options adapter as their request holder and keep
 * profiles disabled.
 */
package de.talnolor.ui.planner.actions;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.data.request.LocationMode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestHolder;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.ui.adapter.OptionsAdapter;
import de.talnolor.ui.details.AbstractOptionsFragment;
import de.talnolor.ui.planner.options.ConnectionOptionsAdapter;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.optiondescriptions.OptionUiLoader;

import es.treenovum.desktop_app.ui.R;

public class ConnectionOptionsFragment extends AbstractOptionsFragment<ConnectionRequest> {
    /**
     * When non-null, switched to LocationMode.ANY after an apply that found changes; sub-group
     * screens are given null, so they never touch it.
     */
    private final RequestOptions tripRequestTrigger;
    /**
     * Either the sub-group given to the constructor or, when that is null, loaded lazily from the
     * raw resource in getOptionUiGroup.
     */
    private OptionUiGroup optionGroup;
    private ComplexButton profileSelectButton;
    /**
     * Set only by the public constructor, so nested sub-group screens never show profile controls;
     * AppConfig must also enable profiles for them to appear.
     */
    private boolean profilesEnabled = false;
    /**
     * The profile last merged into the request; it starts as storage's active profile, so an
     * observed profile equal to it is not merged a second time.
     */
    private Profile activeProfile;
    /**
     * Created in createPlannerAdapter and handed by ViaClickListener to each via location search
     * it opens.
     */
    ItemSelectionListener itemSelectionListener;

    /**
     * Builds the adapter over the holder's current request; vias and anti-vias share
     * ViaClickListener, with true for the via list and false for the anti-via list.
     */
    protected ConnectionOptionsAdapter createPlannerAdapter(@NonNull Context context) {
        ConnectionOptionsAdapter adapter = new ConnectionOptionsAdapter(
                context, request.getItem(), this, getOptionUiGroup(context));

        // Each sub-group tap opens a nested options screen limited to that group.
        adapter.setSubScreenListener(group -> showGroupOptions(group));

        adapter.setViaListener(new ViaClickListener(this, true));
        adapter.setDurationListener(new ViaDurationClickListener(this));
        adapter.setAntiViaListener(new ViaClickListener(this, false));

        adapter.setLineFilterClickListener(new OpenOptionsClickListener(this));

        itemSelectionListener = new ItemSelectionListener(talnolorContext, this, adapter, null);

        // In immediate-update mode each adapter change is written straight into the request
        // holder, not only when options are applied.
        if (AppConfig.getInstance().isOptionsUpdateImmediately()) {
            adapter.getLiveData().observe(this, request::setItem);
        }

        return adapter;
    }

    private void showGroupOptions(@NonNull OptionUiGroup group) {
        // The options adapter is passed as the request holder, so the nested screen edits the same
        // request; a null trigger leaves the trip request mode untouched.
        ConnectionOptionsFragment fragment = new ConnectionOptionsFragment(this, getOptionsAdapter(), null, group);
        getViewNavigator().open(fragment, this, 7);
    }

    @Override
    public void resetReady() {
        super.resetReady();

        // In immediate-update mode a reset also runs applyOptions, so vias are normalised and the
        // trigger updated without an explicit apply.
        if (AppConfig.getInstance().isOptionsUpdateImmediately()) {
            applyOptions();
        }
    }

    @Override
    protected OptionsAdapter createAdapter(@NonNull Context context) {
        return createPlannerAdapter(context);
    }

    @NonNull
    @Override
    protected OptionUiGroup getOptionUiGroup(@NonNull Context context) {
        if (optionGroup == null) {
            // Loaded once and cached; later calls reuse the same group.
            optionGroup = OptionUiLoader.loadGroup(context, R.raw.haf_gui_connection_options);
        }
        return optionGroup;
    }

    public ConnectionOptionsFragment(TalnolorFragment fragment, ConnectionRequestHolder request,
                                     RequestOptions trigger) {
        // Delegates with no sub-group, so the full option group is loaded on demand; only this
        // entry point turns profiles on.
        this(fragment, request, trigger, null);
        profilesEnabled = true;
    }

    private ConnectionOptionsFragment(TalnolorFragment fragment,
                                      ResultHolder<ConnectionRequest> request,
                                      RequestOptions trigger,
                                      @Nullable OptionUiGroup group) {
        super(fragment, request);
        this.tripRequestTrigger = trigger;
        this.optionGroup = group;
        // Captured at construction so isProfileChanged can compare the first observed profile
        // against it.
        activeProfile = ProfileStorage.getInstance().getActiveProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        View stub = layout.findViewById(R.id.stub_profiles);
        // The profile stub goes through onSaveClicked, which inflates it only when profiles are
        // active; otherwise it stays uninflated.
        onSaveClicked(stub);
        return layout;
    }

    @Override
    protected void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        super.setupSwipeRefresh(swipeRefreshLayout);

        if (swipeRefreshLayout != null) {
            // getProfileLoading is null unless a profile refresh is possible, and then no spinner
            // binding is made.
            LiveData<Boolean> loadingLive = getProfileLoading();
            if (loadingLive != null) {
                loadingLive.observe(this, loading -> setRefreshingState(swipeRefreshLayout, loading));
            }
        }
    }

    private static void setRefreshingState(SwipeRefreshLayout swipeRefreshLayout, Boolean loading) {
        // A null loading value counts as not refreshing.
        swipeRefreshLayout.setRefreshing(loading != null && loading);
    }

    /**
     * Inflates the profile button bar and binds its buttons; it returns early when profiles are
     * inactive or the view is not a ViewStub, which includes a null view because instanceof fails
     * on null.
     */
    private void onSaveClicked(View inflated) {
        if (!isProfilesActive()) {
            return;
        }

        if (!(inflated instanceof ViewStub)) {
            return;
        }

        ViewGroup buttonHost = (ViewGroup) ((ViewStub) inflated).inflate();

        profileSelectButton = (ComplexButton) buttonHost.findViewById(R.id.button_profile_select);
        if (profileSelectButton != null) {
            // Observers are registered only when the select button exists, since onProfileChanged
            // writes that button's summary.
            ProfileStorage.getInstance().getSelectedProfile().observe(this, this::onProfileChanged);
            ProfileStorage.getInstance().getProfileUpdates().observeEvent(this, this::showErrorToast);
            profileSelectButton.setOnClickListener(new ProfileSelectClickListener(this));
        }

        ComplexButton saveButton = (ComplexButton) buttonHost.findViewById(R.id.button_profile_save);
        if (saveButton != null) {
            saveButton.setOnClickListener(new ProfileSaveClickListener(this));
        }
    }

    /**
     * Merges the profile first, then updates the button summary, which is updated even when the
     * merge is skipped.
     */
    private void onProfileChanged(Profile profile) {
        applyProfile(profile);
        updateProfileSummary(profile);
    }

    private void showErrorToast(RequestError error) {
        if (error != null) {
            Toast.makeText(getContext(), ErrorMessages.getMessage(getContext(), error), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isProfilesActive() {
        return profilesEnabled && AppConfig.getInstance().isProfilesEnabled();
    }

    /**
     * Does nothing when the profile is unchanged; a null profile rebuilds the request from origin,
     * destination, time and products only, which drops every other option set earlier.
     */
    private void applyProfile(@Nullable Profile profile) {
        if (!isProfileChanged(profile)) {
            return;
        }

        ConnectionRequest requestParams = getOptionsAdapter().getItem();
        if (profile != null) {
            requestParams = profile.mergeRequestParams(requestParams);
        } else {
            requestParams = new ConnectionRequest(
                    requestParams.getOrigin(), requestParams.getDestination(), requestParams.getTime(), requestParams.getProducts());
        }
        getOptionsAdapter().setItem(requestParams);
        this.activeProfile = profile;
    }

    /**
     * With no active profile, only a non-null new profile counts as a change, so null followed by
     * null is never a change; otherwise ProfileStorage.profilesMatch decides.
     */
    private boolean isProfileChanged(@Nullable Profile newProfile) {
        boolean update;
        if (activeProfile == null) {
            update = newProfile != null;
        } else {
            update = !ProfileStorage.profilesMatch(activeProfile, newProfile);
        }
        return update;
    }

    /**
     * No profile clears the summary; a profile with an empty name shows the no-name string
     * instead.
     */
    private void updateProfileSummary(@Nullable Profile profile) {
        String summary;
        if (profile == null) {
            summary = null;
        } else if (TextUtils.isEmpty(profile.getName())) {
            summary = getString(R.string.haf_option_active_profile_noname);
        } else {
            summary = profile.getName();
        }
        profileSelectButton.setSummaryText(summary);
    }

    @Override
    protected void applyOptions() {
        // Vias are normalised before the change check so the check and the apply both see the
        // normalised request.
        getOptionsAdapter().getItem().normalizeVias();

        // Read before the base apply so the trigger update reflects the edits that were pending
        // before applying.
        boolean changed = hasChanges();
        super.applyOptions();

        if (changed && tripRequestTrigger != null) {
            tripRequestTrigger.setMode(LocationMode.ANY);
        }
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    protected void resetOptions() {
        // With profiles active, the stored active profile is cleared before the base reset runs.
        if (profilesEnabled && isProfilesActive()) {
            ProfileStorage.getInstance().setActiveProfile((Profile) null);
        }
        super.resetOptions();
    }

    @Override
    protected boolean isRefreshable() {
        // Refresh is offered only when profiles are active and storage reports pending changes.
        return isProfilesActive() && ProfileStorage.getInstance().hasPendingChanges();
    }

    @Override
    protected void refreshOptions() {
        if (isRefreshable()) {
            ProfileStorage.getInstance().refresh();
        }
    }

    @Nullable
    public LiveData<Boolean> getProfileLoading() {
        // Returns storage's loading state only while a refresh is possible; otherwise null, which
        // setupSwipeRefresh skips.
        return isRefreshable() ? ProfileStorage.getInstance().getLoading() : null;
    }
}
