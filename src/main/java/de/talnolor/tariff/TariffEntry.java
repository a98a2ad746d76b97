/*
 * Holds the display and purchase data for one tariff row, tied to the TariffTicket whose type
 * decides whether it can be bought; only the filter map can be replaced after construction. Every
 * constructor ends in the eight-argument one, which registers the entry on its ticket, so ticket
 * and entry reference each other.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.TariffTicket;
import de.talnolor.data.TicketInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TariffEntry {

    private final String name;
    private final String description;
    private final String remark;
    private final String buyText;
    private final String priceText;
    private final TicketInfo product;
    private final TariffTicket ticket;
    private final String webUrl;
    /**
     * Starts empty, so entries built without setFilters carry no filter keys; TariffListBuilder
     * fills it from "filter." flags.
     */
    @NonNull
    private Map<String, List<String>> filters = new HashMap<>();

    public TariffEntry(@Nullable String name, @Nullable String description, @Nullable String priceText, @Nullable String remark, @Nullable String product, @NonNull TariffTicket ticket, @Nullable TicketInfo productName, @Nullable String webUrl) {
        this.name = name;
        this.description = description;
        this.remark = remark;
        buyText = product;
        this.priceText = priceText;
        this.ticket = ticket;
        // Links the ticket back to this entry; a null ticket throws here.
        this.ticket.setEntry(this);
        this.product = productName;
        this.webUrl = webUrl;
    }

    public TariffEntry(String name, String buyText, String description, String priceText, String remark) {
        this(name, buyText, description, priceText, remark, new TariffTicket());
    }

    public TariffEntry(String name, String buyText, String description, String priceText, String remark, @NonNull TariffTicket ticket) {
        this(name, buyText, description, priceText, remark, ticket, null, null);
    }

    /**
     * Builds an entry with no texts, only a ticket and a product, as TariffListBuilder does for
     * the route and meta tariff targets.
     */
    public TariffEntry(@NonNull TariffTicket ticket, @Nullable TicketInfo product) {
        this(null, null, null, null, null, ticket, product, null);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getRemark() {
        return remark;
    }

    @Nullable
    public String getBuyText() {
        return buyText;
    }

    @Nullable
    public String getPriceText() {
        return priceText;
    }

    /**
     * Buyable is decided by the ticket type alone, through TariffResolver.isActionType; the texts
     * play no part.
     */
    public boolean isBuyable() {
        return TariffResolver.isActionType(ticket.getType());
    }

    @NonNull
    public TariffTicket getTicket() {
        return ticket;
    }

    @Nullable
    public TicketInfo getProduct() {
        return product;
    }

    @Nullable
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Stores the given map as is and returns this so the call can be chained onto construction.
     */
    public TariffEntry setFilters(@NonNull Map<String, List<String>> filters) {
        this.filters = filters;
        return this;
    }

    @NonNull
    public Map<String, List<String>> getFilters() {
        return filters;
    }
}
