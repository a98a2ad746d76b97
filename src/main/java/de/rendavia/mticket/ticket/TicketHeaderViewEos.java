/*
 * Fills the five header areas of the rentero_ticket_header layout (background, left, top, bottom,
 * right) with views built from the current HeaderConfig, and stretches each view to fill its area.
 * For the left and right areas only, a color or gradient element also clears the padding of the
 * container it was added to.
 */
package de.rendavia.mticket.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.rendavia.mticket.model.ticket.ColorElement;
import de.rendavia.mticket.model.ticket.GradientColorElement;
import de.rendavia.mticket.model.ticket.HeaderConfig;
import de.rendavia.mticket.model.ticket.TicketElement;
import de.rentero.mobile.android.R;

public class TicketHeaderViewEos extends TicketHeaderView {

    @SuppressWarnings("unused")
    private static final String TAG = TicketHeaderViewEos.class.getSimpleName();

    // region constructors

    public TicketHeaderViewEos(Context context) {
        super(context);
    }

    public TicketHeaderViewEos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // endregion

    //region TicketHeaderView

    @Override
    final int getLayoutId() {
        return R.layout.rentero_ticket_header;
    }

    @Override
    final void refresh() {
        HeaderConfig header = getHeaderConfig();
        View child;

        // Each area follows the same create, stretch and add steps. matchParentLayout does nothing
        // for a null view, so an element that yields no view gets no layout params here.
        child = createView(header.getBackground());
        matchParentLayout(child);
        addChildToArea(R.id.rentero_ticket_header_background, child);

        child = createView(header.getLeft());
        matchParentLayout(child);
        addChildToArea(R.id.rentero_ticket_header_left, child);
        // Runs after addChildToArea because getParent() stays null until the view is inside a
        // container, and then nothing is cleared. The background, top and bottom areas keep their
        // padding.
        clearContainerPadding(header.getLeft(), child);

        child = createView(header.getTop());
        matchParentLayout(child);
        addChildToArea(R.id.rentero_ticket_header_top, child);

        child = createView(header.getBottom());
        matchParentLayout(child);
        addChildToArea(R.id.rentero_ticket_header_bottom, child);

        child = createView(header.getRight());
        matchParentLayout(child);
        addChildToArea(R.id.rentero_ticket_header_right, child);
        clearContainerPadding(header.getRight(), child);
    }

    // endregion

    private static void matchParentLayout(View view) {
        if (view != null) {
            // MATCH_PARENT in both directions makes the child cover its whole area.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
        }
    }

    // Color elements fill their whole area, so the surrounding container gets no padding.
    private static void clearContainerPadding(TicketElement element, View view) {
        // Both branches do the same thing. A null element matches neither instanceof test, so its
        // container keeps its padding.
        if (element instanceof ColorElement) {
            if (view != null && view.getParent() != null) {
                ((ViewGroup)view.getParent()).setPadding(0, 0, 0, 0);
            }
        } else if (element instanceof GradientColorElement) {
            if (view != null && view.getParent() != null) {
                ((ViewGroup)view.getParent()).setPadding(0, 0, 0, 0);
            }
        }
    }

}
