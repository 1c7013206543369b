/*
 * Holds three article lists read from "ReadMore", "RelatedStories" and "Editorpick".
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetaDataInfo extends BusinessObject {

	@SerializedName("ReadMore")
	private ArrayList<ReadMoreObject> readMore;

	@SerializedName("RelatedStories")
	private ArrayList<RelatedStories> relatedStories;

	@SerializedName("Editorpick")
	private ArrayList<EditorPick> editorPick;

	/**
	 * The generic base-class list getter returns only the read-more list; the other two have their
	 * own getters.
	 */
	@Override
	public ArrayList<? extends Object> getArrlistItem() {
		return readMore;
	}

	public ArrayList<EditorPick> getEditorPick() {
		return editorPick;
	}

	public ArrayList<RelatedStories> getRelatedStories() {
		return relatedStories;
	}
}
