/*
 * BaseClock drawn over a filled oval of the given color, with its calendar set from server time.
 */
package de.rendavia.mticket.view.clock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import de.rendavia.mticket.common.SyncState;

import java.util.Calendar;

public final class OvalClock extends BaseClock {
    private Calendar calendar = null;
    private Drawable background = null;

    public OvalClock(Context context, int iColor) {
        super(context);
        // Field initializers run after super(), so calendar is null at this point and the branch
        // is taken on construction.
        if (calendar == null) {
            calendar = SyncState.getServerCalendar();
            super.setCalendar(calendar);
        }
        // The oval is kept in background and set as the view background, so it fills the view
        // bounds behind the dial.
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(iColor);
        this.background = shape;
        this.setBackgroundDrawable(this.background);
    }
}
