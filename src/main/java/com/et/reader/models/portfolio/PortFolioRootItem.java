/*
 * Top of the parsed dashboard response: the single dashBoard object, which stays null until
 * assigned.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public class PortFolioRootItem extends BusinessObject
{
	@SerializedName("dashBoard")
	private DashBoardObject dashBoard;
	
	public DashBoardObject getdashBoard()
	{
		return dashBoard;
	}

}
