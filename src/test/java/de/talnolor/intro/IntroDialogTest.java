/*
 * Checks that the first launch shows the intro dialog with the first tutorial heading and that its
 * close text dismisses it. A second launch must then show no dialog.
 */
package de.talnolor.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

import java.util.List;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class IntroDialogTest extends LaunchedAppTest {

    @Test
    public void tutorialShowsOnFirstStartOnly() {
        launch();
        Dialog intro = shownDialog();
        assertTrue(String.valueOf(intro), intro instanceof IntroDialog);
        List<String> shown = texts(intro.getWindow().getDecorView());
        // Only the first entry of the heading array has to be among the dialog's texts.
        assertTrue(shown.toString(), shown.contains(activity.getResources().getStringArray(R.array.haf_tutorial_head)[0]));

        intro.findViewById(R.id.text_tutorial_close).performClick();
        assertFalse(intro.isShowing());

        // Finishes the activity before launching again, so the second check starts from a fresh
        // activity.
        activity.finish();
        launch();
        assertNull(shownDialog());
    }
}
