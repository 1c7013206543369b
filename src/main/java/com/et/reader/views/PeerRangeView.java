/*
 * Shows min and max labels and a seek bar whose progress places a current value between them. The
 * constructor only inflates the layout and clears the seek bar's padding. Values arrive as strings
 * through setValues, which stores them and then calls init to fill the views.
 */
package com.et.reader.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class PeerRangeView extends RelativeLayout {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private int mLayoutId = R.layout.view_peer_range;
	private View mViewReference = null;
	private AppCompatSeekBar mSeekbar;
	private TextView tvMinValue,tvMaxValue;
	private String mMinValue,mMaxValue,mCurrentValue;

	public PeerRangeView(Context mContext) {
		this(mContext,null);
	}

	public PeerRangeView(Context mContext, AttributeSet attr) {
		this(mContext, attr , 0 );
	}

	@SuppressWarnings("deprecation")
	public PeerRangeView(Context mContext, AttributeSet attr, int defStyle) {
		super(mContext,attr,defStyle);
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mViewReference = mInflater.inflate(mLayoutId, this, true);
		if (mViewReference.findViewById(R.id.seekBar) != null) {
			mViewReference.findViewById(R.id.seekBar).setPadding(0, 0, 0, 0);
		}
	}

	public void setValues(String minValue,String maxValue,String currValue){
		mMinValue = minValue;
		mMaxValue = maxValue;
		mCurrentValue = currValue;
		init();
	}


	public void init(){
		mSeekbar = (AppCompatSeekBar) mViewReference.findViewById(R.id.seekBar);
		tvMinValue = (TextView) mViewReference.findViewById(R.id.minValue);
		tvMaxValue = (TextView) mViewReference.findViewById(R.id.maxValue);

		try {
			// Labels are rounded to two decimals. If either value fails to parse, both raw strings
			// are shown, and String.valueOf prints "null" for a missing one.
			float min = Float.parseFloat(mMinValue),max = Float.parseFloat(mMaxValue);
			tvMinValue.setText(""+ Utils.round(min, 2));
			tvMaxValue.setText(""+ Utils.round(max, 2));
		} catch (Exception e) {
			tvMinValue.setText(String.valueOf(mMinValue));
			tvMaxValue.setText(String.valueOf(mMaxValue));
		}
		mSeekbar.setProgress(getRelativeCurrentValue());
	}

	/**
	 * Rounds all three values to two decimals and returns the current value's position as a
	 * percentage of the range. For example, min 10, max 30 and current 15 give (5*100)/20 = 25.
	 * Any parse failure returns 0, and values outside the range give results below 0 or above 100.
	 */
	private int getRelativeCurrentValue(){
	    int relativeVal = 0;
		try{
			float min = Float.parseFloat(mMinValue);
			min = Utils.round(min, 2);
			float max = Float.parseFloat(mMaxValue);
			max = Utils.round(max, 2);
			float value = Float.parseFloat(mCurrentValue);
			value = Utils.round(value, 2);
			relativeVal = (int) (((value - min)*100)/(max - min));
		}catch(Exception e){}
		return relativeVal;
	}
}
