package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

public class MetaDataInfo extends BusinessObject {

	@c(a = "ReadMore")
	private ArrayList<ReadMoreObject> readMore;

	@c(a = "RelatedStories")
	private ArrayList<RelatedStories> relatedStories;

	@c(a = "Editorpick")
	private ArrayList<EditorPick> editorPick;

	/**
	 * Only ReadMore is returned through the generic list accessor; the other lists have their own
	 * getters.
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
