/*
 * Parsed portfolio identity made of an id, a name and a default flag; DashBoardObject.getPostion
 * matches on getPortfolioId after trimming and ignoring case.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;

public  class PortfolioObject extends BusinessObject
{
 	private String portfolioId;
	private String name;
	private boolean isdefault;
	
	
	public String getPortfolioId() {
		return portfolioId;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isdefault() {
		return isdefault;
	}

	
}
