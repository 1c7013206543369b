/*
 * Mutable row model with public string fields, a T-prefixed set beside a per-row set, plus one
 * private toggle flag. The string fields have getters but no setters, so they are filled by
 * assigning the public fields directly.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;

public class PortfolioCommonItem  extends BusinessObject{
	public String Tquantity;
	public String Tcost;
	public String Tinvestment;
	public String TcurValue;
	
	public String mfType;// this for mutual fund 
	public String mfDividendType;// this for mutual fund 
	public String tgla;
	
	public String getTquantity() {
		return Tquantity;
	}
	
	public String getTcost() {
		return Tcost;
	}
	
	public String getTinvestment() {
		return Tinvestment;
	}
	
	public String getTcurValue() {
		return TcurValue;
	}


	public String getMfType() {
		return mfType;
	}

	public String getMfDividendType() {
		return mfDividendType;
	}
	
	public String getTgla() {
		return tgla;
	}
	
	
	/**
	 * The only private field; it starts as false and changes only through setToggle.
	 */
	private boolean isToggle;
	
	
	public void setToggle(boolean aToggle) {
		isToggle = aToggle;
	}
	
	public boolean isToggle() {
		return isToggle;
	}

	/**
	 * Each getter below returns its public field unchanged, so a direct write to pid or any
	 * sibling field is seen by the next getter call.
	 */
	public String pid;
	public String cid;
	public String quantity;
	public String companyName;
	public String companyValue;
	public String cost;
	public String investment;
	public String curValue;
	
	
	
	
	
	
	
	public String getPid() {
		return pid;
	}
	
	public String getCid() {
		return cid;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCompanyValue() {
		return companyValue;
	}
	
	
	public String getCost() {
		return cost;
	}
	public String getInvestment() {
		return investment;
	}
	public String getCurValue() {
		return curValue;
	}
	
	
	
	
	

	
	
}
