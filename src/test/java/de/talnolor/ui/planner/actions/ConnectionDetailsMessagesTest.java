package de.talnolor.ui.planner.actions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.talnolor.ui.notification.push.PushAppTest;

/** The details of a connection show the timetable's messages about the lines it rides. */
public class ConnectionDetailsMessagesTest extends PushAppTest {
    @Test
    public void detailsShowTheMessageOfTheirLine() {
        // every way to Auenstadt ends on the S1, which the construction message concerns
        openConnectionDetails("Talheim Hauptbahnhof", "Auenstadt");
        assertTrue(settle(() -> screenTexts().contains("Bauarbeiten Talheim Ost")));
    }
}
