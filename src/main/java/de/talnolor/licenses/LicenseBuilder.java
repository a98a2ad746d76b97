package de.talnolor.licenses;

/**
 * A licence (name and URL) that the libraries listed under it share.
 */
public class LicenseBuilder {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
