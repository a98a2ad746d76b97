/*
 * Fragment that displays a network map plan image, scaled to fit its view. When the view is
 * created, a background thread first downloads the plan if it needs an update and is not local. It
 * then decodes the file if one exists and hands the bitmap back to the UI thread.
 */
package de.talnolor.maps.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.NetworkMapPlan;

/**
 * Shows a network map plan, fetching its file first when it is out of date.
 */
public class NetworkMapPlanScreen extends TalnolorFragment {
    private final NetworkMapPlan plan;
    private ImageView imageView;

    public NetworkMapPlanScreen(TalnolorActivityHost host, @Nullable TalnolorFragment parent, @NonNull NetworkMapPlan plan) {
        super(host);
        this.plan = plan;
        if (parent != null) {
            setOnBackTarget(parent);
        }
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Download and decoding run off the main thread, so the view is returned empty at once.
        new Thread(() -> {
            if (plan.isUpdateNeeded() && !plan.isLocal()) {
                plan.download();
            }
            final Bitmap bitmap = plan.getFile().isFile() ? BitmapFactory.decodeFile(plan.getFile().getPath()) : null;
            // post runs the setter on the UI thread; when no file exists the bitmap is null and
            // the image is cleared.
            imageView.post(() -> imageView.setImageBitmap(bitmap));
        }).start();
        return imageView;
    }
}
