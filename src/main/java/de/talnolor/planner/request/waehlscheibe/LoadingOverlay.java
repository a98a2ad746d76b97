/*
 * Frame view for the waiting state. Each constructor inflates the loading layout into the frame,
 * and setText changes the message it shows.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

public class LoadingOverlay extends FrameLayout {

    public LoadingOverlay(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public LoadingOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public LoadingOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // attachToRoot true adds the inflated views directly as children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_overlay_loading, this, true);
    }

    public void setText(@NonNull String text) {
        TextView tv = (TextView) findViewById(R.id.overlay_loading_text);
        // If the inflated layout has no text view with this id, the call does nothing.
        if (tv != null) {
            tv.setText(text);
        }
    }
}
