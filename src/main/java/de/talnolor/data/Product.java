package de.talnolor.data;

import de.talnolor.data.lineinfo.LineInfo;

public interface Product {
    String getName();

    String getShortName();

    String getDisplayName();

    String getLineName();

    int getProductClass();

    int getBitfield();

    Product getDetails();

    Product getLine();

    Product getCategory();

    LineInfo getLineInfo();

    Stop getStop();

    int getHandle();

    /** The number of messages about the product (line); a product without messages has none. */
    default int getMessageCount() {
        return 0;
    }

    /** The label shown for the product; its short name. */
    default String getLabel() {
        return getShortName();
    }
}
