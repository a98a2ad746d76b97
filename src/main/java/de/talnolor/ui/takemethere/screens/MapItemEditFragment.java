/*
 * Edit screen for one item with a map preview. It creates a BasicMapScreen, then a
 * MapTakeMeThereItemEditModel over the reference item, that map and the icons, then
 * TakeMeThereItemEditActions that get this screen and the return target. The layout is data-bound
 * to model and actions once, while the map is placed as a child fragment into R.id.fragment_map on
 * every onCreateView. Show and hide events go to the model, dismissal cancels editing, and a
 * contact-import menu entry is added only when its config flag is true.
 */
package de.talnolor.ui.takemethere.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.takemethere.viewmodel.MapTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

public class MapItemEditFragment extends TalnolorFragment {
    @NonNull
    private final BasicMapScreen mapScreen;
    @NonNull
    private final MapTakeMeThereItemEditModel model;
    @NonNull
    private final TakeMeThereItemEditActions actions;

    private View rootView;


    public MapItemEditFragment(TalnolorActivityHost talnolorActivityHost, TalnolorFragment returnTarget, @NonNull TakeMeThereItem referenceItem) {
        super(talnolorActivityHost);

        // Created once per fragment and handed to the model, so the model and the layout work with
        // the same map instance.
        mapScreen = new BasicMapScreen("preview", talnolorContext, this);
        model = new MapTakeMeThereItemEditModel(referenceItem, mapScreen, new TakeMeThereIcons(talnolorActivityHost.getContext()));
        actions = new TakeMeThereItemEditActions(talnolorActivityHost, model, this, returnTarget);

        setTitleText(talnolorActivityHost.getContext().getString(R.string.haf_takemethere_edit_title));
        if (AppInfo.screen) {
            setCancelable(false);
        }

        setDismissCallback(actions::cancelEditing);
        addDefaultMenuActions();
        if (AppConfig.getInstance().getBoolean("TAKEMETHERE_IMPORT_CONTACT_ENABLED", false)) {
            addMenuItem(R.string.haf_takemethere_tab_choose_contact, R.drawable.haf_action_contact, 0, () -> {
                TrackingManager.trackEvent("takemethere-contact-pressed", new TrackingProperty[0]);
                actions.importContact();
            });
        }
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root view may still sit in its old container; it is detached first, because a
        // view that has a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_screen_takemethere_item_edit, container, false);
            HafScreenTakemethereItemEditBinding binding = HafScreenTakemethereItemEditBinding.bind(rootView);
            binding.setModel(model);
            binding.setActions(actions);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Runs for reused views too, so the map fragment is put back into its container each time
        // the view is handed out.
        attachMapScreen();
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        model.onShow();
    }

    @Override
    public void resetReady() {
        // Pairs with model.onShow in applyPendingUi.
        model.onHide();
        AppInfo.hideKeyboard(getContext(), rootView);
    }

    private void attachMapScreen() {
        // keep the map and its children out of accessibility
        ViewCompat.setImportantForAccessibility(rootView.findViewById(R.id.fragment_map),
                ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        // replace swaps out any earlier map fragment in that container; commitAllowingStateLoss
        // lets the commit proceed even after state was saved, in which case the change is not part
        // of the saved state.
        getChildFragmentManager().beginTransaction().disallowAddToBackStack().replace(R.id.fragment_map, mapScreen).commitAllowingStateLoss();
    }
}
