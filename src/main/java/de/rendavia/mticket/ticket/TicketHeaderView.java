/*
 * An abstract ticket header that subclasses fill in through getLayoutId and refresh. Construction
 * inflates the subclass layout into this view and collects whichever of the five known area
 * containers it contains. setTicket stores the meta and template, builds a TicketHeaderResolver,
 * and calls refresh. Subclasses then turn elements into views with createView and place them with
 * addChildToArea. createView maps each element type to a view, and on failure it logs, reports to
 * analytics and returns null. Gyroscope views are registered as refreshables, and update forwards
 * to them.
 */
package de.rendavia.mticket.ticket;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.common.AnalyticsReporter;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.ticket.AnalogClockElement;
import de.rendavia.mticket.model.ticket.AnimatedImageElement;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.CircularBarcode;
import de.rendavia.mticket.model.ticket.ColorElement;
import de.rendavia.mticket.model.ticket.CountdownSecurityMethod;
import de.rendavia.mticket.model.ticket.CountupSecurityMethod;
import de.rendavia.mticket.model.ticket.DotsTicketData;
import de.rendavia.mticket.model.ticket.GradientColorElement;
import de.rendavia.mticket.model.ticket.GyroscopeImageElement;
import de.rendavia.mticket.model.ticket.HeaderConfig;
import de.rendavia.mticket.model.ticket.ImageElement;
import de.rendavia.mticket.model.ticket.LinearBarcode;
import de.rendavia.mticket.model.ticket.TemplateConfig;
import de.rendavia.mticket.model.ticket.TextElement;
import de.rendavia.mticket.model.ticket.TicketElement;
import de.rendavia.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.view.Refreshable;
import de.rendavia.mticket.view.animation.CountdownView;
import de.rendavia.mticket.view.animation.DotsImageView;
import de.rendavia.mticket.view.animation.GyroscopeView;
import de.rendavia.mticket.view.animation.RotatingTicketView;
import de.rendavia.mticket.view.animation.SlidingTicketView;
import de.rendavia.mticket.view.animation.ValidityTimeView;
import de.rendavia.mticket.view.clock.OvalClock;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract TicketHeaderView to render and configure a type of header data.
 * <br><br>
 * A {@link TicketHeaderResolver} can be used to get all the interesting data
 * for the given ticket.
 */
public abstract class TicketHeaderView extends RelativeLayout implements Refreshable {

    // view defaults
    private static final List<Integer> headerAreaIds = new ArrayList<>(5);

    private static final String TAG = "TicketHeaderView";

    static {
        /* ticket header id */
        TicketHeaderView.headerAreaIds.add(R.id.rentero_ticket_header_background);
        // The order of these ids has no effect on lookup; each is looked up independently in the
        // inflated layout.
        TicketHeaderView.headerAreaIds.add(R.id.rentero_ticket_header_left);
        TicketHeaderView.headerAreaIds.add(R.id.rentero_ticket_header_right);
        TicketHeaderView.headerAreaIds.add(R.id.rentero_ticket_header_top);
        TicketHeaderView.headerAreaIds.add(R.id.rentero_ticket_header_bottom);
    }

    /**
     * inflate with attachToRoot true returns the parent passed in, so this is this view itself,
     * holding the subclass layout as children.
     */
    private ViewGroup root;
    private TicketHeaderResolver headerData;
    private BaseTicketMeta ticketMeta;
    private TicketTemplate ticketData;
    /**
     * A set, so a view is registered once; only createView adds entries, and update walks them.
     */
    private Set<Refreshable> listeners = new HashSet<>();
    /**
     * Holds only the area ids actually present in the subclass layout.
     */
    private HashMap<Integer, ViewGroup> areas = new HashMap<Integer, ViewGroup>(5);

    public TicketHeaderView(Context context) {
        super(context);
        // inflateLayout calls the abstract getLayoutId from the constructor, before subclass field
        // initializers run, so getLayoutId must not depend on subclass instance fields.
        inflateLayout();
    }

    public TicketHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * Inflates the ticket view layout and searches for specified header areas.
     */
    private void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.root = (ViewGroup) layoutInflater.inflate(this.getLayoutId(), this, true);

