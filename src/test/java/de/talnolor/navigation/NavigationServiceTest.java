package de.talnolor.navigation;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

/** Navigate on the connection details starts the bound navigation service's navigation of that connection. */
public class NavigationServiceTest extends PushAppTest {

    /** The navigated connection is kept statically: later tests start without a navigation. */
    @After
    public void forgetNavigation() {
        DefaultNavigationManager.navigatedConnection = null;
    }

    @Test
    public void navigationStartsFromConnectionDetails() {
        ConnectionDetailsFragment details = openConnectionDetails();

        find(activity.getWindow().getDecorView(), "Navigate").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen));
        assertTrue(NavigationUtils.isNavigatingTo(details.getConnection()));
    }
}
