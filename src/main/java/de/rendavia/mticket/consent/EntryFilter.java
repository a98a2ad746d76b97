/*
 * Stateless helpers that select layout fields by type or by their visible-if and changeable-if
 * strings. A field counts as visible unless its visible-if type is exactly "never".
 */
package de.rendavia.mticket.consent;

import de.rendavia.mticket.model.cart.LayoutField;

import java.util.ArrayList;
import java.util.List;

public final class EntryFilter
{
	public static List<LayoutField> filterById(List<LayoutField> in, String type)
	{
		// Keeps input order; the capacity is the input size because at most every field can match.
		List<LayoutField> out = new ArrayList<>(in.size());
		for (LayoutField entry : in)
		{
			if (type.equals(entry.getType()))
			{
				out.add(entry);
			}
		}
		return out;
	}

	/**
	 * returns the fields that are always changeable or never visible
	 */
	public static List<LayoutField> filterVisible(List<LayoutField> in)
	{
		List<LayoutField> out = new ArrayList<>();
		for (LayoutField entry : in)
		{
			// Example: changeable-if "always" is kept even when visible-if is "never"; with any
			// other changeable-if, only a field whose visible-if is "never" is kept, so visible-if
			// null or "x" is dropped.
			if (isAlwaysVisible(entry))
			{
				out.add(entry);
			}
			else if (!isVisible(entry))
			{
				out.add(entry);
			}
		}
		return out;
	}

	/**
	 * returns true if there are elements to display within filtered list, false otherwise
	 */
	public static boolean hasVisible(List<LayoutField> in)
	{
		for (LayoutField field : in)
		{
			if (isVisible(field))
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isAlwaysVisible(LayoutField entry)
	{
		return "always".equals(entry.getChangeableIfType());
	}

	public static boolean isVisible(LayoutField entry)
	{
		// A null visible-if type counts as visible, since "never".equals(null) is false.
		return !"never".equals(entry.getVisibleIfType());
	}

}
