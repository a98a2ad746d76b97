package de.rendavia.mticket.request.confirm;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout.CheckoutStatus;
import de.rendavia.mticket.ticketmeta.TicketStorageHelper;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

/**
 * Confirms a cart by sending it to the MobileShop backend. If the response
 * contains an order, the stored tickets of its cart are deleted.
 */
public final class ConfirmPurchaseRequest extends SignedRequest {

    /**
     * The request body is the checkout serialized as JSON, and the URL comes from the backend that
     * is active when the request is built.
     */
    public ConfirmPurchaseRequest(final Context context, final Checkout checkout) {
        super(context, BackendManager.getActiveBackend().getConfirmPurchaseUrl(), GsonProvider.getGson().toJson(checkout));
    }

    @Override
    protected final boolean needsAuth() {
        return true;
    }

    @Override
    protected final void authenticate() throws MessageException {
        final MobileShopAuthType authType = MobileShopSession.getAuthType(getContext());
        // Only user-password and authorization sessions need a confirmed purchase; any other auth
        // type goes straight to the signed authentication.
        if (authType == MobileShopAuthType.USER_PASSWORD
                || authType == MobileShopAuthType.AUTHORIZATION) {
            if (!MobileShopSession.isPurchaseConfirmed(getContext())) {
                throw new MessageException("User has not confirmed purchase");
            }
        }
        super.authenticate();
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        final CheckoutStatus status = GsonProvider.getGson().fromJson(response.getBody(),
                CheckoutStatus.class);

        // Tickets delivered with the order are stored at once; an unpaid order carries none,
        // its tickets come later with the ticket list.
        if (status.getOrder() != null) {
            TicketStorageHelper.storeTickets(getContext(), status.getOrder().getTickets());
        }

        return status;
    }

}
