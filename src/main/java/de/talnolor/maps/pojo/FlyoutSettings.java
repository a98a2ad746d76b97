package de.talnolor.maps.pojo;

/**
 * What the flyouts of a map show.
 */
public class FlyoutSettings {
    private Boolean hideFlyoutStationtable;

    public boolean getHideFlyoutStationtable() {
        return hideFlyoutStationtable != null && hideFlyoutStationtable;
    }
}
