/*
 * Adapts the TakeMeThere item edit handler to an onboarding page. A duplicate name shows a short
 * toast that includes the entered name. goBack runs the page's stored goBackAction instead of the
 * base class behaviour. The page sets that action in onNext, so reaching goBack after an edit
 * advances onboarding.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditHandler;

import es.treenovum.desktop_app.ui.R;

class TakeMeThereEditDelegate extends TakeMeThereItemEditHandler {

    final TakeMeThereItemPage page;

    TakeMeThereEditDelegate(TakeMeThereItemPage itemPage, TalnolorActivityHost activity, KidsAppTakeMeThereItemEditModel viewModel, TalnolorFragment favoritesFragment, TalnolorFragment itemListFragment) {
        super(activity, viewModel, favoritesFragment, itemListFragment);
        page = itemPage;
    }

    @Override
    protected void showNameExistsError(Runnable okAction) {
        // The name is read from the edit model, so the toast shows the name the user entered.
        Toast.makeText(page.context, page.context.getString(R.string.haf_kids_onboarding_tmt_name_exists, editModel.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goBack() {
        // If goBack is reached before onNext has stored an action, nothing happens.
        if (page.goBackAction != null) {
            page.goBackAction.run();
        }
    }
}
