/*
 * Runs the onboarding flow. It builds a fixed list of pages and hands that same list to both the
 * view model and the pager adapter. The current page comes from the view model: goBack writes a
 * new index there, and PageIndexObserver moves the pager whenever that index changes. Button
 * visibility and enabled states are bound to view-model LiveData. Dismiss requests step back one
 * page, or navigate away when already on the first page.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.emergencycontact.ContactEditor;
import de.talnolor.emergencycontact.EmergencyContactViewModels;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.DisableableViewPager;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the Onboarding fragment for the KidsApp.
 *
 * It shows a ViewPager with the onboarding pages and previous, next and close buttons.
 * The pages have to extend <code>OnboardingPage</code>.
 */
public class OnboardingFragment extends LiveDataFragment {

    /**
     * Created from the pages list, so its page count matches the adapter's count.
     */
    @NonNull
    final OnboardingViewModel viewModel;

    @Nullable
    final OnboardingFinishListener listener;

    /**
     * Filled once in the constructor. The view model, the adapter and the index functions all read
     * this list.
     */
    @NonNull
    final List<OnboardingPage> pages = new ArrayList<>();

    DisableableViewPager pager;
    private View previousButton;
    private View nextButton;
    private View closeButton;

    OnboardingPagerAdapter adapter;

    /**
     * Create a new OnboardingFragment.
     *
     * @param talnolorContext The TalnolorActivityHost to the OnboardingFragment
     * @param onboardingListener The <code>OnboardingFinishListener</code>, may be null
     */
    public OnboardingFragment(final TalnolorActivityHost talnolorContext, @Nullable OnboardingFinishListener onboardingListener) {
        super(talnolorContext);
        listener = onboardingListener;
        // Pages must be added before the view model and adapter are created, because both take
        // this list in their constructors.
        addPages();
        viewModel = new OnboardingViewModel(pages);
        adapter = new OnboardingPagerAdapter(pages);
        addDefaultMenuActions();
        // goBack reads pager, which is only set in onCreateView, so a dismiss relies on the view
        // having been created.
        setDismissCallback(() -> goBack());
    }

    /**
     * Steps back by index: from item 2, the view model is set to 1. On item 0 it calls the
     * navigator with two null arguments instead.
     */
    private void goBack() {
        if (pager.getCurrentItem() > 0) {
            this.viewModel.setCurrentPage(pager.getCurrentItem() - 1);
        } else {
            getViewNavigator().navigate(null, null, 9);
        }
    }

    private void addPages() {
        // The order added here is the order shown in the pager: permission, emergency contact,
        // avatar, a HOME item page, a FAVORITE item page, then a static done layout.
        pages.add(new PermissionPage(talnolorContext));
        pages.add(createContactsPage());
        pages.add(new AvatarPage(talnolorContext, this));
        pages.add(new TakeMeThereItemPage(talnolorContext, this, PageKind.HOME));
        pages.add(new TakeMeThereItemPage(talnolorContext, this, PageKind.FAVORITE));
        pages.add(new LayoutPage(getContext(), R.layout.haf_view_kidsapp_onboarding_page_done));
    }

    private OnboardingPage createContactsPage() {
        // One view-model set is shared by the editor and the page, so both act on the same edit
        // model.
        EmergencyContactViewModels contactViewModels = new EmergencyContactViewModels(getContext());
        ContactEditor contactEditor = new ContactEditor(talnolorContext, talnolorContext.getActivity(), contactViewModels);
        return new EmergencyContactPage(getContext(), this, contactViewModels, contactEditor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates a new layout, while pages such as the contact and item pages return
        // their cached views.
        View view = inflater.inflate(R.layout.haf_screen_kids_app_onboarding, container, false);

        pager = view.findViewById(R.id.navigation_swipe);
        previousButton = view.findViewById(R.id.button_previous_item);
        nextButton = view.findViewById(R.id.button_next_item);
        closeButton = view.findViewById(R.id.button_close);

        // Pages are changed only through the buttons, not by swiping
        pager.setPagingEnabled(false);
        pager.setAdapter(adapter);

        ((CirclePageIndicator) view.findViewById(R.id.navigation_page_indicator)).setViewPager(pager);

        // Binding happens after setAdapter, so when the current-page observer fires the pager
        // already holds its pages.
        setupClickListeners();
        bindViewModel();
        return view;
    }

    private void setupClickListeners() {
        previousButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void bindViewModel() {
        // Previous is shown or hidden, while next and close are enabled or disabled. Next gets a
        // second binding from getNextButtonEnabled.
        bindVisibility(previousButton, viewModel.getPreviousButtonState());
        bindEnabled(nextButton, viewModel.getNextButtonState());
        bindEnabled(closeButton, viewModel.getCloseButtonState());
        bindEnabledState(nextButton, viewModel.getNextButtonEnabled());
        // The observer is tied to this fragment's lifecycle, so page changes are applied only
        // while it is active.
        viewModel.getCurrentPage().observe(this, new PageIndexObserver(this));
    }

    @Override
    public boolean isSlidingAllowed() {
        // Each of these three overrides returns a fixed value: no sliding, no back, fullscreen.
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
