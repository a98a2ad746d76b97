/*
 * Sends an order to the pending-ticket resource and parses the reply as a Checkout. The mode given
 * at construction can be raised from -1 to 1 by an active cart voucher. needsAuth uses that mode
 * to decide whether the request is signed. authenticate then chooses between the anonymous header,
 * a refusal for unconfirmed anonymous carts, and the default signing.
 */
package de.rendavia.mticket.request.pending;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.model.checkout2.CartVoucher;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

public class PendingTicketRequest extends SignedRequest {
    private static final String TAG = "a";

    /**
     * Modes 1 to 4 always authenticate and mode 0 depends on the session's auth type. Any other
     * value, including an unchanged -1, depends on whether dynamic content is required.
     */
    private int mode;
    private final Order ticket;

    /**
     * @param context
     *            Context
     */
    public PendingTicketRequest(final Context context, final Order ticket, int mode) {
        super(context, BackendManager.getActiveBackend().getPendingTicketUrl(), GsonProvider.getGson().toJson(ticket));

        this.mode = mode;

        // Without a given mode (-1), switch to mode 1 if any voucher of the cart is active.
        if(ticket.getCart().hasVouchers()) {
            for(CartVoucher voucher : ticket.getCart().getVouchers()) {
                if(voucher.isActive()) {
                    if(this.mode == -1) {
                        this.mode = 1;
                        break;
                    }
                }
            }
        }

        // This drops unfinished products from the caller's order object, which this request keeps
        // for the confirmation check in authenticate. The JSON body was already built from that
        // order by the super constructor.
        ticket.removeUnfinishedProducts();
        this.ticket = ticket;
    }

    @Override
    protected final boolean needsAuth() {
        switch(mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            case 0:
                // For an anonymous session, auth is skipped only for the "active_ask" anonymous
                // type. Other auth types authenticate exactly when the user is logged in.
                switch(MobileShopSession.getAuthType(getContext())) {
                    case ANONYMOUS:
                        return !"active_ask".equals(SyncState.getAnonymousType(getContext()));
                        default:
                            return MobileShopSession.isLoggedIn(getContext());
                }
            // Example: mode -1 with no active voucher reaches this branch and signs only if the
            // session requires dynamic content.
            default:
                if (MobileShopSession.isDynamicContentRequired(getContext())) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    protected final void authenticate() throws MessageException {
        // Mode 2 (the anonymous price request) is sent as the device's anonymous request, without
        // the confirmation check. Otherwise an anonymous "active_ask" session fails unless the
        // cart is anonymously confirmed.
        if(mode == 2) {
            setAnonymousHeader();
        } else {
            if (MobileShopSession.getAuthType(getContext()) == MobileShopAuthType.ANONYMOUS &&
                    "active_ask".equals(SyncState.getAnonymousType(getContext())) &&
                    !ticket.getCart().isAnonymousConfirmed()) {
                throw new MessageException("Anonymous confirmation required");
            } else {
                super.authenticate();
            }
        }
    }

    @Override
    protected final Object parseResponse(ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), Checkout.class);
    }
}
