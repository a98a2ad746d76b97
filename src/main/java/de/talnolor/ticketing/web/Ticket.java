package de.talnolor.ticketing.web;

/**
 * A ticket bought in the web shop: its data as the shop page reported it, the address of the
 * ticket page, and the page itself once it was loaded.
 */
public class Ticket {

    /**
     * How far the ticket page has been loaded.
     */
    public enum State {
        LOADING,
        LOADED,
        FAILED
    }

    /**
     * The kind of content of the ticket page.
     */
    public enum TicketType {
        HTML
    }

    private String id;
    private String brand;
    private String productName;
    private String info;
    private String category;
    private String url;
    private long validFrom;
    private long validTo;
    private long expires;
    private State state;
    private TicketType type;
    private String content;
    private int responseCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The title shown: the product name, with the brand in front if there is one.
     */
    public String getTitle() {
        if (brand != null && !brand.isEmpty()) {
            return productName != null ? brand + " " + productName : brand;
        }
        return productName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public TicketType getType() {
        return type;
    }

    public void setType(TicketType type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
