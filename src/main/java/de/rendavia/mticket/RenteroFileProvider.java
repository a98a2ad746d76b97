package de.rendavia.mticket;

import android.support.v4.content.FileProvider;

/**
 * The shop's own file provider (authority "&lt;package&gt;.rentero_fileprovider"), through which the
 * camera app writes the customer's photo; a subclass so it does not clash with the app's provider.
 */
public class RenteroFileProvider extends FileProvider {
}
