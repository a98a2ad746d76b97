package de.rendavia.mticket.model.ticket;

/**
 * Identifies a ticket to download: its purchase id and, for tickets bought without login, the
 * customer code that proves the purchase.
 */
public class TicketSummary {

    private String purchase_id;
    private String customer_code;
    private boolean anonymous;
    private transient boolean aztec_content;

    public final String getPurchaseId() {
        return purchase_id;
    }

    public final void setPurchaseId(String purchaseId) {
        this.purchase_id = purchaseId;
    }

    public final void setCustomerCode(String customerCode) {
        this.customer_code = customerCode;
    }

    public final void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        this.aztec_content = anonymous;
    }

    /**
     * Anonymous tickets carry their barcode content, which the shop only sends against the
     * customer code.
     */
    public final boolean hasAztecContent() {
        return aztec_content;
    }

    public final boolean requiresFullIdentifier() {
        return anonymous && customer_code != null;
    }
}
