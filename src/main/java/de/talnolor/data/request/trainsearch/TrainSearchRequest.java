package de.talnolor.data.request.trainsearch;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;

import java.util.Map;

public class TrainSearchRequest extends BaseRequest
{
	/**
	 * Null until setCoordinates is called.
	 */
	private int[] coordinates;

	private int minChangeTime;

	private int maxChangeTime;

	/**
	 * Passed as the last argument of the offline native search.
	 */
	private int maxTravelTime;

	private boolean directOnly;

	/**
	 * Defaults to CALC_ONLY unless set.
	 */
	private TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC_ONLY;

	private int timeOffset;

	/**
	 * The offline search passes this as the begin time filter; when it is null, an empty
	 * HLibString is sent.
	 */
	private String filterName;

	/**
	 * When true, the offline search sends an empty time instead of the request time.
	 */
	private boolean fastestOnly;

	/**
	 * When true, the offline search sends an empty date instead of the request date.
	 */
	private boolean returnTrip;

	private Journey searchOptions;

	private Itinerary ticketFilter;

	private String reference;

	/** A stop the searched train must call at; null for any. */
	private GeoLocation stop;

    @Override
    public int getProfileId()
    {
        // Read from settings on each call, so it follows later changes of the default profile.
        return SettingsBase.getInstance().getDefaultProfileId();
    }

    @Override
    public Map<String, GeoLocation> getLocations()
    {
        // Adds the start under the key "start". Without a start, the base map is returned
        // unchanged.
        Map<String, GeoLocation> locations = super.getLocations();

        if(getStart() != null) {
            locations.put("start", getStart());
        }

        return locations;
    }

    public void setCoordinates(int x1, int y1, int x2, int y2)
	{
		// Stored as {x1, y1, x2, y2}. getCoordinates returns this same array, so changes to it
		// reach the request.
		coordinates = new int[]{x1, y1, x2, y2};
	}

	public int[] getCoordinates()
	{
		return coordinates;
	}

	public int getMinChangeTime()
	{
		return minChangeTime;
	}

	public void setMinChangeTime(int minChangeTime)
	{
		this.minChangeTime = minChangeTime;
	}

	public int getMaxChangeTime()
	{
		return maxChangeTime;
	}

	public void setMaxChangeTime(int maxChangeTime)
	{
		this.maxChangeTime = maxChangeTime;
	}

	public int getMaxTravelTime()
	{
		return maxTravelTime;
	}

	public void setMaxTravelTime(int maxTravelTime)
	{
		this.maxTravelTime = maxTravelTime;
	}

	public boolean isDirectOnly()
	{
		return directOnly;
	}

	public void setDirectOnly(boolean directOnly)
	{
		this.directOnly = directOnly;
	}

	public TalnolorDataTypes.ZugPosMode getZugPosMode()
	{
		return zugPosMode;
	}

	public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugPosMode)
	{
		this.zugPosMode = zugPosMode;
	}

	public int getTimeOffset()
	{
		return timeOffset;
	}

	public void setTimeOffset(int timeOffset)
	{
		this.timeOffset = timeOffset;
	}

	public String getFilterName()
	{
		return filterName;
	}

	public void setFilterName(String filterName)
	{
		this.filterName = filterName;
	}

	public boolean isFastestOnly()
	{
		return fastestOnly;
	}

	public void setFastestOnly(boolean fastestOnly)
	{
		this.fastestOnly = fastestOnly;
	}

	public boolean isReturnTrip()
	{
		return returnTrip;
	}

	public void setReturnTrip(boolean returnTrip)
	{
		this.returnTrip = returnTrip;
	}

	public void setSearchOptions(Journey searchOptions)
	{
		this.searchOptions = searchOptions;
	}

	public Journey getSearchOptions()
	{
		return searchOptions;
	}

	public void setTicketFilter(Itinerary ticketFilter)
	{
		this.ticketFilter = ticketFilter;
	}

	/** Filters the search by products (a products string, as BaseRequest.setProducts takes). */
	public void setTicketFilter(String productFilter)
	{
		setProducts(productFilter);
	}

	public Itinerary getTicketFilter()
	{
		return ticketFilter;
	}

	public GeoLocation getStop()
	{
		return stop;
	}

	public void setStop(GeoLocation stop)
	{
		this.stop = stop;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public String getReference()
	{
		return reference;
	}

	/** The train name that the search (JourneyMatch) looks for: the query. */
	public String getName()
	{
		return reference;
	}

	public void setName(String name)
	{
		this.reference = name;
	}

	/** The online search's name for returnTrip: the date of the request time is left out. */
	public boolean isIgnoreDate()
	{
		return returnTrip;
	}

	public void setIgnoreDate(boolean ignoreDate)
	{
		this.returnTrip = ignoreDate;
	}

	/** The online search's name for fastestOnly: the time of day is left out. */
	public boolean isIgnoreTime()
	{
		return fastestOnly;
	}

	public void setIgnoreTime(boolean ignoreTime)
	{
		this.fastestOnly = ignoreTime;
	}

	/** The line filter of a filtered search; null for the classic search. */
	public String getFilter()
	{
		return filterName;
	}

	/** The train (name or number) to search for; the reference typed by the user. */
	public String getQuery()
	{
		return reference;
	}
}
