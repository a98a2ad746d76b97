/*
 * Message adapter whose rows also show each message's body text, in the same color as its head or
 * lead line.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A {@link JourneyMessageAdapter} that additionally shows the message text.
 * The text view is hidden if the message has no text.
 */
public class MessageTextAdapter<T extends LocationItem> extends JourneyMessageAdapter<T> {

    public MessageTextAdapter(Context context, T data) {
        super(context, data);

        buildMessages();
    }

    @Override
    protected View createMessageView(Section msg) {
        // The base row has its body text hidden; this override reveals it when the message has
        // text.
        View view = super.createMessageView(msg);

        TextView textView = (TextView) view.findViewById(R.id.text_rt_message_text);
        // Without text, the view stays hidden. With text, a color of 0 falls back to the
        // haf_message_text resource, as for the head and lead.
        if (msg.getText() != null) {
            ViewUtils.setText(textView, msg.getText());
            int textColor = msg.getTextColor();
            textView.setTextColor(textColor == 0 ? ContextCompat.getColor(context, R.color.haf_message_text) : textColor);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        return view;
    }
}
