/*
 * A screen for rearranging and switching home-screen modules, shown as a drag-and-drop list. The
 * list is built from the module config's active and inactive modules, and the active list at that
 * moment is kept for later comparison. Leaving through Done saves any changes. Leaving through
 * dismiss asks whether to save or discard when something changed. Either way the editor hands
 * control back to the parent screen, and it reports the kind of change to tracking after a save.
 */
package de.talnolor.home.screen;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeModuleConfig;
import de.talnolor.home.HomeModuleState;
import de.talnolor.home.editor.ModuleTouchCallback;
import de.talnolor.home.takemethere.ModuleListAdapter;
import de.talnolor.main.ChoiceListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class HomeScreenEditor extends TalnolorFragment {

    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private ModuleListAdapter moduleAdapter;
    private TalnolorFragment parentScreen;
    private HomeModuleConfig moduleConfig;
    private List<HomeModule> initialModules;

    public HomeScreenEditor(TalnolorActivityHost context, TalnolorFragment parentScreen, HomeModuleConfig config) {
        super(context);
        this.parentScreen = parentScreen;
        this.moduleConfig = config;

        setTitleText(context.getContext().getString(R.string.haf_title_home_screen_editor));
        // Dismissing the screen is routed to the exit path that does not save, so unsaved edits
        // lead to the save-or-discard prompt.
        setDismissCallback(this::exitWithoutSaving);
        addDefaultMenuActions();
        addMenuItem(R.string.haf_action_done, 0, this::exitWithSaving);
    }

    private void exitWithoutSaving() {
        handleExit(false);
    }

    private void exitWithSaving() {
        handleExit(true);
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and then reused. A later call detaches it from its old
        // parent, because Android refuses to add a view that already has a parent.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.haf_screen_home_editor, container, false);

            ModuleTouchCallback moduleTouchCallback = new ModuleTouchCallback(getContext());
            itemTouchHelper = new ItemTouchHelper(moduleTouchCallback);
            moduleAdapter = new ModuleListAdapter(getContext(), itemTouchHelper, moduleConfig.getActiveModules(), moduleConfig.getInactiveModules(), recyclerView);

            // The touch callback needs the adapter to move items during drags, but the adapter
            // needs the touch helper, so the adapter is linked after both exist.
            moduleTouchCallback.setAdapter(moduleAdapter);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(moduleAdapter);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            // This is the baseline for trackChanges. It is captured only on the first view
            // creation.
            initialModules = moduleConfig.getActiveModules();
        } else {
            if (recyclerView.getParent() != null) {
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
            }
        }

        return recyclerView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "homescreen-editor");
    }

    /**
     * hasChanges compares the adapter's current order and visibility states against the stored
     * config.
     */
    private void handleExit(boolean saveBeforeExit) {
        List<HomeModule> activeModules = moduleAdapter.allItems();
        List<HomeModuleState> moduleStates = moduleAdapter.getVisibilityStates();
        boolean hasChange = moduleConfig.hasChanges(activeModules, moduleStates);

        // When there are changes but the exit does not save, the dialog decides the outcome. With
        // no changes, or when saving, the editor returns to the parent directly.
        if (hasChange && !saveBeforeExit) {
            ChoiceListener callback = this::returnToParent;
            Resources resources = getContext().getResources();
            MessageDialog dialog = new MessageDialog(getContext(), callback, resources.getString(R.string.haf_question_save_or_discard), 0);
            dialog.show();
        } else {
            if (hasChange) {
                moduleConfig.save(activeModules, moduleStates, true);
                // trackChanges runs after save, so its fresh read of
                // moduleConfig.getActiveModules() is compared against initialModules.
                talnolorContext.getScreenStack().replaceScreen(parentScreen, parentScreen, 9);
                trackChanges();
            } else {
                talnolorContext.getScreenStack().replaceScreen(parentScreen, parentScreen, 9);
            }
        }
    }

    private void returnToParent(boolean saveBeforeExit, int result) {
        // The editor goes back to the parent only when the dialog passes true. Otherwise it stays
        // open, and this path saves nothing.
        if (saveBeforeExit) {
            talnolorContext.getScreenStack().replaceScreen(parentScreen, parentScreen, 9);
        }
    }

    private void trackChanges() {
        // Nothing is tracked if either list is missing.
        if (moduleConfig.getActiveModules() == null || initialModules == null) {
            return;
        }
        if (isReorderedOnly()) {
            TrackingManager.trackEvent("homescreen-modules-reordered");
            return;
        }
        // When only the count changed, both the active and inactive names are sent, each joined
        // with " | ". For example, modules A and B give "A | B". With equal sizes and a swapped
        // module, neither check matches, so no event is sent.
        if (moduleConfig.getActiveModules().size() != initialModules.size()) {
            String activeNames = "";

            for (HomeModule module : moduleConfig.getActiveModules()) {
                activeNames += (activeNames.length() != 0 ? " | " : "") + module.getName();
            }

            String inactiveNames = "";

            for (HomeModule module : moduleConfig.getInactiveModules()) {
                inactiveNames += (inactiveNames.length() != 0 ? " | " : "") + module.getName();
            }

            TrackingManager.trackEvent("homescreen-modules-activated", new TrackingProperty("active", activeNames));
            TrackingManager.trackEvent("homescreen-modules-deactivated", new TrackingProperty("inactive", inactiveNames));
        }
    }

    /**
     * The result is true when the count is the same, no module is new and the order differs. For
     * example, initial [A,B,C] against current [C,A,B] gives 3 == 3, none added and not equal, so
     * the result is true.
     */
    private boolean isReorderedOnly() {
        return moduleConfig.getActiveModules().size() == initialModules.size() && !hasAddedModules() && !moduleConfig.getActiveModules().equals(initialModules);
    }

    private boolean hasAddedModules() {
        for (HomeModule module : moduleConfig.getActiveModules()) {
            if (!initialModules.contains(module)) {
                return true;
            }
        }
        return false;
    }
}
