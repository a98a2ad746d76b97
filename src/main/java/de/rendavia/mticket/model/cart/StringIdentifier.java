package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONStringer;

/*
 * CartItem identified by a string id.
 */
@SuppressWarnings("unused")
public class StringIdentifier extends CartItem
{
    private static final String logTag = "k";

    /**
     * Stays "-1" unless read from a parcel.
     */
    private String id = "-1";

    /* GETTER & SETTER */

    /**
     * Returns whether this product identifier is valid.
     *
     * @return true if an identifier for the product is available
     */
    @Override
    public final boolean isValid()
    {
        // Always true, whatever the id.
        return true;
    }

    /**
     * Returns the hierarchical label of type and identifiers.
     *
     * @return label of product identifier
     */
    @Override
    public final String getLabel()
    {

        // Build the label as JSON
        JSONStringer json = new JSONStringer();

        // Writes the id as a JSON string, so id "42" appears as "id":"42". On JSONException the
        // stack trace is printed and whatever text was built so far is returned.
        try
        {
            json.object();
            json.key("type").value(getType());
            json.key("service").value(getService());
            json.key("id").value(id);
            json.endObject();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString()
    {
        return this.getLabel();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // instanceof lets subclass instances compare equal when CartItem's own check and the id
        // both match.
        if (!(o instanceof StringIdentifier))
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        StringIdentifier that = (StringIdentifier) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // id must be non-null here. The type is hashed again on top of CartItem's hash.
        result = 31 * result + id.hashCode();
        result = 31 * result + getType().hashCode();
        return result;
    }

    /* SERIALIZATION */

    /**
     * Required for parcelable implementation.
     *
     * @param in parcel
     */
    protected StringIdentifier(Parcel in)
    {
        // CartItem reads its fields first and the id follows, matching writeToParcel.
        super(in);
        id = in.readString();
    }

    /**
     * Serialize object for bundle.
     *
     * @param dest  destination
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
    }

    /**
     * Description of Parcelable contents.
     *
     * @return content description bitmask
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Used for serialization of object through the bundle.
     */
    public static final Parcelable.Creator<StringIdentifier> CREATOR = new Parcelable.Creator<StringIdentifier>()
    {
        @Override
        public StringIdentifier createFromParcel(Parcel in)
        {
            return new StringIdentifier(in);
        }

        @Override
        public StringIdentifier[] newArray(int size)
        {
            return new StringIdentifier[size];
        }
    };
}
