package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.InputLayoutCallback;
import de.talnolor.ui.InputLayoutListener;
import de.talnolor.ui.overlay.Overlay;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of the request screen, which the user can expand from its collapsed height to the whole
 * screen to pick a location with the center marker. It tells its listeners when it is collapsed (1)
 * or expanded (2), and its callbacks about touches (1 down, 2 up, with the distance moved).
 * Overlays shown over it follow the state; "removed" overlays hide while it is collapsed.
 */
public class RequestScreenMapInputLayout extends FrameLayout {

    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_DOWN = 1;
    public static final int TOUCH_UP = 2;

    private final ImageView centerMarker;
    private final List<InputLayoutListener> stateListeners = new ArrayList<>();
    private final List<InputLayoutCallback> touchCallbacks = new ArrayList<>();
    private final List<Overlay[]> overlays = new ArrayList<>();
    private final List<Overlay[]> removedOverlays = new ArrayList<>();
    @Nullable
    private ExpandableMapScreen mapScreen;
    private int expandState = STATE_COLLAPSED;
    private int touchState = TOUCH_NONE;
    private int collapsedHeight = -1;
    private boolean expandingEnabled = true;
    private boolean inputEnabled = true;
    private boolean hideCenterMarker;
    private boolean disableCenterMarker;
    private float downX, downY;

    public RequestScreenMapInputLayout(Context context) {
        this(context, null);
    }

    public RequestScreenMapInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        centerMarker = new ImageView(context);
        centerMarker.setImageResource(R.drawable.haf_ic_target_picker_normal);
        addView(centerMarker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateCenterMarker();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // the marker stays above the map that is added into this layout
        if (child != centerMarker) {
            centerMarker.bringToFront();
        }
    }

    /**
     * @param mapScreen the screen showing the map in this layout
     */
    public void setMapScreen(@Nullable ExpandableMapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }

    public void setExpandingEnabled(boolean expandingEnabled) {
        this.expandingEnabled = expandingEnabled;
    }

    /** Lets touches reach the map, or keeps them from it. */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** Hides the center marker until the input is reset. */
    public void setHideCenterMarker(boolean hide) {
        this.hideCenterMarker = hide;
        updateCenterMarker();
    }

    /** Switches the center marker off (no crosshair). */
    public void setDisableCenterMarker(boolean disable) {
        this.disableCenterMarker = disable;
        updateCenterMarker();
    }

    public void setMarkerOffsetHorizontal(int offset) {
        centerMarker.setTranslationX(offset);
    }

    public void setMarkerOffsetVertical(int offset) {
        centerMarker.setTranslationY(offset);
    }

    /**
     * Shows the center marker while the layout is expanded and the marker is neither switched off
     * nor hidden.
     */
    public void updateCenterMarker() {
        centerMarker.setVisibility(expandState == STATE_EXPANDED && !disableCenterMarker && !hideCenterMarker
                ? VISIBLE : GONE);
    }

    /** Shows the center marker again and forgets the touch. */
    public void resetInput() {
        hideCenterMarker = false;
        touchState = TOUCH_NONE;
        updateCenterMarker();
    }

    /** @return 1 collapsed, 2 expanded */
    public int getExpandState() {
        return expandState;
    }

    /** @return 1 while a finger is on the map, 2 after it was lifted, 0 before any touch */
    public int getTouchState() {
        return touchState;
    }

    /** @return whether the layout is changing its height; it changes at once */
    public boolean isAnimating() {
        return false;
    }

    public void expand() {
        if (!expandingEnabled || expandState == STATE_EXPANDED) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            collapsedHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        setExpandState(STATE_EXPANDED);
    }

    public void collapse() {
        if (expandState == STATE_COLLAPSED) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && collapsedHeight != -1) {
            params.height = collapsedHeight;
            setLayoutParams(params);
        }
        setExpandState(STATE_COLLAPSED);
    }

    private void setExpandState(int state) {
        expandState = state;
        updateCenterMarker();
        updateOverlays();
        for (InputLayoutListener listener : new ArrayList<>(stateListeners)) {
            listener.onInputLayoutStateChanged(state);
        }
    }

    public void addStateListener(InputLayoutListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(InputLayoutListener listener) {
        stateListeners.remove(listener);
    }

    public void addTouchCallback(InputLayoutCallback callback) {
        if (!touchCallbacks.contains(callback)) {
            touchCallbacks.add(callback);
        }
    }

    public void removeTouchCallback(InputLayoutCallback callback) {
        touchCallbacks.remove(callback);
    }

    /** Adds an overlay, with its target, that shows in both states. */
    public void addOverlay(@NonNull Overlay overlay, @NonNull Overlay target) {
        overlays.add(new Overlay[]{overlay, target});
        updateOverlays();
    }

    /** Adds an overlay, with its target, that is removed while the layout is collapsed. */
    public void addRemovedOverlay(@NonNull Overlay overlay, @NonNull Overlay target) {
        removedOverlays.add(new Overlay[]{overlay, target});
        updateOverlays();
    }

    private void updateOverlays() {
        for (Overlay[] pair : overlays) {
            pair[0].update(expandState, false);
            pair[1].update(expandState, false);
        }
        for (Overlay[] pair : removedOverlays) {
            pair[0].update(expandState, true);
            pair[1].update(expandState, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!inputEnabled) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_DOWN;
                notifyTouch(TOUCH_DOWN, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_UP;
                notifyTouch(TOUCH_UP, ev.getX() - downX, ev.getY() - downY);
                // a tap on the collapsed map expands it
                if (expandState == STATE_COLLAPSED && Math.abs(ev.getX() - downX) <= 20 && Math.abs(ev.getY() - downY) <= 20) {
                    expand();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // without input the touches stop here
        return !inputEnabled || super.onTouchEvent(event);
    }

    private void notifyTouch(int event, float dx, float dy) {
        for (InputLayoutCallback callback : new ArrayList<>(touchCallbacks)) {
            callback.onInputLayoutTouch(event, dx, dy);
        }
    }
}
