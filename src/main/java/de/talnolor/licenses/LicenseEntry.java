package de.talnolor.licenses;

/**
 * A library that the app uses, with its version and licence. A library whose version is checked
 * against the dependencies is listed only if the app uses it.
 */
public class LicenseEntry {

    private String name;
    private String version;
    private String description;
    private boolean checkDependency;
    private LicenseBuilder license;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCheckDependency() {
        return checkDependency;
    }

    public void setCheckDependency(boolean checkDependency) {
        this.checkDependency = checkDependency;
    }

    public LicenseBuilder getLicense() {
        return license;
    }

    public void setLicense(LicenseBuilder license) {
        this.license = license;
    }
}
