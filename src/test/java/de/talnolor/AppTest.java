package de.talnolor;

import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Base of the tests: Robolectric is the device. A device has an ANDROID_ID, which the shop's
 * secure preferences read while the application starts; Robolectric's has none, so it is set
 * before the application is created (lazily, on first use).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    @Before
    public void setUpDevice() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
    }
}
