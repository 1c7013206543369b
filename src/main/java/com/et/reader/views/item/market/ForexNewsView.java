package com.et.reader.views.item.market;

import android.content.Context;
import android.view.View;

import com.et.go.R;
import com.et.reader.views.item.BaseItemView;

public class ForexNewsView extends BaseItemView {
	private int mLayoutId = R.layout.market_forex_news;
	View mView;
	
	public ForexNewsView(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Inflates the layout into this view only once; later calls do nothing because mView is
	 * already set.
	 */
	public void initView(){
		if (mView == null) {
			mView = mInflater.inflate(mLayoutId, this, true);
		}
		
	}
}
