/*
 * Holds one RSS image as alt text, a URL, a caption and optional raw bytes, any of which may be
 * null. toDrawable decodes the bytes in memory into a Drawable, and hasContent tells callers
 * whether there is anything worth showing.
 */
package de.talnolor.data.rss;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.utils.AppInfo;

import java.io.ByteArrayInputStream;

public class RssImage {
    private String altText;
    private String url;
    private String caption;

    private byte[] data; // raw image data

    /**
     * Creates an image with every field null, so hasContent returns false until something is set.
     */
    public RssImage() {
        this(null, null, null, null);
    }

    public RssImage(@Nullable String altText, @Nullable String url, @Nullable String caption, @Nullable byte[] data) {
        this.altText = altText;
        this.url = url;
        this.caption = caption;
        this.data = data;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Nullable
    public Drawable toDrawable() {
        // With no bytes, or when decoding throws, the result is null; the exception is logged only
        // in debug builds.
        if (data != null) {
            try {
                return BitmapDrawable.createFromStream(new ByteArrayInputStream(data, 0, data.length), "");
            } catch (Exception e) {
                if (AppInfo.isDebug()) {
                    Log.e("RssImage", "Error creating Drawable!", e);
                }
            }
        }
        return null;
    }

    public boolean hasContent() {
        // Alt text alone does not count as content; only bytes, a URL or a caption make the image
        // worth showing.
        return (getData() != null || getUrl() != null || getCaption() != null);
    }
}
