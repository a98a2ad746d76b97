package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a journey (e.g. of its train), named by a note key of the journey: the bundled
 * drawable of that name, lower case.
 */
public class JourneyDetailsImageView extends ImageView {

    @Nullable
    private StateListener callback;

    public JourneyDetailsImageView(Context context) {
        super(context);
    }

    public JourneyDetailsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadingCallback(@Nullable StateListener callback) {
        this.callback = callback;
    }

    /**
     * Shows the picture of the key and tells the callback whether there was one.
     */
    public void load(@Nullable String key) {
        int id = key == null || key.isEmpty() ? 0
                : getResources().getIdentifier(key.toLowerCase(), "drawable", getContext().getPackageName());
        if (id != 0) {
            setImageResource(id);
            if (callback != null) {
                callback.onLoaded();
            }
        } else {
            setImageDrawable(null);
            if (callback != null) {
                callback.onLoadFailed();
            }
        }
    }
}
