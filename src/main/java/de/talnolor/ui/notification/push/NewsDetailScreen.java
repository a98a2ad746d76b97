/*
 * Full-screen fragment that shows a given message text in a scrollable view; back returns to the
 * parent fragment given on creation.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * Shows the full text of a push information message; links in it can be followed.
 */
public class NewsDetailScreen extends TalnolorFragment {
    private final String text;

    public NewsDetailScreen(TalnolorActivityHost host, TalnolorFragment parent, String text) {
        super(host);
        this.text = text;
        setTitleText(getContext().getString(R.string.haf_text_push_messages));
        setOnBackTarget(parent);
        addDefaultMenuActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(getContext());
        TextView textView = new TextView(getContext());
        // 16 dp converted to pixels: at a density of 2.0 the padding is 32 px on every side, and
        // the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Web addresses and phone numbers become links when the text is set, so the mask has to
        // come before setText.
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        textView.setText(text);
        // LinkMovementMethod makes those links react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(textView);
        return root;
    }
}
