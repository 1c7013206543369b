/*
 * Describes one photo entry from a feed. Gson fills the annotated fields, and the setters let code
 * build entries by hand. The key step is getSlideShowItems, which wraps this single photo in a
 * SlideshowItems holding a one-element list, so a lone photo can go through the same path as a
 * full slideshow. Identity comes from SlideId through getId.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoItem extends BusinessObject{
	@SerializedName("SlideshowURL")
	private String SlideshowURL;
	@SerializedName("ImageId")
	private String ImageId;
	@SerializedName("PhotoCaption")
	private String PhotoCaption;
	@SerializedName("WebURL")
	private String WebURL;
	@SerializedName("HeadLine")
	private String HeadLine;
	@SerializedName("SectionName")
	private String SectionName;
	@SerializedName("SlideshowlistURL")
	private String SlideshowlistURL;
	/**
	 * The fields from here down have no SerializedName, so Gson matches them by their exact field
	 * names, such as TotalCount.
	 */
	private int TotalCount;
	private int ImageCount;
	private String SlideId;
	private String PicDate;
	private String tn;
	private String SlideName;
	private String VideoURL;
	private String pcu;

	public String getVideoURL() {
		return VideoURL;
	}

	public String getTn() {
		return tn;
	}

	public String getSlideName() {
		return SlideName;
	}

	public String getPcu() {
		return pcu;
	}

	public String getSlideId() {
		return SlideId;
	}

	public String getPicDate() {
		return PicDate;
	}

	public void setSlideshowURL(String slideshowURL) {
		SlideshowURL = slideshowURL;
	}

	public void setImageId(String imageId) {
		ImageId = imageId;
	}

	public void setPhotoCaption(String photoCaption) {
		PhotoCaption = photoCaption;
	}

	public void setWebURL(String webURL) {
		WebURL = webURL;
	}



	public void setSlideId(String slideId) {
		SlideId = slideId;
	}

	public void setHeadLine(String headLine) {
		HeadLine = headLine;
	}

	/**
	 * The BusinessObject id is taken from SlideId, not ImageId. getSlideShowItems uses it for both
	 * the slideshow and its single item.
	 */
	@Override
	public String getId() {
		return this.SlideId;
	}

	public String getWebURL() {
		return this.WebURL;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public int getImageCount() {
		return ImageCount;
	}

	public void setImageCount(int imageCount) {
		ImageCount = imageCount;
	}

	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}
	public String getSlideshowlistURL() {
		return SlideshowlistURL;
	}
	public void setSlideshowlistURL(String slideshowlistURL) {
		SlideshowlistURL = slideshowlistURL;
	}
	public String getPhotoCaption() {
		return PhotoCaption;
	}
	public String getSectionName() {
		return SectionName;
	}
	public String getHeadLine() {
		return HeadLine;
	}
	public String getSlideshowURL() {
		return SlideshowURL;
	}
	public String getImageId() {
		return ImageId;
	}

	/**
	 * Builds a one-photo slideshow. The total is fixed at "1" and the only item sits at position
	 * "0", so a viewer indexing from zero finds it. ImageId is passed as the item's image URL. The
	 * id, date and slide name come from this photo.
	 */
	public SlideshowItems getSlideShowItems(){
		SlideshowItems slideshowItems = new SlideshowItems();
		slideshowItems.setId(this.getId());
		slideshowItems.setDate(this.getPicDate());
		slideshowItems.setSlideName(this.getSlideName());
		slideshowItems.setTotalImages(String.valueOf(1));

		SlideshowItem slideshowItem = new SlideshowItem();
		slideshowItem.setCaption(this.getPhotoCaption());
		slideshowItem.setHeadLine(this.getHeadLine());
		slideshowItem.setId(this.getId());
		slideshowItem.setWebUrl(this.getWebURL());
		slideshowItem.setImageUrl(this.getImageId());
		slideshowItem.setPosition(String.valueOf(0));

		ArrayList<SlideshowItem> arrayListSlideshowItems = new ArrayList<>();
		arrayListSlideshowItems.add(slideshowItem);

		slideshowItems.setSlideshowItemsList(arrayListSlideshowItems);
		return  slideshowItems;
	}

}
