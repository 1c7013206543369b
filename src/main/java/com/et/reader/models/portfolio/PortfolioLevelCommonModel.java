/*
 * Mutable holder for one portfolio entry's portfolioName, pid, Name, cv and tgla strings plus an
 * int position, all set and read through plain accessors.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;

public  class PortfolioLevelCommonModel extends BusinessObject
{
 	private String portfolioName;
	private String pid;
	private String Name;
	private String cv;
	private String tgla;
	/**
	 * Primitive int, so it reads 0 until setPosition is called and is never null.
	 */
	private int position;

	public int getPosition() {
		return position;
	}
	public void setPosition(int aPosition) {
		position = aPosition;
	}
	public String getPortfolioName() {
		return portfolioName;
	}

	public String getPid() {
		return pid;
	}

	public String getName() {
		return Name;
	}

	public String getCv() {
		return cv;
	}
	
	public String getTgla() {
		return tgla;
	}

	
	public void setName(String aName) {
		Name = aName;
	}
	public void setCv(String aCv) {
		cv = aCv;
	}
	public void setTgla(String aTgla) {
		tgla = aTgla;
	}
	public void setPid(String aPid) {
		pid = aPid;
	}
	public void setPortfolioName(String aPortfolioName) {
		portfolioName = aPortfolioName;
	}
	
	
}
