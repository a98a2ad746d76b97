/*
 * Parcelable bundle of ticket strings, credits and a color resource for ticket templates. The
 * Parcel constructor reads the three fields in the order writeToParcel writes them, so the two
 * must change together. The list getters return an empty list instead of null.
 */
package de.rendavia.mticket.model.tickets;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.model.resource.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicketCollection extends BaseModel implements Parcelable
{
	public static final Creator<TicketCollection> CREATOR = new Creator<TicketCollection>() {
		@Override
		public TicketCollection createFromParcel(Parcel source)
		{
			return new TicketCollection(source);
		}

		@Override
		public TicketCollection[] newArray(int size)
		{
			return new TicketCollection[size];
		}
	};

	private ArrayList<String> tickets;

	private ArrayList<Credit> credits;

	private Resource ticket_template_colors;

	private TicketCollection(Parcel in)
	{
		// A list written as null comes back as null here, which is why the getters check for null.
		tickets = in.createStringArrayList();
		credits = ParcelableUtils.readParcelableList(in, Credit.class.getClassLoader());
		this.ticket_template_colors = in.readParcelable(Resource.class.getClassLoader());
	}

	public TicketCollection()
	{
		// Both lists start empty; the color resource stays null.
		tickets = new ArrayList<>();
		credits = new ArrayList<>();
	}

	public final List<String> getTickets()
	{
		// The empty list is immutable, so callers must not add to the result; a non-null list is
		// returned as the live field, not a copy.
		return tickets == null ? Collections.emptyList() : tickets;
	}

	public final List<Credit> getCredits()
	{
		return credits == null ? Collections.emptyList() : credits;
	}

	public final Resource getTicketTemplateColors()
	{
		return this.ticket_template_colors;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeStringList(this.tickets);
		ParcelableUtils.writeParcelableCollection(dest, this.credits, flags);
		dest.writeParcelable(this.ticket_template_colors, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
