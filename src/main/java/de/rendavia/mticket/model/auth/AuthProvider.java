/*
 * Describes an authorization provider: the URI where the flow starts, the URI that marks it as
 * done, the names of the query parameters that carry the code or an error, and a label and logo
 * identifier. Instances come either from a database row through fromCursor or from a Parcel
 * through CREATOR. writeToParcel writes all ten fields, including the two transient ones, so an
 * unparceled copy keeps its row id and backend.
 */
package de.rendavia.mticket.model.auth;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.mticket.model.BaseModel;

public final class AuthProvider extends BaseModel implements Parcelable
{
	/**
	 * Android calls createFromParcel to rebuild an instance through the protected Parcel
	 * constructor, and newArray to make typed arrays of it.
	 */
	public static final Creator<AuthProvider> CREATOR = new Creator<AuthProvider>() {
		@Override
		public AuthProvider createFromParcel(Parcel source) {
			return new AuthProvider(source);
		}

		@Override
		public AuthProvider[] newArray(int size) {
			return new AuthProvider[size];
		}
	};
	/**
	 * rowId and backend are marked transient, so serializers that honor the keyword skip them;
	 * only fromCursor and the Parcel constructor set them.
	 */
	private transient long rowId;
	private transient String backend;
	private String id;
	private String auth_uri;
	private String done_uri;
	private String request_code_parameter;
	@Nullable
	private String request_error_parameter;
	@Nullable
	private String request_error_description_parameter;
	private String label;
	private String logo_resource_identifier;

	public AuthProvider()
	{
	}

	/**
	 * The database row id; it stays 0 on an instance built with the no-argument constructor.
	 */
	public final long getRowId()
	{
		return this.rowId;
	}

	public final String getBackend()
	{
		return this.backend;
	}

	public final String getId()
	{
		return this.id;
	}

	public final String getAuthUri()
	{
		return this.auth_uri;
	}

	public final String getDoneUri()
	{
		return this.done_uri;
	}

	public final String getRequestCodeParameter()
	{
		return this.request_code_parameter;
	}

	@Nullable
	public final String getRequestErrorParameter()
	{
		return this.request_error_parameter;
	}

	@Nullable
	public final String getRequestErrorDescriptionParameter()
	{
		return this.request_error_description_parameter;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final String getLogoResourceIdentifier()
	{
		return this.logo_resource_identifier;
	}

	public static AuthProvider fromCursor(Cursor cursor)
	{
		AuthProvider ap = new AuthProvider();
		// Each column is looked up by name, so column order in the cursor does not matter. The
		// names differ from the fields: "_ID" fills rowId, "server_id" fills id, and the parameter
		// columns use shorter "_param" names.
		ap.rowId = cursor.getLong(cursor.getColumnIndex("_ID"));
		ap.backend = cursor.getString(cursor.getColumnIndex("backend"));
		ap.id = cursor.getString(cursor.getColumnIndex("server_id"));
		ap.auth_uri = cursor.getString(cursor.getColumnIndex("auth_uri"));
		ap.done_uri = cursor.getString(cursor.getColumnIndex("done_uri"));
		ap.request_code_parameter = cursor.getString(cursor.getColumnIndex("request_code_param"));
		ap.request_error_parameter = cursor.getString(cursor.getColumnIndex("request_error_param"));
		ap.request_error_description_parameter = cursor.getString(cursor.getColumnIndex("request_error_desc_param"));
		ap.label = cursor.getString(cursor.getColumnIndex("label"));
		ap.logo_resource_identifier = cursor.getString(cursor.getColumnIndex("logo_ident"));
		return ap;
	}


	/**
	 * Reads in exactly the order writeToParcel writes, so the two must change together. The error
	 * and error-description parameters are in the parcel and may be null.
	 */
	protected AuthProvider(Parcel in)
	{
		this.rowId = in.readLong();
		this.backend = in.readString();
		this.id = in.readString();
		this.auth_uri = in.readString();
		this.done_uri = in.readString();
		this.request_code_parameter = in.readString();
		this.request_error_parameter = in.readString();
		this.request_error_description_parameter = in.readString();
		this.label = in.readString();
		this.logo_resource_identifier = in.readString();
	}

	@Override
	public final int describeContents()
	{
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public final void writeToParcel(@NonNull Parcel dest, int flags)
	{
		// rowId goes first as a long, then the nine strings; writeString accepts null, which the
		// two nullable parameters rely on.
		dest.writeLong(this.rowId);
		dest.writeString(this.backend);
		dest.writeString(this.id);
		dest.writeString(this.auth_uri);
		dest.writeString(this.done_uri);
		dest.writeString(this.request_code_parameter);
		dest.writeString(this.request_error_parameter);
		dest.writeString(this.request_error_description_parameter);
		dest.writeString(this.label);
		dest.writeString(this.logo_resource_identifier);
	}
}
