/*
 * Syncs the news from the test server, opens the news stack, taps the channel and then its first
 * item, checking at each step that the channel name, the item title and finally the item's text
 * appear.
 */
package de.talnolor.ui.news.fragments;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

import de.talnolor.ui.notification.push.PushAppTest;
import es.treenovum.desktop_app.ui.R;

public class NewsFeedListFragmentTest extends PushAppTest {

    @Test
    public void showsTheFeedsOfTheServer() {
        launchAndSyncNews();
        activity.selectStack("news", false);
        assertTrue(settle(() -> screenTexts().contains("Talbahn Neuigkeiten")));
        // the channel's row takes the tap
        android.view.View row = find(activity.getWindow().getDecorView(), "Talbahn Neuigkeiten");
        // The name is a text view inside the row; climbing parents reaches the clickable row, and
        // if no ancestor is clickable the cast fails at the top of the tree.
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        assertTrue(settle(() -> screenTexts().contains("Neue Haltestelle Talheim Zoo")));
        ((ViewGroup) activity.findViewById(R.id.list_news_items)).getChildAt(0).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NewsItemFragment
                && screenTexts().contains("Die S1 hält ab sofort auch an der Haltestelle Talheim Zoo.")));
    }
}
