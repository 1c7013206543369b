/*
 * A two-option NSE/BSE toggle. It inflates a panel and adds a left tag (index 0) and a right tag
 * (index 1). Each click stores its index and calls changeSelection, which notifies the listener
 * and then marks the chosen tag selected. The listener can only be set after construction, so the
 * initial changeSelection in init notifies no one. showNSEOnly and showBSEOnly drop one tag for
 * single-exchange use.
 */
package com.et.reader.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class NseBseCompoundButton extends LinearLayout {

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private TextView nseTag = null;
	private TextView bseTag = null;

	private View mViewReference = null;

	private OnCheckChangedListener listener = null;
	private LinearLayout parentPanel = null;

	private View view = null;

	public NseBseCompoundButton(Context mContext) {
		this(mContext,null);
	}

	public NseBseCompoundButton(Context mContext, AttributeSet attr) {
		super(mContext,attr);
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		init();
	}

	public void setOnCheckChangedListener(OnCheckChangedListener listener){
		this.listener = listener;
	}

	private void init(){
		mViewReference = mInflater.inflate(R.layout.view_nse_bse_tag, this,
				true);
		parentPanel = (LinearLayout) mViewReference.findViewById(R.id.parentPanel);
		

		view = (View)mInflater.inflate(R.layout.view_tag_button, null, false);
		nseTag = (TextView)view.findViewById(R.id.tagButton);
		nseTag.setBackgroundResource(R.drawable.selector_nse_bse_bg_left);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", nseTag);
		nseTag.setText(mContext.getResources().getString(R.string.nse));
		nseTag.setTag(0);
		
		view = (View)mInflater.inflate(R.layout.view_tag_button, null, false);
		bseTag = (TextView)view.findViewById(R.id.tagButton);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The -1 px left margin shifts the BSE tag one pixel left so it overlaps the NSE tag's
		// edge.
		lp.setMargins(-1, 0, 0, 0);
		bseTag.setLayoutParams(lp);
		bseTag.setBackgroundResource(R.drawable.selector_nse_bse_bg_right);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", bseTag);
		bseTag.setText(mContext.getResources().getString(R.string.bse));
		bseTag.setTag(1);
		
		parentPanel.addView(nseTag);
		parentPanel.addView(bseTag);
		// selectedIndex is 0 here, so NSE starts selected.
		changeSelection();
		nseTag.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedIndex = 0;
				changeSelection();
			}
		});
		
		bseTag.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedIndex = 1;
				changeSelection();
			}
		});

	}
	private int selectedIndex = 0;
	
	/**
	 * This only stores the index. Call changeSelection to update the tags and notify the listener.
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}
	/**
	 * The listener hears the index before the tags change, on every click, even when the same tag
	 * is pressed again. Any nonzero index selects BSE.
	 */
	public void changeSelection(){
		if(listener != null)
			listener.onCheckChanged(selectedIndex);
		nseTag.setSelected(selectedIndex == 0);
		bseTag.setSelected(selectedIndex != 0);
	}
	public interface OnCheckChangedListener {
		public void onCheckChanged(int checkedIndex);
	}
	/**
	 * These methods change which tag is shown and selected, but leave selectedIndex alone and do
	 * not notify the listener.
	 */
	public void showNSEOnly(){
		parentPanel.removeView(bseTag);
		nseTag.setSelected(true);
		bseTag.setSelected(false);
	}
	public void showBSEOnly(){
		parentPanel.removeView(nseTag);
		nseTag.setSelected(false);
		bseTag.setSelected(true);
	}
}
