/*
 * Wraps one server product record in the app's product interface, with fallbacks for missing
 * fields. getDetails, getLine and getCategory all return this same wrapper.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Product;
import de.talnolor.data.Stop;
import de.talnolor.data.lineinfo.LineInfo;
import de.talnolor.hci.model.HCIProduct;

/**
 * A product (line) of a timetable server answer.
 */
public class HciProduct implements Product {

    private final HCIProduct product;

    public HciProduct(HCIProduct product) {
        this.product = product;
    }

    @Override
    public String getName() {
        return product.getName();
    }

    @Override
    public String getShortName() {
        // Uses the short name when the server gives one, else the full name.
        return product.getNameS() != null ? product.getNameS() : product.getName();
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getLineName() {
        return product.getNumber();
    }

    @Override
    public int getProductClass() {
        // A missing class becomes 0; getBitfield returns this same value.
        return product.getCls() != null ? product.getCls() : 0;
    }

    @Override
    public int getBitfield() {
        return getProductClass();
    }

    @Override
    public Product getDetails() {
        return this;
    }

    @Override
    public Product getLine() {
        return this;
    }

    @Override
    public Product getCategory() {
        return this;
    }

    @Override
    public LineInfo getLineInfo() {
        // Builds line info on every call from this product, its pid and a new CurrentTime.
        return new LineInfo(this, product.getPid(), new de.talnolor.data.CurrentTime());
    }

    @Override
    public Stop getStop() {
        return null;
    }

    @Override
    public int getHandle() {
        return 0;
    }

    /** The messages (HIM) about the line that the server names with the product. */
    @Override
    public int getMessageCount() {
        return product.getHimIdL() != null ? product.getHimIdL().size() : 0;
    }
}
