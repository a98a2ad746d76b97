/*
 * Supplies an ExpandView with the parts of one connection group. The Header serves as container,
 * there are no views on the left, and on the right there is either a single progress bar or one
 * ConnectionView per connection of the set. setConnections only stores the set; new views come
 * from the next getRightViews call.
 */
package de.talnolor.ui.groupplanner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.data.ConnectionSet;
import de.talnolor.ui.view.ChildViewProvider;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.ExpandableView;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of one expandable connection group: a header with the group's name and an expand
 * button, and, expanded, the group's connections (a progress bar until they are loaded).
 */
public class ConnectionGroupViewAdapter implements ChildViewProvider {

    private final Context context;
    private final Header header;
    private final ProgressBar progress;
    @Nullable
    private ConnectionSet connections;

    public ConnectionGroupViewAdapter(Context context) {
        this.context = context;
        this.header = new Header(context);
        // One progress bar is kept and handed out again on each call while no set is loaded.
        this.progress = new ProgressBar(context);
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Shows the connections of the group; null shows the progress bar.
     */
    public void setConnections(@Nullable ConnectionSet connections) {
        this.connections = connections;
    }

    @Override
    public ViewGroup findContainer(ViewGroup parent) {
        return header;
    }

    @Override
    public List<View> getLeftViews(ViewGroup parent) {
        // A new empty list on each call, so callers may add to it.
        return new ArrayList<>();
    }

    @Override
    public List<View> getRightViews(ViewGroup parent) {
        List<View> views = new ArrayList<>();
        if (connections == null) {
            views.add(progress);
            return views;
        }
        // Each call builds fresh ConnectionViews; a set of three connections yields three new
        // views with indexes 0, 1 and 2 and a size of 3.
        for (int i = 0; i < connections.size(); i++) {
            ConnectionView view = new ConnectionView(context);
            // Each row gets the set's request, its own index and the set size, so it knows its
            // place in the group.
            view.setConnection(connections.getRequest(), connections.getConnectionAt(i), i, connections.size(),
                    false, false, null, null, null);
            views.add(view);
        }
        return views;
    }

    /**
     * The header of a group: its name and a button on the right that expands or collapses it.
     */
    public static class Header extends ExpandableView {

        private final TextView titleView;
        private final ImageButton rightButton;

        Header(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            titleView = new TextView(context);
            // Width 0 with weight 1 lets the title take all the space the button leaves.
            addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            rightButton = new ImageButton(context);
            rightButton.setImageResource(R.drawable.haf_ic_expand);
            addView(rightButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setTitleText(CharSequence title) {
            titleView.setText(title);
        }

        public void setRightCommandButtonDescription(String description) {
            rightButton.setContentDescription(description);
        }

        public void setRightCommandButtonListener(@Nullable View.OnClickListener listener) {
            rightButton.setOnClickListener(listener);
        }

        /**
         * Only the icon changes; what a tap does is set from outside through
         * setRightCommandButtonListener.
         */
        @Override
        public void setExpanded(boolean expanded) {
            rightButton.setImageResource(expanded ? R.drawable.haf_ic_collapse : R.drawable.haf_ic_expand);
        }
    }
}
