package de.talnolor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.io.IOException;

import de.talnolor.app.AppPreferences;
import de.talnolor.navigation.NavigationService;

/**
 * Base of the tests, doing the device's part. A device has an ANDROID_ID, which the shop's secure
 * preferences read while the application starts; Robolectric's has none, so it is set before the
 * application is created (lazily, on first use). The system hands the app its own bound service.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    protected Application app;

    @Before
    public void setUpDevice() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NavigationService.class),
                Robolectric.buildService(NavigationService.class).create().get().onBind(new Intent()));
    }

    /**
     * The user went through the kids app's onboarding, which asks for the location: the app starts
     * with its first screen. (A new user, or one without location, sees the onboarding first.)
     */
    protected void returningUser() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreferences.init(app);
        AppPreferences.getInstance().setKidsAppOnboarded();
    }

    /** Saves a picture of the view to target/NAME.png; the test class runs with @GraphicsMode(NATIVE). */
    protected static void screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view is there, shown, and has a size. */
    protected static boolean showsWithSize(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The first view under the view of the type, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
