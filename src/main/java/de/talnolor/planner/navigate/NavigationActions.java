/*
 * Lists the actions a navigate page can request from its host: showing alternatives, moving
 * between pages and refreshing.
 */
package de.talnolor.planner.navigate;

import android.support.annotation.NonNull;

import de.talnolor.data.Journey;

import java.util.List;

public interface NavigationActions {
    void onShowAlternatives(@NonNull List<Journey> alternatives);

    void onPreviousPage();

    void onNextPage();

    void onRefresh();
}
