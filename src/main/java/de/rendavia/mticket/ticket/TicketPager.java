package de.rendavia.mticket.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.beacon.BeaconScanner;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.ViewUtils;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.ColorElement;
import de.rendavia.mticket.model.ticket.GradientColorElement;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.view.pageindicator.RenteroCirclePageIndicator;
import de.rentero.mobile.android.R;

import java.io.ByteArrayInputStream;

/**
 * Custom view that displays the pages of a ticket in a ViewPager together with
 * a page indicator.
 */
public class TicketPager extends RelativeLayout {

    /**
     * The Constant TAG.
     */
    private static final String TAG = TicketPager.class.getSimpleName();

    /**
     * The activity.
     */
    private Activity activity;

    /**
     * The view pager.
     */
    private ViewPager viewPager;

    /**
     * The ticket.
     */
    private Ticket ticket;

    /**
     * The click listener passed on to the pager adapter.
     */
    private View.OnClickListener clickListener;

    /**
     * The pager adapter.
     */
    private TicketPageAdapter pagerAdapter;

    /**
     * The page indicator.
     */
    private RenteroCirclePageIndicator pageIndicator;

    /**
     * Beacon scanner the pager adapter is registered with, if any.
     */
    private BeaconScanner beaconScanner;


    /**
     * Cache of the TicketHeaderResolver.
     */
    private TicketHeaderResolver headerResolver;


    /**
     * Both constructors inflate the pager layout into this view and look up the pager and the
     * indicator.
     */
    public TicketPager(Context context) {
        super(context);

        initViews();

    }

    public TicketPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        BackendManager.getActiveBackend();

        super.onWindowFocusChanged(hasWindowFocus);
    }


    private void initViews() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.rentero_ticket_pager, this, true);

        viewPager = (ViewPager) findViewById(R.id.rentero_ticket_view_pager);
        pageIndicator = (RenteroCirclePageIndicator) findViewById(R.id.rentero_ticket_page_indicator);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BackendManager.getActiveBackend();
        }

    }

    /**
     * Bind a ticket to the view pager.
     *
     * @param activity  the activity
     * @param ticket    the ticket
     * @param colorCode the color code
     */
    public final void bindTicket(Activity activity, Ticket ticket, String colorCode) {
        // The first call, a call after a detach, or a call with another ticket creates the adapter,
        // hands it the click listener and registers it with the beacon scanner. Other calls keep
        // that adapter and make it rebuild its pages.
        final boolean ticketChanged = this.ticket != ticket;
        this.activity = activity;
        this.ticket = ticket;

        final BaseTicketMeta ticketMeta = ticket.getTicketMeta();
        final TicketTemplate ticketTemplate = ticket.getTicketTemplate();

        final Drawable background = decodeBackground(ticketTemplate);
        // The background is set on the ViewPager itself, so it shows behind the transparent page
        // WebViews.
        viewPager.setBackgroundDrawable(background);

        if (pagerAdapter != null && ticketChanged) {
            if (beaconScanner != null)
                beaconScanner.removeListener(getContext(), pagerAdapter);
            pagerAdapter = null;
            headerResolver = null;
        }

        if (pagerAdapter == null) {
            pagerAdapter = new TicketPageAdapter(activity, ticketMeta, ticketTemplate, colorCode);
            // The click listener must be set before this call to reach the adapter. Setting it
            // afterwards does not affect an existing adapter.
            pagerAdapter.setClickListener(clickListener);
            viewPager.setAdapter(pagerAdapter);
            if (beaconScanner != null)
                beaconScanner.addListener(activity, pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // The indicator is only shown when there is more than one page. Otherwise it is hidden.
        boolean hasMultiplePage = viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
        if (hasMultiplePage) {
            pageIndicator.setViewPager(viewPager);
            // The indicator fill is black unless the header background is a solid color, or a
            // gradient whose first color is used. The resolver is created once and then reused.
            int fillColor = Color.BLACK;
            if(headerResolver==null){
                headerResolver = new TicketHeaderResolver(getContext(), ticketMeta, ticketTemplate);}
            if(headerResolver.getTicketHeader().getBackground() instanceof ColorElement){
                ColorElement colorElement = (ColorElement) headerResolver.getTicketHeader().getBackground();
                int parseColor = ViewUtils.parseColor(colorElement.getColor());
                fillColor = parseColor;
            }

            if(headerResolver.getTicketHeader().getBackground() instanceof GradientColorElement){
                GradientColorElement colorElement = (GradientColorElement) headerResolver.getTicketHeader().getBackground();
                int parseColor = ViewUtils.parseColor(colorElement.getColors().get(0));
                fillColor = parseColor;
            }
            pageIndicator.setFillColor(fillColor);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Decode the ticket background if it's available. Otherwise, use a fallback drawable.
     *
     * @param ticketTemplate Look and feel configuration.
     * @return The background drawable.
     */
    private Drawable decodeBackground(TicketTemplate ticketTemplate) {
        // The fallback drawable is returned whenever the template has no background image or
        // decoding throws.
        BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.fallback_pixel);

        if (ticketTemplate.getContent() != null &&
                ticketTemplate.getContent().getBackgroundImage() != null) {
            try {
                // The background image is held as Base64 text in the template content and decoded
                // to a bitmap here.
                final ByteArrayInputStream bis = new ByteArrayInputStream(
                        Base64.decode(ticketTemplate.getContent().getBackgroundImage(), Base64.DEFAULT));

                final Bitmap bm = BitmapFactory.decodeStream(bis);
                background = new BitmapDrawable(getResources(), bm);
                bis.close();
            } catch (Exception e) {
                LogCat.stackTrace(TAG, e);
            }
        }

        return background;
    }

    /**
     * Release all resources when the ticket pager is detached from window
     */
    @Override
    protected void onDetachedFromWindow() {
        // Clearing the adapter lets the ViewPager destroy its pages, which also destroys their
        // WebViews.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // unregister the pager adapter from the beacon scanner
        if (beaconScanner != null)
            beaconScanner.removeListener(getContext(), pagerAdapter);
        pagerAdapter = null;
        super.onDetachedFromWindow();
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
