/*
 * Identifies a journey by its id, the only field fixed at construction, and acts as a Product by
 * passing product questions to an optional product set later. Names set by setNames take
 * precedence over the product's names. Without a product the numeric getters return 0, getLine and
 * getCategory return the reference itself, and the other product getters return null. Times,
 * offline flag, reference stop and operating days are plain mutable values. Equality and hash use
 * the id only, so two references with the same id but different times or names are equal.
 */
package de.talnolor.data;

/**
 * A reference to a journey (train run) by its server id, with the times it refers to and whether
 * its details are available offline.
 */
public class JourneyReference implements Product {

    private final String id;
    private CurrentTime time;
    private CurrentTime referenceTime;
    private CurrentTime requestTime;
    private boolean offlineAvailable;
    private SectionStop connection;
    private ItemList<Text> operatingDays;
    private String name;
    private String shortName;
    private Product product;

    public JourneyReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The train's name; null when not known. */
    @Override
    public String getName() {
        return name != null ? name : product != null ? product.getName() : null;
    }

    @Override
    public String getShortName() {
        // Fallback order: own short name, then the product's, then getName, which may itself be
        // null; e.g. with only setNames("IC 2013", null) and no product the result is "IC 2013".
        return shortName != null ? shortName : product != null ? product.getShortName() : getName();
    }

    /** The product (line) of the journey, which answers the product questions. */
    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getLineName() {
        return product != null ? product.getLineName() : null;
    }

    @Override
    public int getProductClass() {
        return product != null ? product.getProductClass() : 0;
    }

    @Override
    public int getBitfield() {
        return product != null ? product.getBitfield() : 0;
    }

    @Override
    public Product getDetails() {
        // Always the reference itself, even when a product is set.
        return this;
    }

    @Override
    public Product getLine() {
        // Without a product the reference stands for its own line; with one, the product object is
        // returned, not its line.
        return product != null ? product : this;
    }

    @Override
    public Product getCategory() {
        // With a product, its category is asked; without one the reference is its own category.
        return product != null ? product.getCategory() : this;
    }

    @Override
    public de.talnolor.data.lineinfo.LineInfo getLineInfo() {
        return product != null ? product.getLineInfo() : null;
    }

    @Override
    public Stop getStop() {
        return product != null ? product.getStop() : null;
    }

    @Override
    public int getHandle() {
        return product != null ? product.getHandle() : 0;
    }

    /**
     * Either name may be null, which lets the product's name or the other fallback answer instead.
     */
    public void setNames(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }

    /** The day the journey runs on. */
    public CurrentTime getTime() {
        return time;
    }

    public void setTime(CurrentTime time) {
        this.time = time;
    }

    /** The time of the journey at the reference stop. */
    public CurrentTime getReferenceTime() {
        // Falls back to the run day while no reference time is set; e.g. only setTime(t) called
        // gives t here, and null when neither is set.
        return referenceTime != null ? referenceTime : time;
    }

    public void setReferenceTime(CurrentTime referenceTime) {
        this.referenceTime = referenceTime;
    }

    public CurrentTime getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(CurrentTime requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isOfflineAvailable() {
        return offlineAvailable;
    }

    public void setOfflineAvailable(boolean offlineAvailable) {
        this.offlineAvailable = offlineAvailable;
    }

    /** The stop of the journey the reference was made at. */
    public SectionStop getConnection() {
        return connection;
    }

    public void setConnection(SectionStop connection) {
        this.connection = connection;
    }

    public ItemList<Text> getOperatingDays() {
        return operatingDays;
    }

    public void setOperatingDays(ItemList<Text> operatingDays) {
        this.operatingDays = operatingDays;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts; two null ids are equal through Objects.equals, and hashCode returns
        // 0 for a null id to match.
        return o instanceof JourneyReference && java.util.Objects.equals(id, ((JourneyReference) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
