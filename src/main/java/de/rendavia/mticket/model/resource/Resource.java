/*
 * Parcelable description of one resource: identifier, hash, MIME type, integer size and URL, set
 * together by the full constructor and then only read through getters. The Parcel constructor and
 * writeToParcel must keep the same field order and types, with size as the single int between the
 * strings. ResourceCreator rebuilds instances through the public Parcel constructor, and
 * ResourceBundle groups several of them.
 */
package de.rendavia.mticket.model.resource;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.BaseModel;

public class Resource extends BaseModel implements Parcelable {
    public static final Creator<Resource> CREATOR = new ResourceCreator();
    private String identifier;
    private String hash;
    private String mime_type;
    private int size;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public Resource() {
    }

    public Resource(String identifier, String hash, String mimeType, int size, String url) {
        this.identifier = identifier;
        this.hash = hash;
        this.mime_type = mimeType;
        this.size = size;
        this.url = url;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getMimeType() {
        return this.mime_type;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    public Resource(Parcel in) {
        identifier = in.readString();
        hash = in.readString();
        mime_type = in.readString();
        // Read as an int at this exact position; a mismatch with writeInt would shift every later
        // field.
        size = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(hash);
        dest.writeString(mime_type);
        dest.writeInt(size);
        dest.writeString(url);
    }

    @Override
    public String toString() {
        // super.toString() is appended after the closing brace, so the output also carries
        // BaseModel's text.
        return "Resource{" +
                "identifier='" + identifier + '\'' +
                ", hash='" + hash + '\'' +
                ", mime_type='" + mime_type + '\'' +
                ", size=" + size +
                ", url='" + url + '\'' +
                "} " + super.toString();
    }
}
