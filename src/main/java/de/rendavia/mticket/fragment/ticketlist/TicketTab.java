package de.rendavia.mticket.fragment.ticketlist;

/**
 * Intended to contain an enumeration of ticket list tabs to show
 */
public enum TicketTab
{

    /**
     * Display valid tickets
     */
    VALID(0),

    /**
     * Display credit
     */
    CREDIT(1),

    /**
     * Display expired tickets
     */
    EXPIRED(2);

    /**
     * The value of the tab
     */
    private final int value;


    /**
     * Constructor.
     *
     * @param value The value of the tab
     */
    TicketTab(final int value)
    {
        // fromValue returns the first tab with a matching value, and the values are stored in
        // fragment arguments, so they must stay unique and stable.
        this.value = value;
    }


    /**
     * Convert a given integer value into a ticket tab
     *
     * @param value The tab integer value
     * @return A ticket tab or null, if the number is invalid
     */
    public static TicketTab fromValue(final int value)
    {
        for (final TicketTab tab : values())
        {
            if (tab.getValue() == value)
            {
                return tab;
            }
        }

        // An unknown value yields null, so callers must check the result. TicketListFragment
        // throws in that case.
        return null;
    }


    /**
     * Getter function
     *
     * @return The value of the tab
     */
    public final int getValue()
    {
        return value;
    }
}
