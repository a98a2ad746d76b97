/*
 * Finds the consent fields that must be accepted and records them on a checkout. Fields of type
 * "customer_consent" are gathered from every block and narrowed to those whose JSON content has
 * "required" set to true. The result is then either tested for being non-empty or added to the
 * checkout, each with the value "true".
 */
package de.rendavia.mticket.consent;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.model.checkout.Checkout;

import java.util.ArrayList;
import java.util.List;

public class ConsentFilter
{

	private static final String TAG = "b";

	public static List<LayoutField> getRequiredConsents(List<LayoutBlock> layoutBlocks)
	{
		List<LayoutField> consents = new ArrayList<>();
		for (LayoutBlock block : layoutBlocks)
		{
			consents.addAll(EntryFilter.filterById(block.getFields(), "customer_consent"));
		}

		List<LayoutField> ret = new ArrayList<>();
		for (LayoutField consent : consents)
		{
			// A consent is kept only when "required" exists and reads as true; content of
			// {"required":false}, or content without the key, is dropped.
			if (consent.getContent().has("required") && consent.getContent().getAsJsonPrimitive("required").getAsBoolean())
			{
				ret.add(consent);
			}
		}
		return ret;
	}

	public static boolean hasRequiredConsents(List<LayoutBlock> layoutBlocks)
	{
		return getRequiredConsents(layoutBlocks).size() > 0;
	}

	public static void applyConsents(Checkout checkout,
									 List<LayoutBlock> layoutBlocks)
	{
		List<LayoutField> consents = getRequiredConsents(layoutBlocks);
		List<String> consentValues = new ArrayList<>(consents.size());
		// One "true" per required consent, so the field and value lists passed on line up by
		// index; two consents give ["true","true"].
		ListUtils.fillWith(consentValues, "true", consents.size());
		checkout.addLayoutFieldsAndValues(consents, consentValues);
	}
}
