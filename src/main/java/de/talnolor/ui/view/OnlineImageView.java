package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that loads its image from a URL in the background. The old image stays until
 * the new one is loaded; the listener hears the result, also a failed one.
 */
public class OnlineImageView extends AppCompatImageView {

    /**
     * Whether the loaded image is scaled down to the size of the view.
     */
    boolean downscale;
    @Nullable
    OnDrawableLoadedListener drawableLoadedListener;
    @Nullable
    private ImageDownloadTask task;

    public OnlineImageView(Context context) {
        this(context, null);
    }

    public OnlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeBitmap(boolean downscale) {
        this.downscale = downscale;
    }

    public void setOnDrawableLoadedListener(@Nullable OnDrawableLoadedListener listener) {
        this.drawableLoadedListener = listener;
    }

    /**
     * Starts loading the image; a load still running for an earlier URL is cancelled.
     */
    public void setImageUrl(@Nullable String url) {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        task = new ImageDownloadTask(this, getContext());
        task.execute(url);
    }
}
