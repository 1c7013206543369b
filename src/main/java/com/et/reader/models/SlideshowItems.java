/*
 * Gson model for one slideshow: group id, total slide count, web, next and previous slide URLs,
 * name, date and the "SlideItem" array of slides. Reading the slides through getArrlistItem()
 * copies the parsed total onto every slide, so each SlideshowItem can report the page count by
 * itself. The slideshow and navigation URL getters prepend the base address to relative values and
 * store them back.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses slideshow items.
 */
public class SlideshowItems extends BusinessObject {

	private static final long serialVersionUID = 4736241040392896318L;

	// Slide id.
	@SerializedName("grpid")
	private String id;

	// Slideshow urls
	@SerializedName("ssu")
	private String ssu;

	// Slideshow total slides.
	@SerializedName("total")
	private String total;

	// Slideshow web url.
	@SerializedName("wu")
	private String wu;

	// slideshow next slide url.
	@SerializedName("nextslide")
	private String nextSlide;

	// slideshow prev slide url.
	@SerializedName("prevslide")
	private String prevSlide;

	// slideshow name or group headline.
	@SerializedName("sn")
	private String sn;
	
	// slideshow date in string.
	@SerializedName("da")
	private String da;
	
	@SerializedName("ag")
	private String ag;
	
	@SerializedName("bl")
	private String bl;

	// Slide models.
	@SerializedName("SlideItem")
	private ArrayList<SlideshowItem> slideshowItems;

	public SlideshowItems() {

	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Each call rewrites totalPages on every slide from the current "total" string. For example,
	 * total "12" with three slides sets each slide's getTotalPages() to 12. When total is empty or
	 * not all digits, the slides keep their previous value, which is 0 if it was never set. Null
	 * or empty lists are returned untouched.
	 */
	@Override
	public ArrayList<SlideshowItem> getArrlistItem() {
		if (slideshowItems != null && slideshowItems.size() > 0) {
			int length = slideshowItems.size();
			for (int i = 0; i < length; i++) {
				if (!TextUtils.isEmpty(total)
						&& TextUtils.isDigitsOnly(total)) {
					slideshowItems.get(i).setTotalPages(
							Integer.parseInt(total));
				}
			}
		}
		return slideshowItems;
	}

	public void setSlideshowItemsList(ArrayList<SlideshowItem> slideshowItems) {
		this.slideshowItems = slideshowItems;
	}

	public String getSlideName() {
		return sn;
	}

	public void setSlideName(String sn) {
		this.sn = sn;
	}
	
	public String getDa() {
		return da;
	}
	
	
	public String getAg() {
		return ag;
	}
	
	
	public String getBl() {
		return bl;
	}
	
	
	public void setDate(String da) {
		this.da=da;
	}
	
	public String getSsu() {
		if (!TextUtils.isEmpty(ssu) && !ssu.startsWith("http")) {
			ssu = "http://newsdesk.example/" + ssu;
		}
		return ssu;
	}

	public String getTotalImages() {
		return total;
	}

	/**
	 * A new total reaches the slides only on the next getArrlistItem() call.
	 */
	public void setTotalImages(String total) {
		this.total = total;
	}

	public String getWebUrl() {
		return wu;
	}

	public String getNextSlide() {
		if (!TextUtils.isEmpty(nextSlide) && !nextSlide.startsWith("http")) {
			nextSlide = "http://newsdesk.example/" + nextSlide;
		}
		return nextSlide;
	}

	public String getPrevSlide() {
		if (!TextUtils.isEmpty(prevSlide) && !prevSlide.startsWith("http")) {
			prevSlide = "http://newsdesk.example/" + prevSlide;
		}
		return prevSlide;
	}

}
