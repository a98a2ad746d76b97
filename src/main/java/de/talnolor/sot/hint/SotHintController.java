package de.talnolor.sot.hint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.Message;

/**
 * Shows the search-on-trip hint of a connection set in a container view: the container is shown
 * while the set carries trip information, and a text view in it names the current stop or train.
 */
public class SotHintController implements SotHint {

    private final TalnolorActivityHost host;
    private final View container;

    public SotHintController(TalnolorActivityHost host, View container) {
        this.host = host;
        this.container = container;
    }

    @Override
    public void setConnectionSet(ConnectionSet connectionSet) {
        Message info = connectionSet != null ? connectionSet.getSettings() : null;
        TextView textView = findTextView(container);
        if (info != null && textView != null) {
            String text = info.getCurrentStopName() != null ? info.getCurrentStopName() : info.getTrainName();
            textView.setText(text);
        }
        setVisible(info != null && info.getSotMode() != null);
    }

    @Override
    public void setVisible(boolean visible) {
        if (container != null) container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
