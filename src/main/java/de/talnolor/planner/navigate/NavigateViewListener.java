/*
 * Carries out page actions for a NavigateFragment. It shows alternatives in a dialog list, moves
 * the pager one page back or forward within bounds, and hands refresh to the planner's return to
 * home.
 */
package de.talnolor.planner.navigate;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.talnolor.data.Journey;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class NavigateViewListener implements NavigationActions {
    final NavigateFragment fragment;

    NavigateViewListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowAlternatives(@NonNull List<Journey> alternatives) {
        // The list is inflated with rootView as parent for its layout parameters but is not
        // attached, because the dialog takes it as its content view.
        RecyclerView view = (RecyclerView) LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.haf_dialog_alternative_journeys, (ViewGroup) fragment.rootView, false);
        // Each alternative journey becomes one row of the dialog list.
        view.setAdapter(new AlternativeJourneyAdapter(alternatives));
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(R.string.haf_kids_navigate_dialog_title_alternatives)
                .setView(view)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }

    @Override
    public void onPreviousPage() {
        // At page 0 the previous action does nothing.
        if (fragment.pager.getCurrentItem() > 0) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onNextPage() {
        // The last index is count minus one; with 4 pages, next does nothing while page 3 is
        // shown.
        if (fragment.pager.getCurrentItem() < fragment.pager.getAdapter().getCount() - 1) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh here does not reload the pages; it sends the planner back to its home screen.
        fragment.planner.returnToHome();
    }
}
