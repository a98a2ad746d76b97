package de.rendavia.mticket.model.auth;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.List;

public class LayoutResponse
{
	private List<LayoutBlock> layout_blocks;

	/**
	 * Never returns null: a missing layout_blocks comes back as an empty list.
	 */
	public final List<LayoutBlock> getLayoutBlocks()
	{
		return ListUtils.nullToEmpty(this.layout_blocks);
	}
}
