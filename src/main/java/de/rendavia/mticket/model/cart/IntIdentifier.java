package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONStringer;

/*
 * CartItem identified by an int id.
 */
@SuppressWarnings("unused")
public class IntIdentifier extends CartItem
{
    private static final String logTag = "l";

    /**
     * Stays -1 when the no-argument constructor is used.
     */
    private int id = -1;

    /**
     * Constructor.
     */
    public IntIdentifier()
    {
        // Both public constructors set the same type and service.
        setType("RenteRo");
        setService("rentero");
    }

    public IntIdentifier(int id)
    {
        this.id = id;
        setType("RenteRo");
        setService("rentero");
    }

    /**
     * For ids that come as text in the shop's json; text that is not a number gives -1.
     */
    public IntIdentifier(String id)
    {
        this(parseId(id));
    }

    private static int parseId(String id)
    {
        try {
            return id != null ? Integer.parseInt(id.trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /* GETTER & SETTER */

    public final int getId()
    {
        return id;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof IntIdentifier))
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        IntIdentifier that = (IntIdentifier) o;

        // Ids are compared as ints once CartItem's own check has passed.
        return id == that.id;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // With a super hash h and id 7 this gives 31*h+7; the type hash is then mixed in the same
        // way.
        result = 31 * result + id;
        result = 31 * result + getType().hashCode();
        return result;
    }

    /**
     * Returns whether this product identifier is valid.
     *
     * @return true if an identifier for the product is available
     */
    @Override
    public final boolean isValid()
    {
        // Always false, whatever the id.
        return false;
    }

    /* SERIALIZATION */

    /**
     * Required for parcelable implementation.
     *
     * @param in parcel
     */
    protected IntIdentifier(Parcel in)
    {
        // CartItem reads its fields first and the id follows, matching writeToParcel.
        super(in);
        id = in.readInt();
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
        dest.writeInt(id);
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
     * Returns the hierarchical label of type and identifiers.
     *
     * @return label of product identifier
     */
    @Override
    public final String getLabel()
    {

        // Build the label as JSON
        JSONStringer json = new JSONStringer();

        try
        {
            json.object();
            json.key("type").value(getType());
            json.key("service").value(getService());
            // The id is written as a JSON number. For an object from the constructors with id 7,
            // the label is {"type":"RenteRo","service":"rentero","id":7}, whereas StringIdentifier
            // quotes its id.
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

    /**
     * Used for serialization of object through the bundle.
     */
    public static final Creator<IntIdentifier> CREATOR = new Creator<IntIdentifier>()
    {
        @Override
        public IntIdentifier createFromParcel(Parcel in)
        {
            return new IntIdentifier(in);
        }

        @Override
        public IntIdentifier[] newArray(int size)
        {
            return new IntIdentifier[size];
        }
    };
}
