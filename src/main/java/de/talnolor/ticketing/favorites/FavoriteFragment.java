/*
 * Shows one stored ticket favorite as an HTML page in a WebView and lets the user buy it again or
 * delete it. Buying starts from either the menu item or the view's buy button; both go through
 * buyFavorite, which fills a favorite ticket screen from the favorite's key and secondary data and
 * shows it, turning any exception into an error dialog. Deleting first asks through a
 * MessageDialog with return key 1. The answer arrives in setYesOrNo, which removes the favorite
 * from FavoriteStore and navigates to the parent fragment. The favorite and parent given to the
 * constructor are used by every later action.
 */
package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.ChoiceListener;
import de.talnolor.main.Screen;
import de.talnolor.ui.details.MessageDialog;
import de.talnolor.utils.StringUtils;

public final class FavoriteFragment extends TalnolorFragment implements ChoiceListener
{
    /**
     * Supplies the primary data rendered in the WebView, the key used for deletion and for the buy
     * screen, and the secondary data replayed into that screen.
     */
    private TicketFavorite favorite = null;
    private TalnolorFragment parentFragment = null;

    public FavoriteFragment(TalnolorActivityHost context, TicketFavorite favorite, TalnolorFragment parent) {
        super(context);
        this.favorite = favorite;

        // Set parent
        this.parentFragment = parent;

        // Title setup
        this.setTitleText(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_favlist));
        // Back navigation returns to the same parent fragment that setYesOrNo shows after a
        // successful delete.
        this.setOnBackTarget(parent);

        // Default menu
        this.addDefaultMenuActions();

        // Buy ticket
        this.addMenuItem(
            es.treenovum.desktop_app.ui.R.string.haf_ticketlang_req_buyticket,
            0,
            () -> {
                buyFavorite();
            }
        ).setShowAsActionIfRoom(false);

        // Clear Button
        this.addMenuItem(
            es.treenovum.desktop_app.ui.R.string.haf_ticketlang_fav_delete,
            5,
            () -> {
                this.confirmDelete();
            }
        ).setShowAsActionIfRoom(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Template
        View v = inflater.inflate(es.treenovum.desktop_app.ui.R.layout.haf_fasttrack_ticket_favorite_view, container, false);

        // Webview
        WebView wv = (WebView)v.findViewById(es.treenovum.desktop_app.ui.R.id.fasttrack_webview_favorite);
        if (wv != null) {
            // HTML display
            Resources ro = getContext().getResources();
            // getDimension returns physical pixels, and CSS px in a WebView are
            // density-independent, so the value is divided by the density and rounded to the
            // nearest integer by adding 0.5 before truncation. For example, 27 px at density 2.0
            // gives 13.5 + 0.5 = 14.
            int px3 = (int) (ro.getDimension(es.treenovum.desktop_app.ui.R.dimen.haf_t4) / ro.getDisplayMetrics().density + 0.5f);
            String html =
                "<html><head><title></title>" +
                "<style type=\"text/css\">" +
                "html * {font-size:" + px3 + "px;color:" + StringUtils.toHtmlColor(Color.BLACK) + ";}" +
                "body {margin:2px;}p{margin-bottom:2px;margin-top:0px;}" +
                "</style></head>" +
                "<body>";
            // The primary data is inserted into the body as-is, so it is rendered as HTML markup
            // rather than as plain text.
            html+= favorite.getPrimaryData();
            html+= "</body></html>";
            // With a null base URL and explicit UTF-8, the page is built entirely from the string
            // above.
            wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        // Submit button
        View db = v.findViewById(es.treenovum.desktop_app.ui.R.id.fasttrack_button_buy_favorite);
        if (db != null) {
            // The layout button and the menu item share the same buy path.
            db.setOnClickListener(button -> onBuyClick(button));
        }

        return v;
    }

    private void onBuyClick(View view)
    {
        buyFavorite();
    }

    @Override
    public void setYesOrNo(boolean yes, int returnKey)
    {
        // Only a yes answer carrying return key 1 deletes anything; 1 is the key confirmDelete
        // hands to the MessageDialog. Any other answer redisplays this fragment.
        if (yes == true && returnKey == 1) {
            try {
                // Remove the favorite
                FavoriteStore favStore = FavoriteStore.create(talnolorContext);
                favStore.removeFavorite(favorite.getKey());

                // Back to list
                talnolorContext.getViewNavigator().showView(parentFragment, null, 9);
            }
            catch (Exception e) {
                // FavoriteStore reports load and save failures as RuntimeExceptions with a
                // localized message, and that message is shown here.
                AlertDialog.Builder alert = new AlertDialog.Builder(talnolorContext.getContext());
                alert
                    .setMessage(e.getMessage())
                    .setTitle(getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_error_caption))
                    .setNegativeButton(es.treenovum.desktop_app.ui.R.string.haf_back, (dialog, which) -> {
                        onSaveError(dialog, which);
                    });
                alert.show();
            }
        } else {
            talnolorContext.getViewNavigator().showView(this, null, 9);
        }
    }

    private void onSaveError(DialogInterface dialog, int which)
    {
        // Once the error dialog is closed, this fragment is refreshed and the favorite stays
        // shown.
        talnolorContext.getViewNavigator().refreshView(this, null, null, 9);
    }

    private final void showFavoriteScreen()
    {
        // Get a ticket-server screen
        TicketVariableResolver tiCtx = new TicketVariableResolver(talnolorContext, ScreenId.FAVORITE_SCREEN);
        tiCtx.setFavCode(favorite.getKey());
        // When stored secondary data exists, it is parsed and fed to a SoapResponseHandler as if
        // the server had just answered. This fills the resolver before the form is built. Null or
        // empty secondary data clears the favorite XML instead.
        if (favorite.getSecondaryData() != null && favorite.getSecondaryData().length() > 0) {
            tiCtx.setFavXml(favorite.getSecondaryData());

            // Simulate server response
            new SoapResponseHandler(talnolorContext, tiCtx, StringUtils.parseData(favorite.getSecondaryData()), false);
        } else {
            tiCtx.setFavXml(null);
        }

        // Update screen
        tiCtx.createForm(this).showScreen((Screen)null);
    }

    private void buyFavorite()
    {
        try {
            // Show favorite dialog
            showFavoriteScreen();
        }
        catch (Exception e) {
            // Any exception from building or showing the favorite screen ends up here and is shown
            // with its message.
            AlertDialog.Builder alert = new AlertDialog.Builder(talnolorContext.getContext());
            alert
                .setMessage(e.getMessage())
                .setTitle(getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_error_caption))
                .setNegativeButton(es.treenovum.desktop_app.ui.R.string.haf_back, (dialog, which) -> {
                    onPurchaseError(dialog, which);
                });
            alert.show();
        }
    }

    private void onPurchaseError(DialogInterface dialog, int which)
    {
        talnolorContext.getViewNavigator().refreshView(this, null, null, 9);
    }

    private void confirmDelete()
    {
        String msg = getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_fav_ask_del);
        // The final argument 1 is the return key that setYesOrNo checks before deleting.
        MessageDialog mdia = new MessageDialog(
            getContext(),
            this,
            msg,
            1
        );
        mdia.show();
    }
}
