package de.talnolor.planner.request.waehlscheibe;

import android.view.View;
import android.view.ViewTreeObserver;

import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.view.CircularLayout;
import de.talnolor.utils.ViewUtils;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialRequestFragment fragment;
    final CircularLayout circularLayout;
    final DragAndDropLayout dragLayout;

    LayoutListener(DialRequestFragment fragment, CircularLayout circularLayout, DragAndDropLayout dragLayout) {
        this.fragment = fragment;
        this.circularLayout = circularLayout;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes placement run once per registration instead of on
        // every later layout pass.
        circularLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // set right default position of drag-and-drop-layout
        View view = circularLayout.getCenterView();
        // With no centre view yet, only the final reset runs, using whatever default position was
        // set earlier.
        if (view != null) {
            // use the height of the center view's text view if it has one, else the height of the center view
            View textview = ViewUtils.findTextView(view);
            if (textview != null) {
                // determine the screen positions of the drag layout and the center view
                int[] rootPos = new int[2];
                dragLayout.getLocationOnScreen(rootPos);
                int[] pos_norm = new int[2];
                view.getLocationOnScreen(pos_norm);

                // calculate the position
                int defX = pos_norm[0] - rootPos[0] - (dragLayout.getAvatarView().getWidth() - view.getWidth()) / 2;
                // defX centres the avatar horizontally over the centre view. defY puts the
                // avatar's bottom edge half the text view's height below the view's top. For
                // example, with view y 600, layout y 100, avatar height 150 and text height 40:
                // 600-100-150+20 = 370. Integer division truncates.
                int defY = pos_norm[1] - rootPos[1] - dragLayout.getAvatarView().getHeight() + textview.getHeight() / 2;

                // put drag layout to the specified default position
                dragLayout.setAvatarDefaultPosition(defX, defY);
                dragLayout.resetAvatarPosition();
            } else {
                // determine the screen positions of the drag layout and the center view
                int[] rootPos = new int[2];
                dragLayout.getLocationOnScreen(rootPos);
                int[] pos_norm = new int[2];
                view.getLocationOnScreen(pos_norm);

                // calculate the position
                int defX = pos_norm[0] - rootPos[0] - (dragLayout.getAvatarView().getWidth() - view.getWidth()) / 2;
                // Same as above, but uses half of the centre view's own height.
                int defY = pos_norm[1] - rootPos[1] - dragLayout.getAvatarView().getHeight() + view.getHeight() / 2;

                // put drag layout to the specified default position
                dragLayout.setAvatarDefaultPosition(defX, defY);
                dragLayout.resetAvatarPosition();
            }
        }
        // finally reset the position
        dragLayout.resetAvatarPosition();
    }
}
