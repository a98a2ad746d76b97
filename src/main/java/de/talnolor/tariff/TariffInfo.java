package de.talnolor.tariff;

import de.talnolor.data.TariffTicket;

import java.util.List;

/**
 * The tariffs of a connection or location as the tariff views show them: the tariff groups, the
 * ticket for the whole journey and the external content (end ticket), and what of it is shown.
 */
public class TariffInfo {

    private final List<TariffGroup> groups;
    private final boolean onlyOverview;
    private final boolean quickAction;
    private final boolean moreDetails;
    private final boolean errorText;
    private final TariffTicket ticket;
    private final TariffTicket externalContent;

    public TariffInfo(List<TariffGroup> groups, boolean onlyOverview, boolean quickAction, boolean moreDetails,
                      boolean errorText, TariffTicket ticket, TariffTicket externalContent) {
        this.groups = groups;
        this.onlyOverview = onlyOverview;
        this.quickAction = quickAction;
        this.moreDetails = moreDetails;
        this.errorText = errorText;
        this.ticket = ticket;
        this.externalContent = externalContent;
    }

    public List<TariffGroup> getGroups() {
        return groups;
    }

    public List<TariffGroup> getTariffs() {
        return groups;
    }

    public TariffTicket getTicket() {
        return ticket;
    }

    public TariffTicket getExternalContent() {
        return externalContent;
    }

    /**
     * Whether the quick action (buy the ticket of the journey) is offered.
     */
    public boolean isAvailable() {
        return quickAction;
    }

    public boolean hasTickets() {
        return groups != null && !groups.isEmpty();
    }

    /**
     * The list is shown in the details when there are tariffs; with only an overview, or with
     * the note that there are none, it is the whole tariff information.
     */
    public boolean hasTariffList() {
        return hasTickets() || (onlyOverview && errorText);
    }

    /**
     * The button leads to the full tariff list when there is more than the overview shows.
     */
    public boolean hasTariffListButton() {
        return moreDetails;
    }
}
