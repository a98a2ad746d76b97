/*
 * One ticket row: a horizontal layout that inflates its icon, name and info children into itself
 * and lets callers fill and show them. Every constructor runs initLayout, so the child references
 * are set before any setter is called.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TicketEntryView extends LinearLayout {
    ImageView iconView;
    TextView nameView;
    TextView infoView;

    public TicketEntryView(Context context) {
        super(context);
        initLayout();
    }

    public TicketEntryView(Context context, AttributeSet attribs) {
        super(context, attribs);
        initLayout();
    }


    public TicketEntryView(Context context, AttributeSet attribs, int styleRes) {
        super(context, attribs, styleRes);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated children are added to this view rather than
        // returned separately.
        inflater.inflate(R.layout.haf_view_ticket_entry, this, true);
        iconView = (ImageView) findViewById(R.id.image_ticket_entry);
        nameView = (TextView) findViewById(R.id.text_ticket_name);
        infoView = (TextView) findViewById(R.id.text_ticket_info);
    }

    public void setNameText(CharSequence text) {
        // A lookup returns null if the layout lacks that id, so each setter checks first; setting
        // text also makes the view visible in case the layout starts it hidden.
        if (nameView != null) {
            nameView.setText(text);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public void setInfoText(CharSequence text) {
        if (infoView != null) {
            infoView.setText(text);
            infoView.setVisibility(View.VISIBLE);
        }
    }

    public void setImageVisibility(boolean visible) {
        ViewUtils.setVisible(iconView, visible);
    }
}
