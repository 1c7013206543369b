/*
 * Each constant holds the exact string it is matched by. fromValue checks the constants in
 * declaration order with a case-sensitive equals and returns the first match, or NEWS when the
 * name is null or matches none. toString returns that stored name, not the constant identifier.
 */
package com.et.reader.util;

public enum ViewTemplate {


	NEWS("News"),
	LIVEBLOG("liveblog"),
	NOTTOMISSED("NotToMissed"),

	BOOKMARKS_NEWS("BookmarksNews"),
	BOOKMARKS_SLIDESHOW("BookMarksSlideShow"),

	HOME("Home"),
	BRIEF("Brief"),
	
	SECTIONHEADER("SectionHeader"),
	SHOWCASEHEADER("ShowcaseHeader"),
	TABBEDHEADER("TabbedHeader"),
	BIGIMAGE("BigImage"),
	SHOWCASE("Slide"),

	NOTIFICATION("Notification"),
	VIDEO("video"),
	/**
	 * Matching is case-sensitive, so "slide" resolves here while "Slide" resolves to SHOWCASE.
	 */
	SLIDE("slide"),
	MULTIMEDIA("Multimedia"),

	MOREAPPS("MoreApps"),
	RECOMMENDED_APPS("Recommended App"),
	PANACHE("Panache"),
	PARTNER("partner"),
	SLIDESHOWGROUP("slideshowgroup"),
	ETMARKETS("ETMarkets"),
	ET_AUDIO("ETAudio"),
	COLUMBIA("col"),
	MREC("mrec"),
	
	TOPMUTUALFUNDS("TopMutualFunds"),
	
	IFRAME("iframe");

	private final String templateName;

	ViewTemplate(String templateName) {
		this.templateName = templateName;
	}

	public static ViewTemplate fromValue(String name) {
		for (ViewTemplate template : ViewTemplate.values()) {
			if (template.equalsName(name)) {
				return template;
			}
		}

		return NEWS;
	}

	@Override
	public String toString() {
		return this.templateName;
	}

	public boolean equalsName(String otherName) {
		return (otherName == null) ? false : this.templateName
				.equals(otherName);
	}
}
