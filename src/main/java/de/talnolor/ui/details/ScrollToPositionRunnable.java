/*
 * Scrolls the journey details list to a position counted from the offset the adapter reports for
 * view type 6.
 */
package de.talnolor.ui.details;

class ScrollToPositionRunnable implements Runnable {

    final JourneyDetailsController holder;
    final int position;

    ScrollToPositionRunnable(JourneyDetailsController holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // When the adapter has items but nothing is laid out yet, scrolling waits for the next
        // layout.
        if (holder.adapter.getItemCount() > 0 && holder.recyclerView.getChildCount() == 0) {
            holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
            return;
        }

        int section = holder.adapter.offsetForViewType(6);

        // Example: an offset of 4 and a position of 2 scroll to item 6.
        holder.recyclerView.getLayoutManager().scrollToPosition(section + position);
    }
}
