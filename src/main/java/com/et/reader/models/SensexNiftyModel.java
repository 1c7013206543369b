package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SensexNiftyModel extends BusinessObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * The "searchresult" object; null when missing, in which case no index or stock data is
	 * available.
	 */
	@SerializedName("searchresult")
	private SensexNiftyRoot SensexNiftyRoot;

	/**
	 * @return the SensexNiftyRoot
	 */
	public SensexNiftyRoot getSensexNiftyRoot() {
		return SensexNiftyRoot;
	}

	public SensexNiftyModel()
	{

	}

	/**
	 * Holds the stock rows under "response" and the index headers under "index".
	 */
	public class SensexNiftyRoot extends BusinessObject
	{


		@SerializedName("response")
		private ArrayList<SensexNifityItem> SensexNifityItems;

		@SerializedName("index")
		private IndexObject index;


		/**
		 * @return the SensexNifityItems
		 */
		public ArrayList<SensexNifityItem> getSensexNifityItems() {
			return SensexNifityItems;
		}

		/**
		 * @param SensexNifityItems the SensexNifityItems to set
		 */
		public void setSensexNifityItems(ArrayList<SensexNifityItem> SensexNifityItems) {
			this.SensexNifityItems = SensexNifityItems;
		}

		/**
		 * @return the index
		 */
		public IndexObject getIndex() {
			return index;
		}

	}

	/**
	 * Sensex and nifty headers come from the feed; indexvalue has no setter or annotation in this
	 * class, so Gson fills it only from a key literally named "indexvalue".
	 */
	public class IndexObject extends  BusinessObject{

		@SerializedName("sensex")
		private SensexNiftyHeader sensex;

		@SerializedName("nifty")
		private SensexNiftyHeader nifty;

		private SensexNiftyHeader indexvalue;
		/**
		 * @return the nifty
		 */
		public SensexNiftyHeader getNifty() {
			return nifty;
		}
		/**
		 * @return the sensex
		 */
		public SensexNiftyHeader getSensex() {
			return sensex;
		}
		/**
		 * @return the indexvalue
		 */
		public SensexNiftyHeader getIndexvalue() {
			return indexvalue;
		}
	}
	/**
	 * Every quote value is kept as the raw string the feed sends, so callers must parse numbers
	 * themselves and handle null or non-numeric text.
	 */
	public class SensexNiftyHeader  extends BusinessObject
	{

		private static final long serialVersionUID = 1L;

		@SerializedName("IndexName")
		private String IndexName;

		@SerializedName("CurrentIndexValue")
		private String CurrentIndexValue;

		@SerializedName("NetChange")
		private String NetChange;

		@SerializedName("PercentChange")
		private String PercentChange;

		@SerializedName("HighIndexValue")
		private String HighIndexValue;

		@SerializedName("LowIndexValue")
		private String LowIndexValue;

		@SerializedName("FiftyTwoWeekHighIndexValue")
		private String FiftyTwoWeekHighIndexValue;

		@SerializedName("FiftyTwoWeekLowIndexValue")
		private String FiftyTwoWeekLowIndexValue;

		/**
		 * The JSON key is "DateTime" with a capital D while dateTimeLang uses lower case; keep
		 * both spellings exactly as they are to match the feed.
		 */
		@SerializedName("DateTime")
		private String dateTime;
		
		@SerializedName("dateTimeLang")
		private String dateTimeLang;

		@SerializedName("Segment")
		private String Segment;


		/**
		 * @return the dateTimeLang
		 */
		public String getDateTimeLang() {
			return dateTimeLang;
		}

		public String getDateTime() {
			return dateTime;
		}
		/**
		 * @return the indexName
		 */
		public String getIndexName() {
			return IndexName;
		}
		/**
		 * @return the currentIndexValue
		 */
		public String getCurrentIndexValue() {
			return CurrentIndexValue;
		}
		/**
		 * @return the netChange
		 */
		public String getNetChange() {
			return NetChange;
		}
		/**
		 * @return the percentChange
		 */
		public String getPercentChange() {
			return PercentChange;
		}
		/**
		 * @return the segment
		 */
		public String getSegment() {
			return Segment;
		}

		public String getHighIndexValue() {
			return HighIndexValue;
		}
		public String getLowIndexValue() {
			return LowIndexValue;
		}
		public String getFiftyTwoWeekHighIndexValue() {
			return FiftyTwoWeekHighIndexValue;
		}
		public String getFiftyTwoWeekLowIndexValue() {
			return FiftyTwoWeekLowIndexValue;
		}

		/**
		 * @param currentIndexValue the currentIndexValue to set
		 */
		public void setCurrentIndexValue(String currentIndexValue) {
			CurrentIndexValue = currentIndexValue;
		}
		/**
		 * @param netChange the netChange to set
		 */
		public void setNetChange(String netChange) {
			NetChange = netChange;
		}
		/**
		 * @param percentChange the percentChange to set
		 */
		public void setPercentChange(String percentChange) {
			PercentChange = percentChange;
		}

		/**
		 * @param dateTime the dateTime to set
		 */
		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}
		
		/**
		 * @param dateTimeLang the dateTimeLang to set
		 */
		public void setDateTimeLang(String dateTimeLang) {
			this.dateTimeLang = dateTimeLang;
		}

	}

	/**
	 * One stock row. The JSON keys here are lower camel case, unlike the header's capitalised
	 * keys.
	 */
	public class SensexNifityItem  extends BusinessObject
	{

		@SerializedName("symbol")
		private String Symbol;

		@SerializedName("segment")
		private String Segment;

		@SerializedName("lastTradedPrice")
		private String LastTradedPrice;

		@SerializedName("companyName")
		private String CompanyName;

		@SerializedName("volume")
		private String Volume;

		@SerializedName("netChange")
		private String NetChange;

		@SerializedName("percentChange")
		private String PercentChange;

		@SerializedName("seoname")
		private String seoname;

		@SerializedName("companyid")
		private String companyid;

		/**
		 * Not in the feed; it stays null until setCompanyShortName is called.
		 */
		private String companyShortName;

		/**
		 * @return the companyid
		 */
		@Override
		public String getId() {
			return companyid;
		}

		/**
		 * @return the segment
		 */
		public String getSegment() {
			return Segment;
		}
		/**
		 * @return the seoname
		 */
		public String getSeoname() {
			return seoname;
		}
		/**
		 * @param seoname the seoname to set
		 */
		public void setSeoname(String seoname) {
			this.seoname = seoname;
		}
		/**
		 * @return the companyid
		 */
		public String getCompanyid() {
			return companyid;
		}
		/**
		 * @param companyid the companyid to set
		 */
		public void setCompanyid(String companyid) {
			this.companyid = companyid;
		}
		/**
		 * @return the symbol
		 */
		public String getSymbol() {
			return Symbol;
		}
		/**
		 * @param symbol the symbol to set
		 */
		public void setSymbol(String symbol) {
			Symbol = symbol;
		}
		/**
		 * @return the lastTradedPrice
		 */
		public String getLastTradedPrice() {
			return LastTradedPrice;
		}
		/**
		 * @param lastTradedPrice the lastTradedPrice to set
		 */
		public void setLastTradedPrice(String lastTradedPrice) {
			LastTradedPrice = lastTradedPrice;
		}
		/**
		 * @return the companyName
		 */
		public String getCompanyName() {
			return CompanyName;
		}
		/**
		 * @param companyName the companyName to set
		 */
		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}
		/**
		 * @return the volume
		 */
		public String getVolume() {
			return Volume;
		}
		/**
		 * @param volume the volume to set
		 */
		public void setVolume(String volume) {
			Volume = volume;
		}
		/**
		 * @return the netChange
		 */
		public String getNetChange() {
			return NetChange;
		}
		/**
		 * @param netChange the netChange to set
		 */
		public void setNetChange(String netChange) {
			NetChange = netChange;
		}
		/**
		 * @return the percentChange
		 */
		public String getPercentChange() {
			return PercentChange;
		}

		/**
		 * @param percentChange the percentChange to set
		 */
		public void setPercentChange(String percentChange) {
			PercentChange = percentChange;
		}
		/**
		 * @return the companyShortName
		 */
		public String getCompanyShortName() {
			return companyShortName;
		}
		/**
		 * @param companyShortName the companyShortName to set
		 */
		public void setCompanyShortName(String companyShortName) {
			this.companyShortName = companyShortName;
		}

	}
}
