/*
 * Checks that StringResourceObserver writes a StringResource's text into its TextView, and that a
 * null change leaves that text in place.
 */
package de.talnolor.utils.livedata;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import de.talnolor.AppTest;
import es.treenovum.desktop_app.ui.R;

public class StringResourceObserverTest extends AppTest {
    @Test
    public void setsTextFromResourceAndKeepsItOnNull() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        StringResourceObserver observer = new StringResourceObserver(view);
        observer.onChanged(new StringResource(R.string.app_name));
        assertEquals(context.getString(R.string.app_name), view.getText().toString());
        // A null value must neither clear nor replace the text, so the expected value stays the
        // app name.
        observer.onChanged(null);
        assertEquals(context.getString(R.string.app_name), view.getText().toString());
    }
}
