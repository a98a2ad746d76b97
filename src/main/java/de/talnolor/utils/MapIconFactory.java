package de.talnolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.ui.view.ProductSignetView;

import es.treenovum.desktop_app.ui.R;

/**
 * Builds map bitmaps for station bubbles and haloed markers, and tests points against the map
 * config's bounding boxes.
 */
public class MapIconFactory {

    /**
     * This function creates the bubble icon for a station. Returns null if the location's view mode
     * is not supported or the location has no products.
     *
     * @param context
     * @param station the location
     * @return Bitmap representation of the bubble, or null
     */
    public static Bitmap createStationBubble(@NonNull Context context, @NonNull GeoLocation station) {
        return createLocationBubble(context, station, R.drawable.haf_map_haltestellen);
    }

    private static Bitmap createLocationBubble(@NonNull Context context, @NonNull GeoLocation location, int resId) {
        Bitmap result = null;
        // Shows the station name unless the MAP_BUBBLE_WITH_TEXT setting turns it off.
        boolean showText = AppConfig.getInstance().getBoolean("MAP_BUBBLE_WITH_TEXT", true);

        // LO and SB list product lines, PO shows one small icon per product group, and every other
        // view mode yields null.
        if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.LO
                || location.getViewMode() == TalnolorDataTypes.LocationViewMode.SB) {
            result = createProductPopup(context, location, showText, resId);
        } else if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.PO) {
            result = createProductIconPopup(context, location, showText, resId);
        }

        return result;
    }

    /**
     * This function creates a bubble listing the product lines of the location.
     *
     * @param context
     * @param station the location
     * @return Bitmap representation of the bubble, or null if the location has no products
     */
    private static Bitmap createProductPopup(@NonNull Context context,
                                             @NonNull GeoLocation station,
                                             boolean showStationTitle,
                                             int bubbleResourceId) {
        // An empty product list gives no bubble at all, not an empty one.
        if (station.getProducts().size() == 0) {
            return null;
        }


        // UNSPECIFIED specs let views report their natural size, which then decides the bitmap
        // width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int layout = showStationTitle ? R.layout.haf_view_mobilitymap_product_popup_text
                : R.layout.haf_view_mobilitymap_product_popup_no_text;
        View pin = View.inflate(context, layout, null);
        View stationView = pin.findViewById(R.id.view_mobilitymap_popup_background);
        stationView.setBackgroundResource(bubbleResourceId);
        TextView title = pin.findViewById(R.id.text_mobilitymap_popup_station);

        // The no-text layout may lack the title view, so it is only filled and measured when
        // present.
        if (showStationTitle && title != null) {
            title.setText(station.getName());
            title.measure(widthSpec, heightSpec);
        }


        int width;
        LinearLayout products = pin.findViewById(R.id.list_mobilitymap_popup_products);
        products.setOrientation(LinearLayout.VERTICAL);

        width = addProductLines(station, context, products);
        // The bubble is as wide as the widest product line or the title, whichever is larger.
        width = Math.max(width, showStationTitle && title != null ?
                title.getMeasuredWidth() : 0);
        // Caps the width at 216dp; at density 3 that is 648 px.
        width = Math.min(width, (int) (216 * context.getResources().getDisplayMetrics().density));

        return renderViewToBitmap(context, pin, width);
    }


    /**
     * This function adds the different products of a station to the given linear layout
     *
     * @param station  the location
     * @param context
     * @param products Products LinearLayout
     * @return the maximum width of the product lines, which is nessesary to resize the bitmap
     */
    private static int addProductLines(GeoLocation station, Context context, LinearLayout products) {

        // Returns the widest measured line, or 0 when the station matches no product group.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        LayoutInflater inflater = LayoutInflater.from(context);
        int maxWidth = 0;

        ProductGroups groups = new ProductGroups(context, R.array.haf_prodgroups_line_list, station);
        for (int i = 0; i < groups.getCount(); i++) {
            // The group icon is the default; a product below with its own positive icon resource
            // replaces it, and the last such product wins.
            int catIcon = new BaseRoute(context, groups.getIconIndexAt(i)).getIconResource();
            LinearLayout productLine = (LinearLayout) inflater.inflate(R.layout.haf_view_mobilitymap_product_line_entry, products, false);

            ImageView icon = productLine.findViewById(R.id.image_mobilitymap_popup_product);
            icon.setImageResource(catIcon);

            for (Product prod : CurrentLocationProvider.getProductsForBitfield(station, groups.getBitfieldAt(i))) {

                // only products with a category name get a signet
                if (!TextUtils.isEmpty(prod.getCategory().getName())) {
                    int id = new BaseRoute(context, prod).getIconResource();
                    if (id > 0) {
                        icon.setImageResource(id);
                    }

                    ProductSignetView signet = (ProductSignetView) inflater.inflate(R.layout.haf_view_mobilitymap_signet, productLine, false);
                    signet.setProduct(prod);

                    productLine.addView(signet);
                }
            }
            // Each line is measured on its own so the widest line can size the whole bubble.
            productLine.measure(widthSpec, heightSpec);
            if (productLine.getMeasuredWidth() > maxWidth) {
                maxWidth = productLine.getMeasuredWidth();
            }
            products.addView(productLine);
        }

        products.setContentDescription(context.getResources().getString(R.string.haf_descr_map_productlines,
                ConnectionDescriptions.describeProductGroups(station, groups)));

        return maxWidth;
    }

    /**
     * This function creates a bubble showing one small icon per product group of the location.
     *
     * @param context
     * @param station the location
     * @return Bitmap representation of the bubble, or null if the location has no products
     */
    private static Bitmap createProductIconPopup(@NonNull Context context,
                                                 @NonNull GeoLocation station,
                                                 boolean showStationTitle,
                                                 int bubbleResourceId) {
        if (station.getProducts().size() == 0) {
            return null;
        }

        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width;
        int layout = showStationTitle ? R.layout.haf_view_mobilitymap_product_popup_text: R.layout.haf_view_mobilitymap_product_popup_no_text;
        View pin = View.inflate(context, layout, null);
        View stationView = pin.findViewById(R.id.view_mobilitymap_popup_background);
        stationView.setBackgroundResource(bubbleResourceId);
        TextView title = pin.findViewById(R.id.text_mobilitymap_popup_station);



        // No null check here, unlike createProductPopup: the text layout must contain the title
        // view.
        if (showStationTitle) {
            title.setText(station.getName());
            title.measure(widthSpec, heightSpec);
        }

        LinearLayout products = pin.findViewById(R.id.list_mobilitymap_popup_products);

        ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_line_list, station);
        for (int i = 0; i < productGroups.getCount(); i++) {
            ImageView icon = new ImageView(context);

            int prodIcon = new BaseRoute(context, productGroups.getIconIndexAt(i)).getIconResource();
            icon.setImageResource(prodIcon);
            // Every icon is a fixed square of haf_prod_icon_small_size pixels.
            int size = context.getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
            products.addView(icon, new LinearLayout.LayoutParams(size, size));
        }

        products.measure(widthSpec, heightSpec);

        width = products.getMeasuredWidth();
        width = Math.max(width, showStationTitle ? title.getMeasuredWidth() : 0);
        // Same 216dp cap as the product-line bubble.
        width = Math.min(width, (int) (216 * context.getResources().getDisplayMetrics().density));

        return renderViewToBitmap(context, pin, width);
    }

    /**
     * This function renders a view to a bitmap object
     *
     * @param view  the view that should be rendered
     * @param width width of the view
     * @return Bitmap representation, or null if rendering fails
     */
    private static Bitmap renderViewToBitmap(Context context, View view, int width) {
        try {
            // Allows up to 25dp beyond the content width; at density 2 a width of 200 px gives an
            // AT_MOST limit of 250 px.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (width + 25 * context.getResources()
                            .getDisplayMetrics().density), View.MeasureSpec.AT_MOST);

            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            view.measure(widthSpec, heightSpec);

            // A measured size of 0 makes createBitmap throw, which ends up as null below.
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);

            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * This function renders the extra halo on the map marker
     *
     * @param context
     * @param marker  the map marker to render
     * @return Bitmap representation
     */
    public static Bitmap createMarkerBitmap(@NonNull Context context, @NonNull MapMarker marker) {
        // A bitmap set on the marker wins over its resource id; an id of 0 means there is no
        // resource.
        Bitmap original = marker.getIconBitmap();

        if (original == null && marker.getIconResource() != 0) {
            original = BitmapFactory.decodeResource(context.getResources(), marker.getIconResource());
        }

        if (original == null) {
            return null;
        }
        return createHaloBitmap(context, original);

    }

    /**
     * This function creates a halo bitmap for the given original bitmap.
     *
     * @param context  the actual context
     * @param original Original bitmap to create a halo of
     * @return the halo bitmap
     */
    public static Bitmap createHaloBitmap(@NonNull Context context, @NonNull Bitmap original) {
        // The scale factor is read as a raw float so that a dimension resource can hold a plain
        // number.
        TypedValue scaleFactor = new TypedValue();
        context.getResources().getValue(R.dimen.haf_map_marker_halo_scalefactor, scaleFactor, true);
        float haloScale = scaleFactor.getFloat();
        int haloWidth = (int) (original.getWidth() * haloScale);
        int haloHeight = (int) (original.getHeight() * haloScale);
        // The scaled copy is drawn over itself with SRC_IN so it keeps its own alpha but takes the
        // halo colour, giving a tinted silhouette.
        Bitmap halo = Bitmap.createScaledBitmap(original,
                haloWidth, haloHeight, true);

        Canvas canvas = new Canvas(halo);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(R.color.haf_map_marker_halo),
                PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(halo, 0, 0, paint);

        Bitmap result = Bitmap.createBitmap(
                haloWidth, haloHeight, Bitmap.Config.ARGB_8888);
        result.setDensity(original.getDensity());

        canvas = new Canvas(result);

        Rect originalPos = new Rect(0,
                0, canvas.getWidth(), canvas.getHeight());

        // Centres the original at its own size inside the larger halo; 40x40 at scale 1.5 gives
        // 60x60, an inset of 10 and a target of 10..50.
        originalPos.inset((halo.getWidth() - original.getWidth()) / 2, (halo.getHeight() - original.getHeight()) / 2);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The halo alpha is applied only to this paint, so the original drawn afterwards stays
        // opaque.
        paint.setAlpha(context.getResources().getInteger(R.integer.haf_map_marker_halo_alpha));
        // draw the halo into the marge of the canvas
        canvas.drawBitmap(
                halo, 0, 0, paint);

        // draw the origin image in the center
        canvas.drawBitmap(original, null, originalPos, null);
        // The tinted copy is no longer needed once it has been drawn into the result.
        halo.recycle();
        return result;
    }

    /**
     * This function checks whether the location lies within the bounding box of the map config
     *
     * @param location
     * @return true if the location is inside, or if there is no bounding box
     */
    public static boolean isInBoundingBox(GeoPoint location, @NonNull MapConfig config) {
        final BoundingBox box = config.getBoundingBox();
        return containsLocation(location, box);
    }

    /**
     * Same test as isInBoundingBox, using the alternative box.
     */
    public static boolean isInAltBoundingBox(GeoPoint location, @NonNull MapConfig config) {
        final BoundingBox box = config.getAltBoundingBox();
        return containsLocation(location, box);
    }

    /**
     * Edges count as inside, and latitude and longitude are compared as plain ranges. A null
     * location is outside even when there is no box.
     */
    private static boolean containsLocation(GeoPoint location, BoundingBox box) {
        if (location != null) {
            if (box == null) {
                // there is no boundingBox, so its always in there
                return true;
            }
            return (box.getMinLatitude() <= location.getLatitude() &&
                    box.getMaxLatitude() >= location.getLatitude() &&
                    box.getMinLongitude() <= location.getLongitude() &&
                    box.getMaxLongitude() >= location.getLongitude());
        } else {
            return false;
        }
    }


}
