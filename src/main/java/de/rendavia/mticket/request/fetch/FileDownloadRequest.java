/*
 * Downloads a resource's URL into a target file through the HtaccessRequest base, with
 * authentication required. readResponse does not build a ServerResponse. It streams the body
 * straight into the file and records the resulting path. Callers read that path through
 * logMissingEntry once the request has run, since readResponse and parseResponse both return null.
 */
package de.rendavia.mticket.request.fetch;

import android.content.Context;

import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.network.HeaderBundle;
import de.rendavia.mticket.request.HtaccessRequest;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.services.resources.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileDownloadRequest extends HtaccessRequest {

    private final File targetFile;
    private String filePath = null;

    private FileDownloadRequest(final Context context,
                                final URL url,
                                final File targetFile) {
        super(context, url);
        this.targetFile = targetFile;
    }

    @Override
    protected ServerResponse readResponse(final HttpURLConnection connection) throws IOException {
        final HttpResponseStatus status = new HttpResponseStatus();
        status.setStatusCode(connection.getResponseCode());
        status.setStatusCodeMessage(connection.getResponseMessage());

        final HeaderBundle headers = new HeaderBundle(connection.getHeaderFields());

        // A 401 calls handleAuthFailure, and the body is still written to the file afterwards.
        if (status.getStatusCode() == 401) {
            handleAuthFailure();
        }

        // filePath stays null until this write returns.
        filePath = FileUtils.writeStreamToFile(connection.getInputStream(), targetFile, true);

        return null;
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }

    @Override
    protected Object parseResponse(final ServerResponse response) {
        return null;
    }

    /**
     * Returns the path recorded by readResponse, or null if no download has finished.
     */
    public String logMissingEntry() {
        return filePath;
    }

    public static FileDownloadRequest create(final Context context,
                                             final Resource value,
                                             final File target) throws MalformedURLException {
        // A resource URL string that is not a valid URL surfaces here as MalformedURLException.
        return new FileDownloadRequest(context, new java.net.URL(value.getUrl()), target);
    }
}
