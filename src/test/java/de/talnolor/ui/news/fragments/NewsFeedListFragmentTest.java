package de.talnolor.ui.news.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.talnolor.data.rss.RssSyncService;
import de.talnolor.ui.notification.push.PushAppTest;

public class NewsFeedListFragmentTest extends PushAppTest {

    @Test
    public void showsTheFeedsOfTheServer() {
        launch();
        // The home screen's news module asks for a sync; the system runs the service it started.
        Intent sync;
        do {
            sync = shadowOf(app).getNextStartedService();
        } while (!sync.getComponent().getClassName().equals(RssSyncService.class.getName()));
        Robolectric.buildService(RssSyncService.class, sync).create().startCommand(0, 1);
        settle(() -> !new de.talnolor.data.rss.RssChannelStore(app).getChannels().isEmpty());

        activity.selectStack("news", false);
        assertTrue(settle(() -> screenTexts().contains("Talbahn Neuigkeiten")));
        find(activity.getWindow().getDecorView(), "Talbahn Neuigkeiten").performClick();
        assertTrue(settle(() -> screenTexts().contains("Neue Haltestelle Talheim Zoo")));
    }
}
