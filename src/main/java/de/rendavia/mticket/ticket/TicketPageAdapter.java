package de.rendavia.mticket.ticket;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.beacon.Beacon;
import de.rendavia.mticket.beacon.BeaconColors;
import de.rendavia.mticket.beacon.BeaconScanListener;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketTemplate;

/**
 * Instances of this class are the view pager adapters for TicketPager views.
 */
public class TicketPageAdapter
        extends PagerAdapter
        implements BeaconScanListener
{

    /**
     * Tag for logging utility.
     */
    private static final String TAG = "f";

    /**
     * A sparse array of WebView instances (for each page in the view pager) containing
     * the webview references and the resp. position of the webview within the array.
     */
    private final SparseArray<WebView> webViews = new SparseArray<>(3);

    /**
     * containers for the ticket meta data.
     */
    private TicketTemplate ticket;
    /**
     * The ticket state flags the page CSS depends on are read from this metadata.
     */
    private BaseTicketMeta ticketMeta;

    /**
     * The closest beacon, providing the security code and color.
     */
    Beacon securityInfo = null;

    /**
     * Movement threshold in pixels above which a touch no longer counts as a click.
     */
    final int touchSlop;

    /**
     * The click listener to be used on WebView click action.
     */
    View.OnClickListener clickListener;

    /**
     * The CSS to be included.
     */
    private String cachedCss = null;

    /**
     * The activity and current color code for rendering the ticket.
     */
    private Activity activity;
    private String colorCode;

    /**
     * Constructor. Create an instance of the view pager adapter.
     */
    public TicketPageAdapter(Activity activity, BaseTicketMeta ticketMeta, TicketTemplate ticket, String colorCode) {
        this.activity = activity;
        this.ticketMeta = ticketMeta;
        this.ticket = ticket;
        this.colorCode = colorCode;
        // This is 10 dp in pixels. For example, at a density of 2.0 it is 20 px.
        touchSlop = (int) (10 * activity.getResources().getDisplayMetrics().density);
    }


    /**
     * Create the HTML for a specific page.
     */
    private String buildPageHtml(int position) {
        // Fills the placeholders {css}, {aztec_barcode}, {SECURITY_CODE} and {color_code} in the
        // page template.
        String pageHtml = ticket.getContent().getPages().get(position);
        // Embed pages HTML into global HTML
        Activity activity = this.activity;
        BaseTicketMeta ticketMeta = this.ticketMeta;
        TicketTemplate ticket = this.ticket;

        // The CSS is built once and reused for every page. It reflects the ticket state and beacon
        // at build time and is only rebuilt after notifyDataSetChanged clears it.
        if (this.cachedCss == null) {
            StringBuilder cssBuilder = new StringBuilder();

            if ("ipsi".equals(ticket.getContent().getType())) {
                // Every "%f" is replaced by the width text. For example, "120" gives "width:
                // 120px" and "margin-left:-120px".
                cssBuilder.append("img.ipsi_animation { width: %fpx; position: relative; -webkit-animation-name: animation; animation-name: animation; -webkit-animation-iteration-count: infinite; animation-iteration-count: infinite; -webkit-animation-duration: 4s; animation-duration: 4s; } @-webkit-keyframes animation { 0% {left: 0px; top: 0px;} 50% {left: 100%; top: 0px; margin-left:-%fpx;} 100% {left: 0px; top: 0px;} } @keyframes animation { 0% {left: 0px; top: 0px;} 50% {left: 100%; top: 0px; margin-left:-%fpx;} 100% {left: 0px; top: 0px;} }".replace("%f", ticket.getContent().getIpsiWidth()));
            }

            cssBuilder.append(ticket.getContent().getCssSection("global"));

            if (ticketMeta.isNotYetValid(activity)) {
                cssBuilder.append("\n\n");
                cssBuilder.append(ticket.getContent().getCssSection("future"));
            }

            if (ticketMeta.isValidNow(activity)) {
                cssBuilder.append("\n\n");
                cssBuilder.append(ticket.getContent().getCssSection("valid"));
            }

            if (ticketMeta.isValidityEnded(activity)) {
                cssBuilder.append("\n\n");
                cssBuilder.append(ticket.getContent().getCssSection("invalid"));
            }

            // This reads the header set's grace period, so it expects the template content to have
            // a header set.
            if (ticketMeta.isWithinGracePeriod(activity, ticket.getContent().getHeaderSet().getGracePeriod())) {
                cssBuilder.append("\n\n");
                cssBuilder.append(ticket.getContent().getCssSection("warn"));
            }
            Beacon currentBeacon = securityInfo;
            if (currentBeacon != null) {
                String color = BeaconColors.getColor(currentBeacon.getMajor());
                // Beacon colors
                if (color != null) {
                    cssBuilder.append("\n\n");
                    cssBuilder.append(".beacon { background-color: ");
                    cssBuilder.append(color);
                    cssBuilder.append("; }");
                    cssBuilder.append("\n\n");
                    cssBuilder.append(".beacon_text { color: ");
                    cssBuilder.append(color);
                    cssBuilder.append("; }");
                }
            }

            cachedCss = cssBuilder.toString();
        }

        pageHtml = pageHtml.replace("{css}", cachedCss);

        if (ticket.getContent().getParams().containsKey("aztec_barcode")) {
            BackendManager.getActiveBackend();
            pageHtml = pageHtml.replace("{aztec_barcode}", ticket.getContent().getParams().get("aztec_barcode"));
        }


        // The security code is filled on every build, not cached. Without a beacon the placeholder
        // becomes empty.
        Beacon currentBeacon = securityInfo;
        if (currentBeacon != null) {
            pageHtml = pageHtml.replace("{SECURITY_CODE}", String.valueOf(currentBeacon.getMinor()));
        } else {
            pageHtml = pageHtml.replace("{SECURITY_CODE}", "");
        }

        // A null color code falls back to a fixed gray.
        final String colorCode = this.colorCode == null ? "#7b7c7c" : this.colorCode;
        pageHtml = pageHtml.replace("{color_code}", colorCode);
        return pageHtml;
    }

    /**
     * Create a page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Out-of-range positions are logged and produce no page.
        if (position > ticket.getContent().getPages().size()) {
            LogCat.e(TAG, "instantiateItem postion " + position + "does not exists.");
            return null;
        }

        // Create new instance of the WebView and push it into the container
        final WebView view = new WebView(activity.getApplicationContext());

        view.setAlpha(1f);

        // JavaScript is enabled only for the "ipsi" and "vdv" content types.
        if (("ipsi".equals(ticket.getContent().getType())) || "vdv".equals(ticket.getContent().getType())) {
            view.getSettings().setJavaScriptEnabled(true);
        }

        // The HTML is loaded with a base URL, so relative references in the page resolve against
        // it.
        view.loadDataWithBaseURL("http://ignore", buildPageHtml(position), "text/html", "utf-8", null);
        // A transparent WebView lets the pager's background image show through.
        view.setBackgroundColor(0);

        // Reports a click unless the touch moved further than touchSlop or was cancelled.
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            boolean moved = false;

            @Override
            public final boolean onTouch(View v, MotionEvent e) {
                final int action = e.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        // A press starts as a possible click. Moving beyond touchSlop or a cancel
                        // clears it, and a release while it is still set reports one click.
                        moved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            if (clickListener != null) {
                                clickListener.onClick(view);
                            }
                            moved = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (moved && Math.hypot(downX - e.getX(), downY - e.getY()) > touchSlop) {
                            moved = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        moved = false;
                    default:
                        break;
                }
                // Returning false leaves the event to the WebView, so scrolling and page swipes
                // still work.
                return false;
            }
        });

        container.addView(view);
        // Live pages are tracked by position so notifyDataSetChanged can reload them in place.
        webViews.put(position, view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself.
        return view == o;
    }

    /**
     * Get the number of pages.
     */
    @Override
    public int getCount() {
        return ticket.getContent().getPages().size();
    }

    /**
     * Remove the specified page and its WebView by position.
     *
     * @param container Container frame.
     * @param position  The positon of the page to be removed.
     * @param object    WebView to be removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WebView wview = (WebView) object;
        // Begin remove process
        container.removeView(wview);
        // The WebView is dropped from the map and destroyed after it is removed from the
        // container.
        webViews.remove(position);
        wview.destroy();
    }

    /**
     * Rebuild all pages after changes have been made to the data set.
     */
    @Override
    public void notifyDataSetChanged() {
        // Clearing the cache makes the next build pick up the current ticket state and beacon
        // color.
        this.cachedCss = null;

        final int size = webViews.size();
        for (int i = 0; i < size; i++) {
            final WebView view = webViews.valueAt(i);
            final int position = webViews.keyAt(i);

            if (view != null) {
                // Pages already shown are reloaded in place rather than recreated.
                view.loadDataWithBaseURL("http://ignore", buildPageHtml(position), "text/html", "utf-8", null);
                view.setBackgroundColor(0);
            }
        }

        // The pager is notified after all live pages are reloaded.
        super.notifyDataSetChanged();
    }


    @Override
    public void onClosestBeaconChanged(Beacon beacon) {
        // A new closest beacon changes both the security code and the beacon color CSS.
        this.securityInfo = beacon;
        notifyDataSetChanged();
    }

    @Override
    public void onBeaconListEmpty() {
        // This runs on the UI thread because it reloads WebViews.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                securityInfo = null;

                notifyDataSetChanged();
            }
        });

    }

    /**
     * Pass and set click-listener
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
