package de.talnolor.data.request.connection.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection group of the result screen, read from the configuration: its id and name, the
 * requests whose results it shows, and what it allows.
 */
public class ConnectionGroupConfiguration {

    private String id;
    private String name;
    private List<String> requestIds = new ArrayList<>();
    private boolean scrollable = true;
    private boolean firstLastAllowed;
    private boolean viaAddressAllowed = true;
    private boolean autoShow;
    private int bitPosPA = -1;
    private String mask = "0000";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getRequestIds() {
        return requestIds;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isFirstLastAllowed() {
        return firstLastAllowed;
    }

    public boolean isViaAddressAllowed() {
        return viaAddressAllowed;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    /** One digit per tracking class (1 to 4): 1 when the group counts for it. */
    public String getMask() {
        return mask;
    }

    /** The product bit that selects this group; -1 for none. */
    public int getBitPosPA() {
        return bitPosPA;
    }
}
