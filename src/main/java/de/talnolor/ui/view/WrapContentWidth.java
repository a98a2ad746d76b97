/*
 * Lists three width modes, each with a fixed int id. fromId returns the mode for an id and throws
 * IllegalArgumentException for any other id.
 */
package de.talnolor.ui.view;

public enum WrapContentWidth
{
	NORMAL(0), 
	MAX_REAL_TIME(1), 
	MAX_APPROX_REAL_TIME(2);
	
	private final int id;

	public int getId()
	{
		return id;
	}
	
	WrapContentWidth(int id)
	{
		this.id = id;
	}
	
	static public WrapContentWidth fromId(int id)
	{
		for(WrapContentWidth value : values())
		{
			if(value.getId() == id)
				return value;
		}
		throw new IllegalArgumentException("Invalid WrapContentWidth! ID was " + id);
	}
}
