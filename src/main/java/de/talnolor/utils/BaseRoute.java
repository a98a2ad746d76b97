package de.talnolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.Journey;
import de.talnolor.data.LineStyle;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.SimpleLine;
import de.talnolor.data.TalnolorDataTypes;

import es.treenovum.desktop_app.ui.R;

import java.util.Locale;

/**
 * The look of a product (a line, a section, a station's products): its icon, colours and text.
 * <p>
 * The icon of a product class with bit n is the drawable haf_prod_n, a named icon (for example
 * "walk", "change", "unknown") the drawable haf_prod_&lt;name&gt;; without such a drawable the
 * product marker is shown. The colour is the line's colour code where the data has one, else the
 * default line colour.
 */
public class BaseRoute {

    private static final String ICON_PREFIX = "haf_prod_";
    private static final int NO_INDEX = -1;

    protected final Context context;
    @NonNull
    private final String iconKey;
    @Nullable
    private final String text;
    private final int index;
    private final int changeIndex;

    /**
     * @param source what the look is for: a {@link Product}, {@link Journey}, {@link ItinerarySection},
     *               {@link Connection}, {@link GeoLocation} or {@link LineStyle}, an icon index
     *               ({@link Integer}) or an icon name ({@link String}); null for the default look
     */
    public BaseRoute(@NonNull Context context, @Nullable Object source) {
        this.context = context;
        LineStyle style = null;
        Product product = null;
        String key = "unknown";
        String name = null;
        if (source instanceof Integer) {
            key = String.valueOf(source);
        } else if (source instanceof String) {
            key = ((String) source).toLowerCase(Locale.ROOT);
        } else if (source instanceof Product) {
            product = (Product) source;
        } else if (source instanceof Journey) {
            Journey journey = (Journey) source;
            product = journey.getLine() != null ? journey.getLine() : journey.getTrain();
        } else if (source instanceof ItinerarySection) {
            ItinerarySection section = (ItinerarySection) source;
            style = section.getDisplayStyle();
            if (section instanceof ConnectionLoadable) {
                product = ((ConnectionLoadable) section).getLine();
            } else {
                key = "walk";
            }
        } else if (source instanceof Connection) {
            Connection connection = (Connection) source;
            product = connection.getDetails();
            key = keyForClass(connection.getProductClass(), key);
            name = connection.getName();
        } else if (source instanceof GeoLocation) {
            GeoLocation location = (GeoLocation) source;
            key = keyForClass(location.getProductMask(), key);
            name = location.getName();
        }
        if (source instanceof LineStyle) {
            style = (LineStyle) source;
        }
        if (product != null) {
            key = keyForClass(product.getProductClass(), key);
            name = product.getDisplayName() != null ? product.getDisplayName() : product.getName();
        }
        this.iconKey = key;
        this.text = name;
        this.index = style != null ? style.getIndex() : NO_INDEX;
        this.changeIndex = style != null ? style.getColorCode() : NO_INDEX;
    }

    @NonNull
    private static String keyForClass(int productClass, @NonNull String fallback) {
        return productClass > 0 ? String.valueOf(Integer.numberOfTrailingZeros(productClass)) : fallback;
    }

    /**
     * The default look, without a product.
     */
    public static BaseRoute fromContext(@NonNull Context context) {
        return new BaseRoute(context, null);
    }

    public static BaseRoute forProduct(@NonNull Context context, @Nullable Object product) {
        return new BaseRoute(context, product);
    }

    /**
     * The look of a transfer between two sections.
     */
    public static BaseRoute getTransferResources(@NonNull Context context) {
        return new BaseRoute(context, "change");
    }

    // ---- icon

    @DrawableRes
    public int getIconResId() {
        int id = context.getResources().getIdentifier(ICON_PREFIX + iconKey, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.haf_prod_marker;
    }

    @DrawableRes
    public int getIconResource() {
        return getIconResId();
    }

    @DrawableRes
    public int getDrawableResId() {
        return getIconResId();
    }

    @Nullable
    public Drawable getDrawable() {
        return ContextCompat.getDrawable(context, getIconResId());
    }

    @Nullable
    public Drawable getIcon() {
        return getDrawable();
    }

    /**
     * The icon with the given height in pixels.
     */
    @Nullable
    public Bitmap getIcon(int height) {
        return BitmapUtils.toBitmap(context, getDrawable(), height);
    }

    @Nullable
    public Bitmap getBitmap(int height) {
        return getIcon(height);
    }

    @Nullable
    public Bitmap createBitmap(int height) {
        return getIcon(height);
    }

    // ---- colours and text

    public int getDefaultColor() {
        return ContextCompat.getColor(context, R.color.haf_perl_default);
    }

    /**
     * The line's colour, else the default colour.
     */
    public int getColor() {
        return changeIndex > 0 ? changeIndex | 0xFF000000 : getDefaultColor();
    }

    public int getCustomColor() {
        return getColor();
    }

    public int getLineColor() {
        return getColor();
    }

    public int getBackgroundColor() {
        return getColor();
    }

    public int getBorderColor() {
        return getColor();
    }

    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.haf_product_signet_text);
    }

    /**
     * The shape of the product's signet; all products use the plain one.
     */
    public int getShape() {
        return 0;
    }

    /**
     * The product's name, null without a product.
     */
    @Nullable
    public String getText() {
        return text;
    }

    // ---- line style

    /**
     * The product as a line drawn in the given style, for a route without its own section.
     */
    @NonNull
    public SectionStyle createStyle(@NonNull TalnolorDataTypes.LineStyle lineStyle) {
        return new SimpleLine(text, text, text, lineStyle);
    }

    /**
     * The index of the line style, -1 without one.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The colour code of the line style, -1 without one.
     */
    public int getChangeIndex() {
        return changeIndex;
    }

    public int getDisplayIndex() {
        return getIndex();
    }
}
