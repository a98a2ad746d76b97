package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.SimpleLine;
import de.talnolor.hci.client.HciConfig;

/**
 * Provides a single change entry. If required it is transformed to a {@link BaseRoute}.
 * For legacy sections the {@link #getDisplayIndex() display index} is the
 * {@link #getChangeIndex() change index} if set, else the {@link #getIndex() index}.
 */
public class ChangeRoute extends BaseRoute {

	/**
	 * Supplies the line style and, for non-legacy data, the display index and the start used by
	 * toBaseRoute.
	 */
	@NonNull private final SectionStyle journey;

	private ChangeRoute(Context context, Journey jny, @NonNull SectionStyle section) {
		super(context, jny);
		journey = section;
	}

	private ChangeRoute(Context context, ItinerarySection c, @NonNull SectionStyle section) {
		super(context, c);
		journey = section;
	}

	/**
	 * The placeholder uses a SimpleLine, so it always counts as legacy and toBaseRoute returns it
	 * unchanged.
	 */
	private ChangeRoute(Context context) {
		super(context, "change");
		journey = new SimpleLine(null, null, null, LineStyles.getDefaultLineStyle());
	}


	public static ChangeRoute fromConnection(Context context, ItinerarySection c) {
		return new ChangeRoute(context, c, c.getStartChange());
	}

	public static ChangeRoute fromConnectionAlt(Context context, ItinerarySection c) {
		return new ChangeRoute(context, c, c.getEndChange());
	}

	/** The route a section is drawn with: the one of its start change, as fromConnection. */
	public static ChangeRoute forSection(Context context, ItinerarySection c) {
		return fromConnection(context, c);
	}

	/** The style (line style and colour) of a section, the same route as forSection. */
	public static ChangeRoute getStyle(Context context, ItinerarySection c) {
		return forSection(context, c);
	}

	public static ChangeRoute fromJourney(Context context, Journey jny) {
		return new ChangeRoute(context, jny, jny.getChange());
	}

	public static ChangeRoute empty(Context context) {
		return new ChangeRoute(context);
	}


	/**
	 * Any SimpleLine, and every section while the HCI version is below 1.24, is handled the legacy
	 * way.
	 */
	private static boolean isLegacySection(SectionStyle section) {
		return section instanceof SimpleLine ||
				HciConfig.getHciVersion() < 1.24;
	}

	public BaseRoute toBaseRoute() {
		if(isLegacySection(journey)) {
			return this;
		}
		return new BaseRoute(context, journey.getFrom());
	}

	@Override
	public int getDisplayIndex() {
		if(isLegacySection(journey)) {
			// -1 marks an unset change index, so the plain index is shown instead.
			return getChangeIndex() == -1 ? getIndex() : getChangeIndex();
		}
		return journey.getIndex();
	}

	public TalnolorDataTypes.LineStyle getLineStyle() {
		return journey.getStyle();
	}

}
