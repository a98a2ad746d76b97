/*
 * Static UI helpers: deferred focus and cursor placement on the main looper, keyboard hiding,
 * scrolling a form to its first flagged field, theme lookup keyed on the active backend's client
 * id, and drawable loading by resource name or from Base64 text. Theme colors and drawables are
 * both read from a one-entry TypedArray. That array is obtained against the style chosen by
 * getThemeResId, which falls back to ThemeDefault and throws if neither style exists.
 */
package de.rendavia.mticket.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.LayoutField;
import de.rentero.mobile.android.R;

import java.io.ByteArrayInputStream;

/**
 * This class implements some helpful View stuff.
 */
public class ViewUtils {

    private static final String TAG = "d";

    /**
     * A 0 ms delay defers the focus request until the current message has been handled. The
     * no-argument Handler binds to the calling thread's looper, so this must run on a thread that
     * has one.
     */
    public static void requestFocusDelayed(View view) {
        new Handler().postDelayed(new RequestFocusRunnable(view), 0);
    }

    public static void focusEditText(EditText editText) {
        requestFocusDelayed(editText);

        // Posted after the focus runnable to the same looper queue with the same delay, so the
        // cursor moves to the end only after focus has been requested.
        new Handler().postDelayed(new CursorToEndRunnable(editText), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        final View view = activity.getCurrentFocus();
        final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if ((view != null) && (inputManager != null)) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void scrollToFirstError(final FieldContainer container, final ScrollView scrollView) {

        // Scroll to first errored field if there is any
        LogCat.v(TAG, "scrollToErrorField");
        LayoutField firstErrorField = container.findActiveField();
        if (firstErrorField != null) {
            LogCat.v(TAG, "scrollToErrorField firstErrorField=" + firstErrorField);
            // Adds the heights of all blocks before the field's block to the field's own bottom.
            // For example, a field with bottom 120 in block index 2, after blocks of height 300
            // and 200, scrolls to y 620.
            int height = firstErrorField.getBottom();
            int blockIndex = container.indexOfBlock(firstErrorField);
            for (int i = 0; i < blockIndex; i++) {
                height += container.getBlock(i).getHeight();
            }
            LogCat.v(TAG, "scrollToErrorField height: " + height);
            scrollView.scrollTo(0, height);
        } else {
            LogCat.d(TAG, "but no Error Field Found!");
        }
    }

    /**
     * Gets a color of a theme
     *
     * @param context
     * @param resId   The resource Id in the theme of the color
     * @return The color value
     */
    public static int getThemeColor(Context context, int resId) {
        return resolveThemeColor(context, resId);
    }

    /**
     * Returns 0 when reading the attribute as a color throws. The TypedArray is recycled in every
     * case.
     */
    public static int resolveThemeColor(Context context, int resId) {
        int c = 0;
        TypedArray a = getThemeAttributes(context, resId);
        try {
            // Observe ressource id!!!!
            c = a.getColor(0, 0);
        } catch (Exception e) {
            String attrName = context.getResources().getResourceName(resId);
            "getThemeColor() error at attr_name: ".concat(attrName).concat(" (id: ").concat(String.valueOf(resId)).concat(")");
        } finally {
            a.recycle();
        }
        return c;
    }

    /**
     * Same lookup as resolveThemeColor, but reads a resource id; 0 is returned when none can be
     * read.
     */
    public static int getThemeDrawableId(Context context, int resId) {
        int d = 0;
        TypedArray a = getThemeAttributes(context, resId);
        try {
            // Observe ressource id in typed a!
            d = a.getResourceId(0, 0);
        } catch (Exception e) {
            String attrName = context.getResources().getResourceName(resId);
            "getThemeDrawable() error at attr_name: ".concat(attrName).concat(" (id: ").concat(String.valueOf(resId)).concat(")");
        } finally {
            a.recycle();
        }

        return d;
    }

    /**
     * Resolves the single attribute resId against the backend-specific style, so index 0 of the
     * result holds that attribute.
     */
    private static TypedArray getThemeAttributes(Context context, int resId) {
        return context.getTheme().obtainStyledAttributes(getThemeResId(context), new int[]{
                resId});
    }

    public static Drawable getDrawableByName(final Context context, final String fileName) {

        final Resources resources = context.getResources();
        // R.raw.info_options only serves to find the app's resource package name for the lookup.
        // The method returns null when no drawable of that name exists.
        final String packageName = resources.getResourcePackageName(R.raw.info_options);
        final int resourceId = context.getResources().getIdentifier(fileName, "drawable", packageName);
        if (resourceId == 0) {
            LogCat.e(TAG, "getDrawableByName(): No drawable found with the name \"" + fileName + "\"");
            return null;
        }
        return context.getResources().getDrawable(resourceId);
    }

    /**
     * Decodes the Base64 text into image bytes. Any exception thrown while decoding or building
     * the bitmap falls back to the fallback_pixel drawable, so a drawable is still returned.
     */
    public static Drawable decodeBase64Drawable(Context context, final String drawableStr) {

        BitmapDrawable drawable;
        try {
            // Try decoding Base64 Format
            final ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(Base64.decode(drawableStr, Base64.DEFAULT));
            drawable = new BitmapDrawable(context.getResources(), byteArrayStream);
        } catch (Exception e) {
            LogCat.stackTrace(TAG, e.getMessage(), e);
            drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.fallback_pixel);
        }
        return drawable;
    }

    /**
     * Styles are looked up by the active backend's client id. A client id without a matching style
     * uses ThemeDefault, and when ThemeDefault is also missing a RuntimeException is thrown.
     */
    public static int getThemeResId(Context context) {
        final Backend backend = BackendManager.getActiveBackend();
        int resid = getThemeResIdByName(context, backend.getClientId());
        if (resid == 0) {
            resid = getThemeResIdByName(context, "ThemeDefault");
            if (resid == 0) {
                throw new RuntimeException("No machting Theme found. Even a default Theme is not available.");
            }
        }
        return resid;
    }

    /**
     * getIdentifier returns 0 when no style of that name exists in the app's resource package.
     */
    private static int getThemeResIdByName(Context context, final String name) {
        final String packageName = ResourceHelper.getResourcePackage(context.getResources());
        return context.getResources().getIdentifier(name, "style", packageName);
    }
}
