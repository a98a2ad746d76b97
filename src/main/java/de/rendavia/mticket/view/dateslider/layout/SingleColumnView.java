package de.rendavia.mticket.view.dateslider.layout;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import de.rendavia.mticket.view.dateslider.SliderContainer;
import de.rentero.mobile.android.R;

import java.util.Calendar;

/**
 * The view of the date slider dialog: the slider container with its columns, and the OK and
 * Cancel buttons. This one has a single column of days.
 */
public class SingleColumnView extends LinearLayout {

    protected final SliderContainer container;

    public SingleColumnView(Context context) {
        this(context, true);
        container.addColumn(Calendar.DAY_OF_YEAR, 1, "EEE, dd.MM.yyyy");
    }

    /**
     * For the views with other columns, which they add to the container.
     */
    protected SingleColumnView(Context context, boolean withButtons) {
        super(context);
        setOrientation(VERTICAL);
        container = new SliderContainer(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (withButtons) {
            final LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(HORIZONTAL);
            final Button cancel = new Button(context);
            cancel.setId(R.id.rentero_dateSliderCancelButton);
            cancel.setText(R.string.dialog_cancel);
            final Button ok = new Button(context);
            ok.setId(R.id.rentero_dateSliderOkButton);
            ok.setText(R.string.dialog_set);
            buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
