/*
 * Holds two URIs, exposed only through getters, plus the FragmentRequestRegistry it was created
 * for, which is visible within the package.
 */
package de.rendavia.mticket;

import android.net.Uri;

public final class UriPair
{
    final FragmentRequestRegistry parent;
    private Uri first;
    private Uri second;

    public UriPair(FragmentRequestRegistry parent, Uri first, Uri second)
    {
        this.parent = parent;
        this.first = first;
        this.second = second;
    }

    public final Uri getFirstUri()
    {
        return this.first;
    }

    public final Uri getSecondUri()
    {
        return this.second;
    }
}