        // prepare header areas
        for (Integer areaId : TicketHeaderView.headerAreaIds) {
            // Areas missing from the layout are skipped, so getArea returns null for them and
            // addChildToArea logs an error.
            ViewGroup area = (ViewGroup) this.root.findViewById(areaId);
            if (area != null) {
                this.areas.put(areaId, area);
            }
        }
    }


    /**
     * Sets the Ticket to be showing.
     */
    public final void setTicket(BaseTicketMeta ticketMeta, TicketTemplate ticketData) {
        this.ticketMeta = ticketMeta;
        this.ticketData = ticketData;
        // setTicket must run before createView, getHeaderConfig or getTemplate, which all read
        // these fields.
        this.headerData = new TicketHeaderResolver(getContext(), this.ticketMeta, this.ticketData);

        // init
        this.refresh();
    }

    /**
     * Gets the active TicketHeader for the given resolver.
     * @return The header config.
     */
    protected final HeaderConfig getHeaderConfig() {
        return this.headerData.getTicketHeader();
    }

    /**
     * Returns the template config of the given {@link TicketTemplate}.
     *
     * @return Instance of {@link TemplateConfig}.
     */
    protected final TemplateConfig getTemplate() {
        // Throws if the template has no config, as for any null along this chain; inside
        // createView that exception is caught and the view becomes null.
        return this.ticketData.getContent().getTemplateConfig();
    }

    /**
     * Add the given view to a reserved header area.
     *
     * @param areaId The id of the area to add to.
     * @param child The child controlling the container's content.
     */
    protected final void addChildToArea(int areaId, View child) {
        // Each area is emptied first, so it holds at most one child; a null child leaves it empty.
        ViewGroup area = this.getArea(areaId);
        if (area != null) {
            // clear if something is shown
            area.removeAllViews();

            // and add the new child
            if (child != null) {
                area.addView(child);
            } else {
                // getResourceName gives the readable id name for the log.
                String areaName = this.getResources().getResourceName(areaId);
                LogCat.i(TAG, "addChildToHeaderArea: child of area " + areaName + " is null");
            }
        } else {
            // log an error to trace invalid areas in the ticket-header xml
            LogCat.e(TAG, "addChildToHeaderArea: area with id " + areaId + " not found!");
        }
    }

    /**
     * Gets the current reserved area.
     *
     * @return The area with the given id, or null.
     */
    protected final ViewGroup getArea(int areaId) {
        return this.areas.get(areaId);
    }

    /**
     * Creates the View for the given TicketElement.
     *
     * @param item The TicketElement.
     * @return An instance of {@link View}.
     */
    public final View createView(TicketElement item) {
        View result = null;

        try {
            // The countdown and count-up elements are passed to styleText, so they are
            // TextElements. They must be tested before the generic TextElement branch, or they
            // would render as plain text.
            if (item instanceof CountdownSecurityMethod) {
                final CountdownSecurityMethod count = (CountdownSecurityMethod) item;
                Context context = this.getContext();

                // The countdown starts from the same time-left value, with the template's offset,
                // that the activity uses for expiry scheduling.
                long timeLeft = this.ticketMeta.getTimeLeft(context, this.getTemplate().getTimeOffset(), true);
                CountdownView timeView = new CountdownView(context, count, timeLeft);

                TicketHeaderView.styleText(timeView, count);
                result = timeView;

            } else if (item instanceof CountupSecurityMethod) {
                final CountupSecurityMethod count = (CountupSecurityMethod) item;
                final ValidityTimeView timeView = new ValidityTimeView(this.getContext(), count, this.ticketData, this.ticketMeta);

                result = timeView;
                TicketHeaderView.styleText(timeView, count);
                // Centering is applied after styling, so it takes effect after the gravity
                // styleText sets.
                timeView.centerIfFixed();

            } else if (item instanceof TextElement) {
                final TextElement text = (TextElement) item;

                TextView textView = new TextView(this.getContext());
                result = textView;
                textView.setText(text.getText());

                TicketHeaderView.styleText(textView, text);

            } else if (item instanceof ColorElement) {
                ColorElement color = (ColorElement) item;
                View colorView = new View(this.getContext());
                result = colorView;
                // The hex or named color string is parsed by the common ViewUtils, unlike the
                // device ViewUtils used for images.
                colorView.setBackgroundColor(de.rendavia.mticket.common.ViewUtils.parseColor(color.getColor()));

            } else if (item instanceof GradientColorElement) {
                GradientColorElement color = (GradientColorElement) item;
                result = this.createGradientView(color);

            } else if(item instanceof AnalogClockElement){
                final AnalogClockElement clock = (AnalogClockElement) item;

                result = new OvalClock(this.getContext(), de.rendavia.mticket.common.ViewUtils.parseColor(clock.getColor()));

            } else if (item instanceof ImageElement) {
                // The animated and gyroscope kinds are tested inside the ImageElement branch,
                // before the plain image fallback.
                if(item instanceof AnimatedImageElement){
                    AnimatedImageElement animatedImageElement = (AnimatedImageElement) item;

                    final String frontImageId = animatedImageElement.getImageId();
                    final Drawable frontDrawable = getImageDrawable(frontImageId);
                    CircularBarcode circularBarcode = null;
                    LinearBarcode linearBarcode = null;
                    // A linear barcode gives a sliding view; any other barcode is cast to
                    // circular. Another type throws ClassCastException, which the catch below
                    // turns into a null result.
                    if(animatedImageElement.getBarcode() instanceof LinearBarcode){
                        linearBarcode = (LinearBarcode)animatedImageElement.getBarcode();
                        result = new SlidingTicketView(this.getContext());
                        SlidingTicketView slidingTicketView = (SlidingTicketView)result;
                        slidingTicketView.setTicket(linearBarcode);
                        slidingTicketView.setDrawable(frontDrawable);
                    }else{
                        circularBarcode = (CircularBarcode)animatedImageElement.getBarcode();
                        result = new RotatingTicketView(this.getContext());
                        RotatingTicketView rotatingTicketView = (RotatingTicketView)result;
                        rotatingTicketView.setTicket(circularBarcode);
                        rotatingTicketView.setDrawable(frontDrawable);
                    }
                }else if(item instanceof GyroscopeImageElement){
                    GyroscopeImageElement gyroscopeImageElement = (GyroscopeImageElement) item;

                    String imageId = gyroscopeImageElement.getImageId();
                    Drawable drawable = getImageDrawable(imageId);
                    GyroscopeView gyroscopeView = new GyroscopeView(getContext(),drawable);
                    result = gyroscopeView;
                    // Registered so that update, called from the activity's onDestroy, reaches
                    // this view.
                    listeners.add(gyroscopeView);
                }else{
                    // simple rendering of one image
                    ImageElement image = (ImageElement) item;
                    final String imageId = image.getImageId();

                    ImageView imageView = new ImageView(this.getContext());
                    result = imageView;
                    imageView.setImageDrawable(this.getImageDrawable(imageId));
                    // CENTER_CROP fills the area and crops overflow, keeping the aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

            } else if (item instanceof DotsTicketData) {
                DotsTicketData dotsTicketData = (DotsTicketData) item;
                // An element type not matched by any branch leaves result null with no log.
                result = new DotsImageView(this.getContext(), dotsTicketData, ticketData.getContent().getTemplateConfig().getDotsConfig());
            }

        } catch (Exception ex) {

            // Any exception from building a view, including null fields in the element, ends here
            // and is logged locally and reported as a display failure for this purchase.
            String msg = "Creation of view \""
                    + item.getName() + "\" for Ticket " + this.ticketMeta.getPurchaseId()
                    + " failed. "
                    + ex.getClass().getSimpleName() + ": " + ex.getMessage();
            LogCat.e(TAG, "createView: " + msg);

            LogEntry logEntry = AnalyticsReporter.createDisplayFailureEvent(
                    this.ticketMeta.getPurchaseId(), msg);
            AnalyticsReporter.report(this.getContext(), logEntry);
            // Callers get null, which addChildToArea treats as an empty area.
            result = null;
        }

        return result;
    }

    /**
     * Style a text view with the given TextElement.
     * @param textView The TextView class.
     * @param text The TextElement Class.
     */
    private static void styleText(TextView textView, TextElement text) {
        // Bold and italic each set the typeface; when both apply, the last check overrides them
        // with BOLD_ITALIC.
        textView.setTextColor(de.rendavia.mticket.common.ViewUtils.parseColor(text.getTextColor()));
        textView.setTextSize(text.getTextSize());

        if (text.isBold()) {
            textView.setTypeface(null, Typeface.BOLD);
        }

        if (text.isItalic()) {
            textView.setTypeface(null, Typeface.ITALIC);
        }

        if (text.isBold() && text.isItalic())
            textView.setTypeface(null, Typeface.BOLD_ITALIC);

        // Alignment is matched case-insensitively: "center" centers horizontally, "right" aligns
        // right, and anything else aligns left. A null alignment throws, which createView catches.
        if (text.getAlignment().equalsIgnoreCase("center")) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if(text.getAlignment().equalsIgnoreCase("right")) {
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.LEFT);
        }

        // Text is forced onto one line and cut with an ellipsis at the end instead of wrapping.
        textView.setSingleLine(true);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Creates a view with a gradient background.
     *
     * @param gradient The gradient data.
     * @return An instance of {@link View} with the given gradient background.
     */
    @SuppressWarnings("deprecation")
    private View createGradientView(GradientColorElement gradient) {
        // create color view
        View colorView = new View(this.getContext());
        // Only "horizontal" (any case) gives left-to-right; every other value gives top-to-bottom.
        GradientDrawable.Orientation orientation = (gradient.getOrientation().equalsIgnoreCase("horizontal")
                ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM);

        int colorsNumber = gradient.getColors().size();
        // One to three colors are accepted. Example: four colors are logged and the view is
        // returned without a background.
        if (colorsNumber <= 0 || colorsNumber > 3) {
            LogCat.e(TAG, "Error in createGradientView: " + colorsNumber + " colors found.");

        } else {
            int[] colors = new int[colorsNumber];
            for (int index = 0; index < gradient.getColors().size(); ++index) {
                colors[index] = de.rendavia.mticket.common.ViewUtils.parseColor(gradient.getColors().get(index));
            }

            // Colors are laid out evenly along the chosen orientation, in list order.
            GradientDrawable gd = new GradientDrawable(orientation, colors);
            colorView.setBackgroundDrawable(gd);
        }
        return colorView;
    }

    /**
     * Gets the Drawable for the Image with given ID.
     *
     * @param id The ID of the Image.
     * @return The Drawable.
     */
    private Drawable getImageDrawable(String id) {
        Drawable drawable = null;
        String base64String = "";
        // Images are base64 strings keyed by image id in the template content.
        final Map<String, String> images = this.ticketData.getContent().getImages();
        if (images.containsKey(id)) {
            // create view
            base64String = images.get(id);
            drawable = ViewUtils.decodeBase64Drawable(this.getContext(), base64String);

        } else {
            // use fallback
            String msg = "The image \"" + id + "\" could not be found. "
                            + "Probably the TicketTemplate is configured wrong. "
                            + "Using \"fallback_pixel\" image.";
            LogCat.e(TAG, "getDrawable(String): " + msg);

            LogEntry logEntry = AnalyticsReporter.createDisplayFailureEvent(this.ticketMeta.getPurchaseId(), msg);
            AnalyticsReporter.report(this.getContext(), logEntry);

            // A missing image does not fail the view; a fallback pixel is drawn, and the miss is
            // reported.
            drawable = this.getResources().getDrawable(R.drawable.fallback_pixel);
        }
        return drawable;
    }

    /* package access */
    abstract void refresh();

    /**
     * Called from the constructors, so it must return a fixed layout id without relying on
     * subclass state.
     */
    abstract int getLayoutId();

    /**
     * Update all the refreshables views.
     */
    @Override
    public final void update() {
        // Each registered refreshable gets update; null entries are skipped.
        if (this.listeners != null) {
            for (Refreshable listener : this.listeners) {
                if (listener != null) {
                    listener.update();
                }
            }
        }
    }
}
