/*
 * A row of period buttons built from the first text array in the PeriodArray styleable attributes.
 * Each button's view id is its index. A click stores that index and calls changeSelection, which
 * notifies the listener and marks the button with the matching id selected. MutualFundView listens
 * to it to switch the period shown by its rows.
 */
package com.et.reader.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;

public class PeriodCompoundButton extends LinearLayout {

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private View mViewReference = null;

	private OnCheckChangedListener listener = null;

	private View view = null;

	private TypedArray typedArray = null;

	private LinearLayout parentPanel = null;
	private int selectedIndex = 0;

	private CharSequence[] periods = null;

	public PeriodCompoundButton(Context mContext) {
		this(mContext,null);
	}

	public PeriodCompoundButton(Context mContext, AttributeSet attr) {
		super(mContext,attr);
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);

		typedArray = getContext()
				.obtainStyledAttributes(attr, R.styleable.PeriodArray, 0, 0);

		periods = typedArray.getTextArray(0);


		init();
	}
	public void setOnCheckChangedListener(OnCheckChangedListener listener){
		this.listener = listener;
	}

	private void init(){
		mViewReference = mInflater.inflate(R.layout.view_nse_bse_tag, this,
				true);
		parentPanel = (LinearLayout) mViewReference.findViewById(R.id.parentPanel);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		for (int i = 0; i < periods.length; i++){
			view = mInflater.inflate(R.layout.view_tag_button, null, false);
			// The first button keeps its inflated layout params, while later ones wrap their width
			// and fill the height.
			if(i!=0)
				view.setLayoutParams(layoutParams);

			TextView tagButton = (TextView) view.findViewById(R.id.tagButton);

			// Three periods get left, mid and right backgrounds. A single period gets only the
			// left one.
			if(i == 0)
				tagButton.setBackgroundResource(R.drawable.selector_period_btn_left);
			else if (i != 0 && i < periods.length-1)
				tagButton.setBackgroundResource(R.drawable.selector_period_btn_mid);
			else
				tagButton.setBackgroundResource(R.drawable.selector_period_btn_right);
			tagButton.setText(periods[i]);
			// Ids 0 to length-1 are what changeSelection looks up to toggle selection.
			tagButton.setId(i);
			tagButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedIndex = v.getId();
					changeSelection();
				}
			});
			parentPanel.addView(view);
		}

		changeSelection();

	}

	/**
	 * This only stores the index. changeSelection must follow to update the buttons and notify the
	 * listener.
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}

	/**
	 * Notifies the listener first and then selects exactly the button whose id equals
	 * selectedIndex, deselecting the rest.
	 */
	public void changeSelection(){
		if(listener != null)
			listener.onCheckChanged(selectedIndex);
		for (int i = 0; i < periods.length; i++) {
			mViewReference.findViewById(i).setSelected(i == selectedIndex);
		}
	}
	public interface OnCheckChangedListener {
		public void onCheckChanged(int checkedIndex);
	}
}
