package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.talnolor.maps.manager.FlyoutState;

/**
 * The flyout panel at the bottom of a map: a header, content and a footer. Opened it shows
 * header and footer; a tap on the header expands it to show the content as well, another tap
 * collapses it again.
 */
public class BasicFlyout extends FrameLayout {
    private final LinearLayout panel;
    private final FrameLayout header;
    private final FrameLayout content;
    private final FrameLayout footer;
    private FlyoutState state = FlyoutState.CLOSED;
    private boolean hasContent;
    @Nullable
    private FlyoutViewListener listener;

    public BasicFlyout(@NonNull Context context) {
        this(context, null);
    }

    public BasicFlyout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        header = new FrameLayout(context);
        content = new FrameLayout(context);
        // a fixed id, so that a content fragment finds its container again when the map's view is
        // made anew
        content.setId(es.treenovum.desktop_app.ui.R.id.flyout_content);
        content.setVisibility(GONE);
        footer = new FrameLayout(context);
        panel.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(panel, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setOnClickListener(v -> {
            if (state == FlyoutState.EXPANDED) {
                setState(FlyoutState.OPENED);
            } else if (hasContent) {
                setState(FlyoutState.EXPANDED);
            }
        });
        setVisibility(GONE);
    }

    private void setState(FlyoutState newState) {
        state = newState;
        content.setVisibility(newState == FlyoutState.EXPANDED ? VISIBLE : GONE);
        if (listener != null) {
            listener.onFlyoutStateChanged();
        }
    }

    public void setOnFlyoutStateChangedListener(@Nullable FlyoutViewListener listener) {
        this.listener = listener;
    }

    public FlyoutState getState() {
        return state;
    }

    /**
     * Empties header, content and footer.
     */
    @Override
    public void removeAllViews() {
        header.removeAllViews();
        content.removeAllViews();
        footer.removeAllViews();
        hasContent = false;
    }

    private static void put(FrameLayout section, @Nullable View view) {
        section.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            section.addView(view);
        }
    }

    public void setHeaderView(@Nullable View view) {
        put(header, view);
    }

    public void setFooterView(@Nullable View view) {
        put(footer, view);
    }

    public void setContentView(@Nullable View view, boolean hasContent) {
        put(content, view);
        this.hasContent = view != null && hasContent;
    }

    public void setContentFragment(@NonNull Fragment fragment, @NonNull FragmentManager manager) {
        content.removeAllViews();
        manager.beginTransaction().replace(content.getId(), fragment).commitAllowingStateLoss();
        hasContent = true;
    }

    /**
     * Keeps the panel clear of the given margins, e.g. while it is animated in.
     */
    public void setAnimationBaseMargin(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        panel.setLayoutParams(params);
    }

    /**
     * Puts the panel back to closed after it was hidden.
     */
    public void resetState() {
        state = FlyoutState.CLOSED;
        content.setVisibility(GONE);
    }

    /**
     * Lays the content out again after it changed.
     */
    public void refreshContent() {
        content.setVisibility(state == FlyoutState.EXPANDED ? VISIBLE : GONE);
        panel.requestLayout();
    }

    public void expand() {
        state = FlyoutState.EXPANDED;
        content.setVisibility(VISIBLE);
    }

    public int getFlyoutHeight() {
        return panel.getHeight();
    }
}
