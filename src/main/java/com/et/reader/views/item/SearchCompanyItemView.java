/*
 * Adds nothing to BaseItemView beyond a constructor that takes a Context.
 */
package com.et.reader.views.item;

import android.content.Context;

public class SearchCompanyItemView extends BaseItemView{

	
	public SearchCompanyItemView(Context context) {
		super(context);
	}
}
