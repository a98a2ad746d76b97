/*
 * Groups a list of Resource entries with one hash string; both getters return the stored
 * references directly.
 */
package de.rendavia.mticket.model.resource;

import de.rendavia.mticket.model.BaseModel;

import java.util.List;

public class ResourceBundle extends BaseModel {
    private List<Resource> resources;
    private String hash;

    public final List<Resource> getResources() {
        return this.resources;
    }

    public final String getHash() {
        return this.hash;
    }
}
