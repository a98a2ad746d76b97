/*
 * Screen for editing the take-me-there dial and the avatar. onAttach creates the destination and
 * avatar editors and reads the slot count. onCreateView inflates the layout, builds the dial with
 * a DialEditAdapter, starts observing the shared items and avatar, then loads the items. Taps on
 * slots open the destination editor, and the add action opens the avatar editor.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.kidsapp.avatar.AvatarEditor;
import de.talnolor.planner.takemethere.TakeMeThereEditor;
import de.talnolor.ui.view.CircularLayout;

import es.treenovum.desktop_app.ui.R;

public class DialEditFragment extends TalnolorFragment {

    /**
     * Shared with the request screen that creates this fragment, so edits show up there as well.
     */
    private final PlannerViewModels planner;
    private TalnolorFragment parentFragment;
    private View dialView;

    DialEditAdapter dialAdapter;
    TakeMeThereEditor takeMeThereHelper;
    AvatarEditor avatarHelper;
    private int dialCount;

    public DialEditFragment(TalnolorFragment parentFragment, PlannerViewModels planner) {
        this.planner = planner;
        this.parentFragment = parentFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Back navigation returns to the screen that opened the editor.
        setOnBackTarget(parentFragment);
        addDefaultMenuActions();

        takeMeThereHelper = new TakeMeThereEditor(talnolorContext);
        avatarHelper = new AvatarEditor(talnolorContext, planner.getAvatarViewModel());

        // This must be read before onCreateView, because setupDial sizes both the adapter and
        // the circle from it.
        dialCount = AppConfig.getInstance().getTakeMeThereMaxItemCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialView = inflater.inflate(R.layout.haf_screen_dial_edit, container, false);

        setTitleText(getString(R.string.haf_kids_dial_edit_screen_title));
        setupDial();
        observeViewModels();
        // Loading runs after the observers are registered, so the loaded list reaches the adapter
        // through ItemsObserver.
        planner.getTakeMeThereViewModel().loadItems();
        return dialView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is built again in onCreateView through setupDial, so releasing it here is
        // enough.
        dialView = null;
        dialAdapter = null;
    }

    private void observeViewModels() {
        // ItemsObserver and AvatarObserver write into dialAdapter, so setupDial must run before
        // this, as onCreateView does.
        planner.getTakeMeThereViewModel().getItems().observe(this, new ItemsObserver(this));
        planner.getAvatarViewModel().getAvatar().observe(this, new AvatarObserver(this));
    }

    private void setupDial() {
        CircularLayout layout = (CircularLayout) dialView.findViewById(R.id.kidsapp_selection_circle);

        // The adapter and the circle both get dialCount, so every fixed slot has a view.
        dialAdapter = new DialEditAdapter(getContext(), dialCount);

        layout.setFixedChildCount(dialCount);

        // Example: dialCount 8 gives 45 degrees per slot and a half-slot offset of 22.5, so the
        // start angle is 292.5.
        float angle = 360f / dialCount;
        float start = angle / 2;
        float initAngle = 270;
        layout.setStartAngle(initAngle + start);

        // The listener sends slot taps to takeMeThereHelper and add clicks to avatarHelper.
        dialAdapter.setListener(new DialEditListener(this));
        layout.setAdapter(dialAdapter);
    }
}
