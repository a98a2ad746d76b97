/*
 * Base for a waiting resource request: the resource-loaded receiver tests each one with matches
 * and hands any that match the loaded file.
 */
package de.rendavia.mticket.facade;

import de.rendavia.mticket.model.resource.Resource;

import java.io.File;

abstract class PendingResourceRequest {

    PendingResourceRequest() {
    }

    public abstract boolean matches(Resource resource);

    public abstract void deliverFile(File file);

    public abstract Object getResult();

}
