package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import de.talnolor.data.Section;

import java.util.Locale;

/**
 * Helpers that load, scale and draw bitmaps, and find icons by name.
 * <p>
 * An icon named XYZ is the drawable resource haf_xyz.
 */
public final class BitmapUtils {

    private static final String ICON_PREFIX = "haf_";
    private static final float SHADE_FACTOR = 0.85f;

    private BitmapUtils() {
    }

    // ---- drawables to bitmaps

    /**
     * The drawable at its own size (at least one pixel).
     */
    @Nullable
    public static Bitmap toBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return draw(drawable, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }

    public static Bitmap fromDrawable(@Nullable Drawable drawable) {
        return toBitmap(drawable);
    }

    /**
     * The drawable fitted into a square of the given size, keeping its proportions.
     */
    @Nullable
    public static Bitmap toBitmap(@NonNull Context context, @Nullable Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return draw(drawable, Math.max(1, size), Math.max(1, size));
        }
        float scale = (float) size / Math.max(w, h);
        return draw(drawable, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
    }

    public static Bitmap createBitmap(@NonNull Context context, @Nullable Drawable drawable, int size) {
        return toBitmap(context, drawable, size);
    }

    public static Bitmap createBitmap(@NonNull Context context, int drawableRes, int size) {
        return toBitmap(context, ContextCompat.getDrawable(context, drawableRes), size);
    }

    public static Bitmap fromResource(@NonNull Context context, int drawableRes, int size) {
        return createBitmap(context, drawableRes, size);
    }

    /**
     * The drawable resource at the given size; a value that is no drawable resource is taken as a
     * colour, and gives a circle of that colour.
     */
    public static Bitmap loadBitmap(@NonNull Context context, int drawableOrColor, int size) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, drawableOrColor);
        } catch (Resources.NotFoundException e) {
            // a colour
        }
        if (drawable != null) {
            return toBitmap(context, drawable, size);
        }
        int side = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(drawableOrColor);
        new Canvas(bitmap).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return bitmap;
    }

    private static Bitmap draw(@NonNull Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    // ---- scaling

    /**
     * The bitmap scaled so that its longer side has the given size.
     */
    @Nullable
    public static Bitmap scaleBitmap(@NonNull Context context, @Nullable Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap getScaledBitmap(@NonNull Context context, @Nullable Bitmap bitmap, int size) {
        return scaleBitmap(context, bitmap, size);
    }

    public static Bitmap getScaledBitmap(@NonNull Context context, int drawableRes, int size) {
        return createBitmap(context, drawableRes, size);
    }

    /**
     * The largest power of two by which the image in the options can be reduced while staying at
     * least the given size.
     */
    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int width, int height) {
        int inSampleSize = 1;
        if (options.outHeight > height || options.outWidth > width) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // ---- drawing

    /**
     * A copy of the base with the overlay drawn over it, stretched to the base's size.
     */
    @NonNull
    public static Bitmap overlay(@NonNull Bitmap base, @Nullable Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }

    /**
     * The text drawn in the middle of a copy of the mask, in the mask's size.
     */
    @NonNull
    public static Bitmap createTextBitmap(@NonNull Context context, @NonNull String text, @NonNull Bitmap mask) {
        Bitmap bitmap = mask.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(bitmap.getHeight() / 2f);
        float maxWidth = bitmap.getWidth() * 0.8f;
        float width = paint.measureText(text);
        if (width > maxWidth) {
            paint.setTextSize(paint.getTextSize() * maxWidth / width);
        }
        float y = bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, bitmap.getWidth() / 2f, y, paint);
        return bitmap;
    }

    /**
     * The colour a little darker, alpha kept.
     */
    public static int shadeColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * SHADE_FACTOR),
                (int) (Color.green(color) * SHADE_FACTOR), (int) (Color.blue(color) * SHADE_FACTOR));
    }

    // ---- icons by name

    /**
     * The drawable of the icon name, or null without one.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @Nullable String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        String name = iconName.toLowerCase(Locale.ROOT);
        if (!name.startsWith(ICON_PREFIX)) {
            name = ICON_PREFIX + name;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @Nullable Section section) {
        return section == null ? null : getDrawable(context, section.getIconName());
    }

    /**
     * The icon of a message: its own icon, else the general message icon.
     */
    @Nullable
    public static Drawable getMessageIcon(@NonNull Context context, @Nullable Section message) {
        Drawable icon = getDrawable(context, message);
        return icon != null ? icon : getDrawable(context, "message");
    }

    /**
     * The bitmap of a photo, to be stored; null for none.
     */
    @Nullable
    public static Bitmap decode(@Nullable Drawable photo) {
        return toBitmap(photo);
    }

    /**
     * The storage id in a photo key, 0 for none.
     */
    public static int decode(@Nullable String photoKey) {
        if (photoKey == null) {
            return 0;
        }
        try {
            return Integer.parseInt(photoKey.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
