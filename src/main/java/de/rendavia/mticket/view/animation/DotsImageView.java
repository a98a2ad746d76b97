/*
 * Image view showing a row of dots with one highlighted. A Timer started in the constructor runs a
 * RefreshTask immediately and then once per ticket interval, and it is cancelled when the view
 * leaves its window. drawDots renders a whole row into a new bitmap each call and sets that bitmap
 * as the image.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;

import de.rendavia.mticket.common.ViewUtils;
import de.rendavia.mticket.model.ticket.DotsTicketData;

import java.util.Timer;

public final class DotsImageView extends AppCompatImageView {
    private Timer timer;
    int dotCount = 1;

    public DotsImageView(Context context, DotsTicketData ticket, int offset) {
        super(context);
        if (ticket.hasDotCount()) {
            this.dotCount = ticket.getDotCount();
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
        this.timer = new Timer();
        // The period is the ticket's interval rounded to whole milliseconds; for example, 0.75 s
        // gives 750 ms.
        this.timer.schedule(new RefreshTask(this, context, ticket, offset), 0, Math.round(ticket.getIntervalSeconds() * 1000.0f));
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
    }

    /**
     * Draws one row of dots into the view, the dot at position activeDot (1-based) highlighted.
     */
    static void drawDots(DotsImageView view, DotsTicketData ticket, int heightDp, int activeDot) {
        int height = ViewUtils.dpToPx(heightDp, view.getContext());
        int spacing = ViewUtils.dpToPx(ticket.getDotSpacing(), view.getContext());
        int dotSize = ViewUtils.dpToPx(ticket.getDotSize(), view.getContext());
        int activeDotSize = ViewUtils.dpToPx(ticket.getActiveDotSize(), view.getContext());
        // The width leaves one spacing per dot plus one extra; at least one dot is drawn even when
        // the count is zero.
        Bitmap bitmap = Bitmap.createBitmap((Math.max(ticket.getDotCount(), 1) + 1) * spacing, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int dot = 1; dot <= Math.max(ticket.getDotCount(), 1); dot++) {
            if (dot == activeDot) {
                paint.setColor(ViewUtils.parseColor(ticket.getActiveColor()));
                paint.setAntiAlias(true);
                // Each dot is centred in its own spacing slot: with 20 px spacing the centres fall
                // at 10, 30 and 50 px, and the radius is half the size, using integer division.
                canvas.drawCircle(Math.round(spacing * (dot - 0.5)), height / 2, activeDotSize / 2, paint);
            } else {
                paint.setColor(ViewUtils.parseColor(ticket.getColor()));
                paint.setAntiAlias(true);
                canvas.drawCircle(Math.round(spacing * (dot - 0.5)), height / 2, dotSize / 2, paint);
            }
        }
        view.setImageBitmap(bitmap);
    }
}
