/*
 * Plain frame layout serving as the area below a map, with no behaviour of its own.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * Area shown below a map.
 */
public class BasicMapFooterView extends FrameLayout {
    public BasicMapFooterView(@NonNull Context context) {
        super(context);
    }
}
