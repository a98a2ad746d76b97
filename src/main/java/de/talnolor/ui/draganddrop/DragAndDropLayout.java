/*
 * Watches touches without taking them, and when a finger rests on a tagged child for the
 * long-press timeout, it starts a platform drag with that child as local state. The drag events
 * then come back to this layout, which finds the tagged child under each position. It tells
 * DragAndDropTarget views about entering, moving, leaving and the end, and on a drop hands both
 * tags to the listener. pressedView and hoveredView hold the state between these events and are
 * cleared when the drag ends.
 */
package de.talnolor.ui.draganddrop;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import es.treenovum.desktop_app.ui.R;

/**
 * Lets the user drag a child that carries an item under the tag tag_drag_and_drop onto another
 * such child. Targets that implement DragAndDropTarget are told about the hover; a finished drop
 * reports both items to the listener. An optional avatar image can be placed on top.
 */
public class DragAndDropLayout extends FrameLayout {
    private DragAndDropEventListener listener;
    /**
     * The handler runs on the main looper, so the delayed long press runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView avatarView;
    private int avatarX, avatarY;
    private View pressedView;
    private float downX, downY;
    private View hoveredView;
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending long press.
     */
    private final Runnable longPress = () -> startDrag();

    public DragAndDropLayout(Context context) {
        this(context, null);
    }

    public DragAndDropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAndDropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarView = new ImageView(context);
        avatarView.setVisibility(GONE);
        addView(avatarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDragAndDropEventListener(@Nullable DragAndDropEventListener listener) {
        this.listener = listener;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public void setAvatarFace(@Nullable Drawable face) {
        avatarView.setImageDrawable(face);
        avatarView.setVisibility(face != null ? VISIBLE : GONE);
        // Brought to the front so the avatar draws above the other children.
        avatarView.bringToFront();
    }

    public void setAvatarDefaultPosition(int x, int y) {
        avatarX = x;
        avatarY = y;
    }

    public void resetAvatarPosition() {
        avatarView.setTranslationX(avatarX);
        avatarView.setTranslationY(avatarY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Raw coordinates are screen-based, which is what findTagged compares against.
                pressedView = findTagged(this, (int) ev.getRawX(), (int) ev.getRawY());
                // Without a tagged child or a listener no drag is scheduled, since a drop could
                // not be reported.
                if (pressedView != null && listener != null) {
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Moving more than the touch slop on either axis cancels the pending drag.
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    handler.removeCallbacks(longPress);
                }
                break;
            default:
                // Up, cancel and every other action also cancel it, so a short tap never starts a
                // drag.
                handler.removeCallbacks(longPress);
                break;
        }
        // Always false, so the children keep receiving the touches while the long press is only
        // timed alongside them.
        return false;
    }

    private void startDrag() {
        // Checked again because the tag may have been removed during the timeout.
        if (pressedView == null || pressedView.getTag(R.id.tag_drag_and_drop) == null) {
            return;
        }
        // The dragged child travels as local state, which onDragEvent reads back as the source.
        pressedView.startDragAndDrop(ClipData.newPlainText("", ""), new DragShadowBuilder(pressedView), pressedView, 0);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Drags whose local state is not a View, such as ones from other apps, are refused.
        if (!(event.getLocalState() instanceof View)) {
            return false;
        }
        View source = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true here keeps this layout receiving the later events of the drag.
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                View over = findTargetAt(event);
                // Only a change of the child underneath fires exit and enter; staying over the
                // same target fires onDragLocation instead.
                if (over != hoveredView) {
                    if (hoveredView instanceof DragAndDropTarget) {
                        ((DragAndDropTarget) hoveredView).onDragExited();
                    }
                    if (over instanceof DragAndDropTarget) {
                        ((DragAndDropTarget) over).onDragEntered();
                    }
                    hoveredView = over;
                } else if (over instanceof DragAndDropTarget) {
                    ((DragAndDropTarget) over).onDragLocation();
                }
                return true;
            case DragEvent.ACTION_DROP:
                View target = findTargetAt(event);
                // A drop on empty space or back onto the source is not reported, and a target
                // returning false from onDrop vetoes the report.
                boolean report = target != null && target != source;
                if (target instanceof DragAndDropTarget) {
                    report &= ((DragAndDropTarget) target).onDrop();
                }
                if (report && listener != null) {
                    listener.onDrop(source.getTag(R.id.tag_drag_and_drop), target.getTag(R.id.tag_drag_and_drop));
                }
                return report;
            case DragEvent.ACTION_DRAG_ENDED:
                if (hoveredView instanceof DragAndDropTarget) {
                    ((DragAndDropTarget) hoveredView).onDragEnded();
                }
                hoveredView = null;
                pressedView = null;
                return true;
            default:
                return true;
        }
    }

    private View findTargetAt(DragEvent event) {
        int[] pos = new int[2];
        getLocationOnScreen(pos);
        // Drag coordinates are relative to this layout, so its screen position is added: with the
        // layout at (0, 200) and the event at (50, 30), the point is (50, 230).
        return findTagged(this, pos[0] + (int) event.getX(), pos[1] + (int) event.getY());
    }

    /**
     * The innermost visible child under the screen point whose tag_drag_and_drop tag is set.
     */
    private static View findTagged(ViewGroup group, int screenX, int screenY) {
        Rect rect = new Rect();
        int[] pos = new int[2];
        // Walks the children from last to first, so the one drawn on top wins where children
        // overlap.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(pos);
            rect.set(pos[0], pos[1], pos[0] + child.getWidth(), pos[1] + child.getHeight());
            if (!rect.contains(screenX, screenY)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                // A tagged descendant is preferred over a tagged container that holds it.
                View inner = findTagged((ViewGroup) child, screenX, screenY);
                if (inner != null) {
                    return inner;
                }
            }
            if (child.getTag(R.id.tag_drag_and_drop) != null) {
                return child;
            }
        }
        return null;
    }
}
