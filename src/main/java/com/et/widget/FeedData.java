package com.et.widget;

/**
 * One news row of the large widget: the story id, headline, date line, the image url from the
 * feed and the local file the image was saved to (null until it is saved).
 */
public class FeedData {

	private String id;
	private String headLine;
	private String dateLine;
	private String imageUrl;
	private String photo;

	/**
	 * Same argument order as DatabaseManager reads its columns: id, headline, date line, image
	 * URL, photo.
	 */
	public FeedData(String id, String headLine, String dateLine, String imageUrl, String photo) {
		this.id = id;
		this.headLine = headLine;
		this.dateLine = dateLine;
		this.imageUrl = imageUrl;
		this.photo = photo;
	}

	public String getId() {
		return id;
	}

	public String getHeadLine() {
		return headLine;
	}

	public String getDateLine() {
		return dateLine;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPhoto() {
		return photo;
	}
}
