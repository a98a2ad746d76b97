package de.rendavia.mticket.model.auth;

import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.validation.ValidationError;

import java.util.List;

public class ErrorResponse extends BaseModel
{
	private List<ValidationError> errors;
	private List<LayoutBlock> layout_blocks;
	private String message;

	public final String getMessage()
	{
		return this.message;
	}

	/**
	 * Unlike LayoutResponse, this may return null when no layout blocks are set.
	 */
	public final List<LayoutBlock> getLayoutBlocks()
	{
		return this.layout_blocks;
	}
}
