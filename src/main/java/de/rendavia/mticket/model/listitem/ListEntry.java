/*
 * One stored list row: id, position, state bits, type, price, title, subtitle, location text, an
 * object identifier and a data payload. fromCursor builds it from a database row by column name.
 * The object identifier is read either as JSON for a CartItem or as a number. The data is kept as
 * a string, which getData can derive from a JSON object when no string is set.
 */
package de.rendavia.mticket.model.listitem;

import android.database.Cursor;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.location.BaseLocation;

public class ListEntry extends BaseModel
{

	private static final String TAG = "b";
	private long mId;
	private int mPosition;
	/**
	 * Bit flags; the bit with value 2 is the mark flag, and mark and unmark leave every other bit
	 * as it is.
	 */
	private int mState;
	private int mType;
	private final String mObjectIdentifier;
	private String mPrice;
	private String mTitle;
	private String mSubtitle;
	private JsonObject mDataJson;
	private String mLocation;
	private String mDataString;

	public ListEntry(long id, int position, int state, int type, String objectDescriptor, String price, String title, String subtitle, String location)
	{
		this.mId = id;
		this.mPosition = position;
		this.mState = state;
		this.mType = type;
		this.mObjectIdentifier = objectDescriptor;
		this.mPrice = price;
		this.mTitle = title;
		this.mSubtitle = subtitle;
		this.mLocation = location;
	}

	public final long getId()
	{
		return this.mId;
	}

	public final void setId(long id)
	{
		this.mId = id;
	}

	public final int getPosition()
	{
		return this.mPosition;
	}

	public final int getState()
	{
		return this.mState;
	}

	public final boolean isMarked()
	{
		// Example: state 5 (binary 101) is unmarked; mark makes it 7 (111), and unmark returns it
		// to 5.
		return (this.mState & 2) != 0;
	}

	public final void mark()
	{
		this.mState |= 2;
	}

	public final void unmark()
	{
		this.mState &= ~2;
	}

	public final int getType()
	{
		return this.mType;
	}

	public static ListEntry fromCursor(Cursor cursor)
	{
		ListEntry instance = new ListEntry(
				cursor.getLong(cursor.getColumnIndex("_ID")), // id
				cursor.getInt(cursor.getColumnIndex("position")), // position
				cursor.getInt(cursor.getColumnIndex("state")), // state
				cursor.getInt(cursor.getColumnIndex("type")), // type
				cursor.getString(cursor.getColumnIndex("object_identifier")), // descriptor
				cursor.getString(cursor.getColumnIndex("price")), // price
				cursor.getString(cursor.getColumnIndex("title")), // title
				cursor.getString(cursor.getColumnIndex("subtitle")), // subtitle
				cursor.getString(cursor.getColumnIndex("locname")) // locname
		);

		instance.setData(cursor.getString(cursor.getColumnIndex("data")));
		return instance;
	}

	public final String getSubtitle()
	{
		return this.mSubtitle;
	}

	public final String getTitle()
	{
		return this.mTitle;
	}

	public final String getPrice()
	{
		return this.mPrice;
	}

	public final void setPrice(String price)
	{
		this.mPrice = price;
	}

	public final CartItem getObjectDescriptor()
	{
		// Parses the identifier with Gson on every call, so each call returns a new CartItem; this
		// only makes sense when the identifier holds JSON.
		return GsonProvider.getGson().fromJson(this.mObjectIdentifier, CartItem.class);
	}

	/**
	 * The object identifier as stored: json of a product identifier, or a number.
	 */
	public final String getObjectIdentifier()
	{
		return this.mObjectIdentifier;
	}


	public final long getObjectId()
	{
		// Works only when the identifier is stored as a number; Long.parseLong throws
		// NumberFormatException for a JSON string or null.
		return Long.parseLong(this.mObjectIdentifier);
	}

	public final void setData(String data)
	{
		// Clearing the JSON form makes the given string the only source, so getData cannot later
		// replace it with text from an older object.
		this.mDataJson = null;
		this.mDataString = data;
	}

	public final String getData()
	{
		// Converts the JSON object to text the first time it is needed and keeps the result in
		// mDataString, so later calls return the same string without converting again.
		if (this.mDataString == null && !GsonProvider.isJsonNull(this.mDataJson))
		{
			this.mDataString = this.mDataJson.toString();
		}
		return this.mDataString;
	}

	public final String getLocation()
	{
		return this.mLocation;
	}

	public final void setLocation(BaseLocation location)
	{
		// Stores the location as Gson JSON of the BaseLocation type, while fromCursor stores the
		// raw "locname" column, so getLocation returns whichever form was set last.
		this.mLocation = GsonProvider.getGson().toJson(location, BaseLocation.class);
	}
}
