/*
 * On the first finger-down on a row's drag handle, this listener asks the adapter's
 * ItemTouchHelper to start dragging that row's holder; other motion events do nothing here.
 */
package de.talnolor.home.takemethere;

import android.view.MotionEvent;
import android.view.View;

import de.talnolor.home.view.EditorItemViewHolder;

/**
 * Starts dragging a module row as soon as its handle is touched.
 */
class DragHandleTouchListener implements View.OnTouchListener {
    final ModuleListAdapter adapter;
    final EditorItemViewHolder holder;

    DragHandleTouchListener(ModuleListAdapter adapter, EditorItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.touchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the handle's other touch handling still
        // runs.
        return false;
    }
}
