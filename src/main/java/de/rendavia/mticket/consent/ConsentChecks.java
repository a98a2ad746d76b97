/*
 * Static queries over layout blocks for the consent code: each method walks the blocks in order
 * and stops at the first field that passes its test. The test is either a field type, a visibility
 * check handed to EntryFilter, or a lookup by name handed to the block.
 */
package de.rendavia.mticket.consent;

import android.support.annotation.Nullable;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;

import java.util.List;

public final class ConsentChecks
{
	/**
	 * Compares LAYOUT_ID with each field's type, not a separate id, using an exact case-sensitive
	 * match, and returns on the first hit.
	 */
	public static boolean hasElementWithId(List<LayoutBlock> layoutBlocks, String LAYOUT_ID)
	{
		for (LayoutBlock layoutBlock : layoutBlocks)
		{
			for (LayoutField layoutField : layoutBlock.getFields())
			{
				if (LAYOUT_ID.equals(layoutField.getType()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True as soon as any block holds a field that EntryFilter.hasVisible accepts, meaning one
	 * whose visible-if type is not "never"; a null field list is read as empty.
	 */
	public static boolean hasRequiredConsent(List<LayoutBlock> layoutBlocks)
	{
		for (LayoutBlock layoutBlock : layoutBlocks)
		{
			List<LayoutField> layoutFields = ListUtils.nullToEmpty(layoutBlock.getFields());
			boolean filtered = EntryFilter.hasVisible(layoutFields);
			if (filtered)
			{
				return true;
			}
		}

		return false;
	}

	@Nullable
	public static LayoutField findElement(List<LayoutBlock> layoutBlocks, String LAYOUT_ID)
	{
		// Returns the first match in block order, or null when no block has the field or the list
		// is empty.
		for (LayoutBlock block : layoutBlocks)
		{
			LayoutField result = block.findFieldByName(LAYOUT_ID);
			if (result != null)
			{
				return result;
			}
		}
		return null;
	}
}
