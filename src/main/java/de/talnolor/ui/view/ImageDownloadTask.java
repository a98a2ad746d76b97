/*
 * Downloads an image in the background for an OnlineImageView and decodes it into a
 * BitmapDrawable. On the main thread it then passes the result to the view's load listener and
 * shows it. A failed fetch, a decode error or a cancellation yields null: the listener still
 * receives null, while the view keeps its current image. When the view asks for downscaling and is
 * already measured, the bitmap is decoded with a sample size fitted to the view's size.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import de.talnolor.utils.AppInfo;

class ImageDownloadTask extends AsyncTask<String,Void,Drawable> {

    final OnlineImageView view;
    private de.talnolor.push.HttpClient downloader;
    private Context context;

    ImageDownloadTask(OnlineImageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return download(params);
    }

    protected Drawable download(String... links) {
        byte[] data;
        // Only the first parameter is used as the URL.
        String link = links[0];
        // fetch data
        downloader = de.talnolor.push.HttpClientFactory.create(context);
        try {
            data = downloader.fetch(link, null, de.talnolor.data.TalnolorDataTypes.HttpMethod.GET);
        } catch (de.talnolor.app.ServerException e) {
            if (AppInfo.isDebug())
                Log.e("OnlineImageView", "Download of image failed", e);
            // A ServerException is logged only in debug builds and is then treated as missing
            // data, which leads to a null result.
            data = null;
        }
        // convert to drawable
        if (!isCancelled())
        {
            if (data != null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // resize image based on draw size (also set in BitmapFactory.Options )
                    if (view.downscale && width > 0 && height > 0) {
                        // This first decode only reads the dimensions into options, so the sample
                        // size can be computed without allocating the full bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        options.inSampleSize = de.talnolor.utils.BitmapUtils.calculateInSampleSize(options, width, height);
                        options.inJustDecodeBounds = false;
                    }
                    // Checked again after the bounds pass so that a cancelled task skips the
                    // costly full decode.
                    if (isCancelled())
                        return null;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Thrown so that a null decode result follows the same debug logging path as
                    // other decode errors.
                    if (bitmap == null)
                        throw new Exception("Bitmap is null!");
                    return new BitmapDrawable(context.getResources(), bitmap);
                } catch (Exception e) {
                    if (AppInfo.isDebug())
                        Log.e("OnlineImageView", "Error decoding image!", e);
                }
            }
        }
        return null;

    }

    /**
     * When the task is cancelled, AsyncTask calls onCancelled instead, so neither the listener nor
     * the view is updated.
     */
    @Override
    protected void onPostExecute(Drawable drawable) {
        showImage(drawable);
    }

    /**
     * The listener is told even about null, so callers learn of failures; the drawable is applied
     * only when it is non-null.
     */
    protected void showImage(Drawable drawable) {
        super.onPostExecute(drawable);
        if (view.drawableLoadedListener != null) {
            view.drawableLoadedListener.onDrawableLoaded(drawable);
        }
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }


}
