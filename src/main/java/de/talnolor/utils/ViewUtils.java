package de.talnolor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

/**
 * Small helpers for views: visibility, texts, messages, styles.
 */
public final class ViewUtils {

    /** The view visibilities in the order of the theme's visibility attributes. */
    public static final int[] VISIBILITIES = {View.VISIBLE, View.INVISIBLE, View.GONE};

    private static final float GRAYED_OUT_ALPHA = 0.4f;
    private static final int FADE_DURATION = 200;

    private ViewUtils() {
    }

    // ---- visibility

    /**
     * Shows the view, or makes it GONE. A null view is ignored.
     */
    public static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(@Nullable View view, boolean animated) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (animated) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else {
            view.setAlpha(1f);
        }
    }

    public static void hide(@Nullable final View view, boolean animated) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().cancel();
        if (animated) {
            view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(@Nullable View view, boolean animated) {
        show(view, animated);
    }

    public static void hideView(@Nullable View view, boolean animated) {
        hide(view, animated);
    }

    /**
     * Dims the view to show that it cannot be used, or shows it normally.
     */
    public static void setGrayedOut(@Nullable View view, boolean grayedOut) {
        if (view != null) {
            view.setAlpha(grayedOut ? GRAYED_OUT_ALPHA : 1f);
        }
    }

    // ---- texts

    /**
     * Sets the text; a null text view is ignored.
     */
    public static void setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Sets the text and shows the view, or hides it for an empty text.
     */
    public static void setTextOrHide(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        setVisible(view, !TextUtils.isEmpty(text));
    }

    /**
     * Like {@link #setTextOrHide(TextView, CharSequence)}, with a description for screen readers.
     */
    public static void setTextWithDescription(@Nullable TextView view, @Nullable CharSequence text,
                                              @Nullable CharSequence description) {
        if (view == null) {
            return;
        }
        setTextOrHide(view, text);
        view.setContentDescription(TextUtils.isEmpty(description) ? text : description);
    }

    @NonNull
    public static String getText(@Nullable TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    public static void setTextAppearance(@Nullable TextView view, int styleRes) {
        if (view != null && styleRes != 0) {
            view.setTextAppearance(styleRes);
        }
    }

    public static void setTextStyle(@Nullable TextView view, int styleRes) {
        setTextAppearance(view, styleRes);
    }

    /**
     * Sets the drawable at the start of the text; 0 removes it.
     */
    public static void setCompoundDrawable(@Nullable TextView view, int drawableRes) {
        if (view != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    public static void setIcon(@Nullable TextView view, int drawableRes) {
        setCompoundDrawable(view, drawableRes);
    }

    // ---- messages

    public static void showToast(@Nullable Context context, @Nullable CharSequence text, boolean longDuration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // a request's callback calls this from its own thread; a toast is made on the main one
            AppInfo.runOnUiThread(() -> Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
        }
    }

    public static void showMessage(@Nullable Context context, @Nullable CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration);
    }

    /**
     * Shows the text in a snackbar on the context's activity, else as a toast.
     */
    public static void showSnackbar(@Nullable Context context, @Nullable CharSequence text, boolean longDuration) {
        Activity activity = findActivity(context);
        View content = activity != null ? activity.findViewById(android.R.id.content) : null;
        Snackbar snackbar = content != null && text != null
                ? makeSnackbar(content, text, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT) : null;
        if (snackbar != null) {
            snackbar.show();
        } else {
            showToast(context, text, longDuration);
        }
    }

    /**
     * Makes and shows a snackbar; null without a view.
     */
    @Nullable
    public static Snackbar showSnackbar(@Nullable View view, @StringRes int textRes, int duration) {
        Snackbar snackbar = makeSnackbar(view, textRes, duration);
        if (snackbar != null) {
            snackbar.show();
        }
        return snackbar;
    }

    /**
     * Makes a snackbar that is not shown yet; null without a view.
     */
    @Nullable
    public static Snackbar makeSnackbar(@Nullable View view, @StringRes int textRes, int duration) {
        return view == null ? null : makeSnackbar(view, view.getResources().getText(textRes), duration);
    }

    @Nullable
    public static Snackbar makeSnackbar(@Nullable View view, @NonNull CharSequence text, int duration) {
        if (view == null) {
            return null;
        }
        try {
            return Snackbar.make(view, text, duration);
        } catch (IllegalArgumentException e) {
            // no parent to show a snackbar in
            return null;
        }
    }

    @Nullable
    public static Snackbar makeTextSnackbar(@Nullable View view, @NonNull CharSequence text, int duration) {
        return makeSnackbar(view, text, duration);
    }

    @Nullable
    private static Activity findActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- styles

    /**
     * Colours the refresh indicator with the theme's accent colour.
     */
    public static void applyStyle(@Nullable SwipeRefreshLayout layout) {
        if (layout != null) {
            layout.setColorSchemeColors(getThemeColor(layout.getContext(), R.attr.colorAccent));
        }
    }

    /**
     * Tints a check box or switch with the theme's accent colour.
     */
    public static void applyStyle(@Nullable CompoundButton button) {
        if (button != null) {
            CompoundButtonCompat.setButtonTintList(button,
                    ColorStateList.valueOf(getThemeColor(button.getContext(), R.attr.colorAccent)));
        }
    }

    public static void applyStyle(@Nullable TextView view, int styleRes) {
        setTextAppearance(view, styleRes);
    }

    public static void styleSwipeRefresh(@Nullable SwipeRefreshLayout layout) {
        applyStyle(layout);
    }

    public static void setupSwipeRefresh(@Nullable SwipeRefreshLayout layout) {
        applyStyle(layout);
    }

    public static void applySwipeStyle(@Nullable SwipeRefreshLayout layout) {
        applyStyle(layout);
    }

    public static void styleRefreshLayout(@Nullable SwipeRefreshLayout layout) {
        applyStyle(layout);
    }

    public static void setupRefreshLayout(@Nullable SwipeRefreshLayout layout) {
        applyStyle(layout);
    }

    /**
     * Gives the view the theme's touch feedback as background.
     */
    public static void setSelectableBackground(@Nullable View view) {
        if (view == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        view.setBackground(a.getDrawable(0));
        a.recycle();
    }

    public static void applySelectableBackground(@Nullable View view) {
        setSelectableBackground(view);
    }

    public static void setDefaultBackground(@Nullable View view) {
        setSelectableBackground(view);
    }

    /**
     * Prepares a clickable list row.
     */
    public static void setupView(@Nullable View view) {
        setSelectableBackground(view);
    }

    private static int getThemeColor(@NonNull Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0xff000000);
        a.recycle();
        return color;
    }

    // ---- ids and layout

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return View.generateViewId();
    }

    /**
     * The distance from the root's top to the view's top.
     */
    public static int getOffset(@NonNull View view, @NonNull ViewGroup root) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        root.offsetDescendantRectToMyCoords(view, rect);
        return rect.top;
    }

    /**
     * The innermost visible view at the given screen position, or null.
     */
    @Nullable
    public static View findViewAt(@NonNull View view, int rawX, int rawY) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!bounds.contains(rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), rawX, rawY);
                if (found != null) {
                    return found;
                }
            }
        }
        return view;
    }

    /**
     * The view itself when it is a text view, else the first text view inside it, or null.
     */
    @Nullable
    public static TextView findTextView(@Nullable View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Grows the touch area of the child by the given pixels on each side, through its parent.
     */
    public static void expandTouchArea(@Nullable final View child, @Nullable final View parent, final int extraPx) {
        if (child == null || parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).offsetDescendantRectToMyCoords(child, rect);
            }
            rect.inset(-extraPx, -extraPx);
            parent.setTouchDelegate(new TouchDelegate(rect, child));
        });
    }

    /**
     * The width of the side bar that a tablet shows beside the content; 0 on a phone.
     */
    public static int getSidebarWidth(@NonNull Context context) {
        return AppInfo.isTablet(context)
                ? context.getResources().getDimensionPixelSize(R.dimen.haf_android_default_increment) : 0;
    }
}
