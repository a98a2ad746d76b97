/*
 * Lays out a two-row header from the current HeaderConfig, sizing each area from the template
 * height in dp. Background, left and right children are added only when createView returns a view.
 * The top element of the config is never read. Left and right children wrap their content and sit
 * vertically centered against their own side. With a bottom element the background area is made
 * twice the template height so it spans both rows; without one the bottom area is hidden and the
 * background covers one row.
 */
package de.rendavia.mticket.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.rendavia.mticket.common.ViewUtils;
import de.rendavia.mticket.model.ticket.HeaderConfig;
import de.rentero.mobile.android.R;

public class TicketHeaderViewVDV extends TicketHeaderView {

    @SuppressWarnings("unused")
    private static final String TAG = TicketHeaderViewVDV.class.getSimpleName();

    // region constructors

    public TicketHeaderViewVDV(Context context) {
        super(context);
    }

    public TicketHeaderViewVDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // endregion

    //region TicketHeaderView

    @Override
    final int getLayoutId() {
        return R.layout.rentero_ticket_header_vdv;
    }

    @Override
    final void refresh() {
        // Height in dp. setGroupHeight converts it to pixels for each area.
        final int headerHeight = getTemplate().getHeight();
        final HeaderConfig header = getHeaderConfig();
        final View backgroundChild = createView(header.getBackground());
        final View leftChild = createView(header.getLeft());
        final View rightChild = createView(header.getRight());
        final View bottomChild = createView(header.getBottom());

        if (backgroundChild != null) {
            addChildToArea(R.id.rentero_ticket_header_background, backgroundChild);
        }
        if (leftChild != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            leftChild.setLayoutParams(lp);
            addChildToArea(R.id.rentero_ticket_header_left, leftChild);
        }
        if (rightChild != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            rightChild.setLayoutParams(lp);
            addChildToArea(R.id.rentero_ticket_header_right, rightChild);
        }

        // Fetched before the null checks because both branches below change its visibility.
        ViewGroup bottomArea = getArea(R.id.rentero_ticket_header_bottom);
        // Visibility is set in both cases, so the area always matches the current config. An area
        // hidden for a config without a bottom element is shown again once one is present.
        if (bottomChild == null) {
            bottomArea.setVisibility(GONE);
        }
        if (bottomChild != null) {
            // A ViewGroup child gets the header height itself, as well as its area below.
            if (bottomChild instanceof ViewGroup) {
                setGroupHeight((ViewGroup) bottomChild, headerHeight);
            }
            addChildToArea(R.id.rentero_ticket_header_bottom, bottomChild);
            bottomArea.setVisibility(VISIBLE);
        }
        setHeaderHeightById(R.id.rentero_ticket_header_left, headerHeight);
        setHeaderHeightById(R.id.rentero_ticket_header_right, headerHeight);
        setHeaderHeightById(R.id.rentero_ticket_header_bottom, headerHeight);
        if (bottomChild == null) {
            setHeaderHeightById(R.id.rentero_ticket_header_background, headerHeight);
        } else {
            // Example: a template height of 48 gives left, right and bottom areas of 48 dp each
            // and a 96 dp background behind both rows.
            setHeaderHeightById(R.id.rentero_ticket_header_background, headerHeight * 2);
        }
    }

    // endregion

    private void setHeaderHeightById(final int id, final int height) {
        final ViewGroup header = getArea(id);
        setGroupHeight(header, height);
    }

    private void setGroupHeight(ViewGroup group, int height) {
        // The conversion runs even for a null group, which then changes nothing.
        int heightPixel = ViewUtils.dpToPx(height, getContext());
        if (group != null) {
            group.getLayoutParams().height = heightPixel;
            // Changing the height on the existing params object does not start a layout pass on
            // its own, so one is requested here.
            group.requestLayout();
        }
    }

}
