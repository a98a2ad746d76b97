/*
 * Holds a resource request that RenteroSdk.requestResource queues while the resource service is
 * busy. Its key is matched against a loaded resource's identifier, its result value lets
 * removePendingCallbacks drop it, and the file is later handed to the callback as a stream.
 */
package de.rendavia.mticket.facade;

import de.rendavia.mticket.model.resource.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class PendingResource extends PendingResourceRequest
{
    final String key;
    final Object value;
    final StreamCallback callback;

    PendingResource(final String key, final Object value, StreamCallback callback)
    {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final boolean matches(Resource resource)
    {
        return key.equals(resource.getIdentifier());
    }

    @Override
    public final Object getResult()
    {
        return value;
    }

    @Override
    public final void deliverFile(File file)
    {
        FileInputStream stream = null;

        try
        {
            stream = new FileInputStream(file);
        }
        catch (FileNotFoundException ignored)
        {
            // callback receives null
        }

        // If the file cannot be opened the callback gets null; the stream is not closed here.
        callback.onStreamReady(stream);
    }
}
