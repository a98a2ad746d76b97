/*
 * Onboarding page that edits one stored TakeMeThere item, selected by PageKind. The view model is
 * created lazily and only once, by getState or createView, whichever runs first. It uses the
 * manager's existing item in slot 0 or 1 when there is one, and a blank template otherwise.
 * createView inflates a data-binding layout once and binds the view model and an edit delegate to
 * it. onNext stores the continuation; the delegate runs it from goBack, either directly or through
 * saveItem.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

public class TakeMeThereItemPage extends OnboardingPage {

    private View rootView;

    @android.support.annotation.NonNull
    private final PageKind pageKind;
    @android.support.annotation.NonNull
    private final TalnolorActivityHost app;
    @android.support.annotation.NonNull
    private final TalnolorFragment host;

    private TakeMeThereOnboardingPageViewModel pageViewModel;
    private TakeMeThereItemEditActions itemActions;
    /**
     * Set in onNext and run by TakeMeThereEditDelegate.goBack to advance the pager. It stays null
     * until the first onNext.
     */
    Runnable goBackAction;

    TakeMeThereItemPage(@NonNull TalnolorActivityHost app, @android.support.annotation.NonNull TalnolorFragment host,
                        @NonNull PageKind pageKind) {
        super(app.getContext());
        this.app = app;
        this.host = host;
        this.pageKind = pageKind;
    }

    @Override
    public PageState getState() {
        // The view model is built here too, because the fragment may ask for the state before any
        // view exists.
        initViewModel();
        return pageViewModel;
    }

    private void initViewModel() {
        // The early return keeps a single view model, so the state and the bound view share one
        // instance.
        if (pageViewModel != null) {
            return;
        }
        // HOME maps to 0 and FAVORITE to 1. With one item stored, HOME reuses it while FAVORITE
        // falls back to template 1.
        int templateSlot = pageKind == PageKind.HOME ? 0 : 1;
        TakeMeThereManager homeItems = TakeMeThereManager.getInstance();
        TakeMeThereItem result = templateSlot < homeItems.size() ? homeItems.get(templateSlot) : loadOrCreateItem(templateSlot);
        pageViewModel = new TakeMeThereOnboardingPageViewModel(context, result);
        pageViewModel.setDescription(new SpannableString(context.getString(pageKind == PageKind.HOME ? R.string.haf_kids_onboarding_home_page_description : R.string.haf_kids_onboarding_favorite_page_text)));
        pageViewModel.setNameHint(new SpannableString(context.getString(pageKind == PageKind.HOME ? R.string.haf_kids_onboarding_home_page_name_hint : R.string.haf_kids_onboarding_favorite_page_name_hint)));
        pageViewModel.setLocationHint(new SpannableString(context.getString(pageKind == PageKind.HOME ? R.string.haf_kids_onboarding_home_page_location_hint : R.string.haf_kids_onboarding_favorite_page_location_hint)));
    }

    private TakeMeThereItem loadOrCreateItem(int templateSlot) {
        TakeMeThereItem result = new TakeMeThereIcons(context).getTemplate(templateSlot);
        // The template's name is cleared, so the name field starts empty.
        result.setName("");
        return result;
    }

    @Override
    public View createView(ViewGroup container) {
        // The root view is cached, so the binding and actions are created only once.
        if (rootView == null) {
            HafScreenTakemethereItemEditOnboardingBinding binding = HafScreenTakemethereItemEditOnboardingBinding.inflate(
                    LayoutInflater.from(context), container, false);
            initViewModel();
            initActions();
            binding.setModel(pageViewModel);
            binding.setActions(itemActions);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    private void initActions() {
        // The host fragment is passed in the favorites-fragment position, and the item-list
        // fragment is null.
        itemActions = new TakeMeThereEditDelegate(this, app, pageViewModel, host, null);
    }

    @Override
    public void onNext(@android.support.annotation.NonNull Runnable goNext) {
        // The continuation is stored first, because both branches below end in the delegate's
        // goBack running it.
        this.goBackAction = goNext;
        // save/finish
        if (!pageViewModel.isChanged()) {
            // An unchanged item skips saving and advances at once.
            itemActions.goBack();
        } else {
            itemActions.saveItem(null);
        }
    }
}
