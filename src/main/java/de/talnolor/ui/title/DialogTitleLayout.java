/*
 * Builds a dialog frame in code for a fragment: a title row, made of a weighted text view and a
 * close button, sits above a frame that holds the content. The setters return this so that title
 * and content can be chained before build() hands out the root view. The close button calls
 * dismissAllowingStateLoss on the fragment it was given.
 */
package de.talnolor.ui.title;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.fragment.TalnolorFragment;

/**
 * The frame of a fragment shown as a dialog: a title row with a close button that dismisses the
 * fragment, and the content below.
 */
public class DialogTitleLayout {

    private final TalnolorFragment fragment;
    private final LinearLayout root;
    private final TextView titleView;
    private final FrameLayout container;

    public DialogTitleLayout(Context context, TalnolorFragment fragment) {
        this.fragment = fragment;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Converts 16 dp to pixels, so at density 2 the title gets 32 px of padding on each side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 gives the title all the space the close button leaves, which keeps
        // the button at the end of the row.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Removing the button's background leaves only the icon drawn.
        close.setBackground(null);
        close.setContentDescription(context.getString(android.R.string.cancel));
        close.setOnClickListener(new CloseClickListener());
        titleRow.addView(close);
        root.addView(titleRow);

        container = new FrameLayout(context);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The parent the content is laid out in.
     */
    public ViewGroup getContainer() {
        return container;
    }

    public DialogTitleLayout setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
        // A null title hides the text view with GONE, so the row is only as tall as the close
        // button; an empty string still leaves it visible with its padding.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogTitleLayout withContent(@Nullable View content) {
        // Clearing first makes repeated calls replace the content instead of stacking views; null
        // leaves the container empty.
        container.removeAllViews();
        if (content != null) {
            container.addView(content);
        }
        return this;
    }

    public ViewGroup build() {
        return root;
    }

    private final class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
