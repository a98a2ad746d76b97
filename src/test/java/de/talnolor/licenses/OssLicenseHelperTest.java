/*
 * Opens the imprint from the "postauto.more" stack and follows the last link in its message. It
 * then checks that the legal dialog lists the libraries' licences, starting with the first
 * library's name and licence.
 */
package de.talnolor.licenses;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class OssLicenseHelperTest extends LaunchedAppTest {

    @Test
    public void imprintLeadsToTheLicences() {
        launch();
        selectStack("postauto.more");
        activity.findViewById(R.id.button_pa_more_imprint).performClick();
        settle(() -> shownDialogWith(activity.getString(R.string.haf_info)) != null);
        Dialog imprint = shownDialogWith(activity.getString(R.string.haf_info));
        assertNotNull(imprint);
        Spanned text = (Spanned) ((TextView) imprint.findViewById(android.R.id.message)).getText();
        // Collects the clickable spans across the whole message, the only links the dialog offers.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Takes the last span as the link to the licences and invokes its onClick directly instead
        // of touching the text.
        links[links.length - 1].onClick(imprint.findViewById(android.R.id.message));
        // The condition never holds, so settle waits its full limit, which gives the licence
        // dialog time to open.
        settle(() -> false, 300);

        Dialog licences = shownDialogWith(activity.getString(R.string.haf_info_legal));
        assertNotNull(licences);
        String shown = ((TextView) licences.findViewById(android.R.id.message)).getText().toString();
        // The text must begin with the first library's name and licence line, and Gson may appear
        // anywhere in it.
        assertTrue(shown, shown.startsWith("Android Support Library 28.0.0\nApache License 2.0"));
        assertTrue(shown, shown.contains("Gson 2.10.1"));
    }
}
