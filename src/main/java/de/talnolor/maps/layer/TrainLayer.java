/*
 * Matches live-map journeys to the configured products and renders their marker bitmaps.
 * getProduct picks the first product whose bits overlap the journey's product bitfield.
 * createMarker drops journeys whose product is missing or disabled, then draws a normal and a
 * selected bitmap. getIcon returns either the plain drawable or a labelled bitmap. Every bitmap
 * here comes from drawIcon, which lays out a square icon cell with an optional label to its right.
 */
package de.talnolor.maps.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.TrainJourney;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.livemap.ProductIcon;
import de.talnolor.maps.livemap.ProductIconProvider;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.utils.BaseRoute;

import java.util.List;

/**
 * The vehicles of the live map: matches them to the configured products and draws their icons.
 */
public class TrainLayer implements ProductIconProvider {

    private final Context context;
    @Nullable
    private final List<LiveMapProduct> products;

    public TrainLayer(Context context, @Nullable List<LiveMapProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Nullable
    @Override
    public LiveMapProduct getProduct(TrainJourney journey) {
        if (products == null || journey == null || journey.getProduct() == null) {
            return null;
        }
        // The first product in list order that shares any bit wins, so list order decides between
        // overlapping products. Bits 6 checked against products listed with 4 and then 2 return
        // the one with 4.
        int bits = journey.getProduct().getBitfield();
        for (LiveMapProduct product : products) {
            if ((product.getProdBitsDecimal() & bits) != 0) {
                return product;
            }
        }
        return null;
    }

    @Override
    public ProductIcon getIcon(LiveMapProduct product, TrainJourney journey, boolean withLabel, boolean withHint) {
        ProductIcon icon = new ProductIcon();
        Drawable drawable = BaseRoute.forProduct(context, journey.getProduct()).getDrawable();
        // Without a label, the caller gets the resource id and the drawable to render itself. With
        // a label, a finished bitmap is drawn.
        if (!withLabel) {
            icon.iconResId = BaseRoute.forProduct(context, journey.getProduct()).getIconResId();
            icon.drawable = drawable;
        } else {
            icon.bitmap = drawIcon(drawable, journey.getName(), withHint, false);
        }
        return icon;
    }

    /**
     * Creates the marker of a vehicle, or null if its product is not shown on the live map.
     * @param labelMode 0: icon only, 1: with the line name, 3: with the line name and the realtime hint
     * @param index     the direction of the vehicle, 32 steps make a full circle
     */
    @Nullable
    public ProductMarker createMarker(TrainJourney journey, int labelMode, int index) {
        LiveMapProduct product = getProduct(journey);
        if (product == null || !product.getEnabled()) {
            return null;
        }
        Drawable drawable = BaseRoute.forProduct(context, journey.getProduct()).getDrawable();
        // Bit 1 of labelMode adds the name and bit 2 adds the hint, so mode 3 gives both and mode
        // 2 gives a hint without a name.
        String label = (labelMode & 1) != 0 ? journey.getName() : null;
        boolean hint = (labelMode & 2) != 0;
        Bitmap icon = drawIcon(drawable, label, hint, false);
        Bitmap selected = drawIcon(drawable, label, hint, true);
        return new ProductMarker(journey, index, icon, 0, selected, journey.hashCode(), null, 0, product);
    }

    private Bitmap drawIcon(@Nullable Drawable drawable, @Nullable String label, boolean hint, boolean selected) {
        float density = context.getResources().getDisplayMetrics().density;
        // The icon cell is a 32 dp square. A label widens the bitmap by the text width plus 8 dp,
        // 4 on each side of the text. At density 2, a label measuring 50 pixels gives a bitmap of
        // 64 + 66 = 130 by 64.
        int size = Math.round(32 * density);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.BLACK);
        int labelWidth = TextUtils.isEmpty(label) ? 0 : Math.round(textPaint.measureText(label) + 8 * density);
        Bitmap bitmap = Bitmap.createBitmap(size + labelWidth, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (selected) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setColor(Color.rgb(0, 90, 200));
            // The selection ring fills the whole cell, behind the drawable, which is inset 3 dp
            // from each edge.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, ring);
        }
        if (drawable != null) {
            int inset = Math.round(3 * density);
            drawable.setBounds(inset, inset, size - inset, size - inset);
            drawable.draw(canvas);
        }
        if (labelWidth > 0) {
            Paint background = new Paint();
            background.setColor(Color.WHITE);
            // The white bar covers the middle half of the height. The baseline is offset by half
            // the sum of ascent and descent so the text sits vertically centered on the bar.
            canvas.drawRect(size, size / 4f, size + labelWidth, size * 3 / 4f, background);
            canvas.drawText(label, size + 4 * density, size / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        if (hint) {
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(Color.rgb(0, 150, 0));
            // The hint dot has a 4 dp radius and sits in the top right corner of the cell,
            // touching its top and right edges.
            canvas.drawCircle(size - 4 * density, 4 * density, 4 * density, dot);
        }
        return bitmap;
    }
}
