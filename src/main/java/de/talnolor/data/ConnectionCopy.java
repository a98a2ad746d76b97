/*
 * Builds a GeoLocation subclass whose fields are set one by one from another location's getters; a
 * null source leaves every field at its default value.
 */
package de.talnolor.data;

public class ConnectionCopy extends GeoLocation {

    public ConnectionCopy(GeoLocation loc) {
        if (loc != null) {
            this.setName(loc.getName());
            this.setId(loc.getId());
            this.setType(loc.getType());
            this.setX(loc.getX());
            this.setY(loc.getY());
            this.setDescription(loc.getDescription());
            this.setShortName(loc.getShortName());
            this.setProducts(loc.getProducts());
            this.setAlias(loc.getAlias());
            this.setFlags(loc.getFlags());
            this.setAttributes(loc.getAttributes());
            this.extras = loc.getExtras();
        }
    }


}
