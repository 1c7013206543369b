/*
 * Shows one related-company row with name, last traded price, net change and percent change,
 * colouring each change by its sign. initView stores the item and inflates the layout into this
 * view on its first call only. initUi then looks up the text views, fills them, sets fonts and
 * colours, and wires a click that opens CompanyDetailFragment for the stored company. Calling
 * initView again re-binds the same inflated layout to a new item.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.models.SensexNiftyModel;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;

public class RelatedCompanyItemView extends BaseView{

	private View mView;
	private TextView tvCompanyName,tvLastTradedValue,tvPercentChange,tvNetChange;
	/**
	 * The row's data, replaced on each initView; the click handler reads whichever item was bound
	 * last.
	 */
	private SensexNiftyModel.SensexNifityItem sensexNiftyItem;

	public RelatedCompanyItemView(Context context) {
		super(context);
	}

	public void initView(SensexNiftyModel.SensexNifityItem nifityItem) {
		sensexNiftyItem = nifityItem;
		// The layout is inflated and attached to this view only once; later calls reuse it and
		// only refresh the contents.
		if(mView==null) 
			mView = mInflater.inflate(R.layout.view_item_related_company, RelatedCompanyItemView.this, true);
		initUi();
	}

	private void initUi(){
		tvCompanyName = (TextView)mView.findViewById(R.id.companyName);
		tvLastTradedValue = (TextView)mView.findViewById(R.id.lastTradedValue);
		tvPercentChange = (TextView)mView.findViewById(R.id.percentChange);
		tvNetChange = (TextView)mView.findViewById(R.id.netChange);
		tvCompanyName.setText(sensexNiftyItem.getCompanyName());
		
		String strNetChange = sensexNiftyItem.getNetChange();
		tvNetChange.setText(strNetChange);
		String strPercentChange = sensexNiftyItem.getPercentChange();
		// For example, "1.25" is shown as "(1.25%)"; the raw string is shown with no formatting.
		tvPercentChange.setText("("+strPercentChange+"%)");
		tvLastTradedValue.setText(sensexNiftyItem.getLastTradedPrice());
		
		RelativeLayout rl = (RelativeLayout)mView.findViewById(R.id.rl_related_company);
		rl.setOnClickListener(onClickListener);
		
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvCompanyName});
		Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{tvLastTradedValue});
		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{tvNetChange});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvPercentChange});
		
		// The sign chooses the colour; "-0.8" gives the negative colour, while "0" and text that
		// fails to parse, including null, count as positive.
		boolean isPositve = true;
		try{
			float percentChangeValue = Float.parseFloat(strPercentChange);
			if(percentChangeValue <0){
				isPositve = false;
			}
		}catch (Exception e){ isPositve = true;}
		tvPercentChange.setTextColor(ContextCompat.getColor(mContext,(isPositve)?R.color.positive_text_color:R.color.negative_text_color));
		
		// Reset before the net change is checked, so the percent result does not carry over to it.
		isPositve = true;
		try{
			float percentChangeValue = Float.parseFloat(strNetChange);
			if(percentChangeValue <0){
				isPositve = false;
			}
		}catch (Exception e){isPositve = true;}
		tvNetChange.setTextColor(ContextCompat.getColor(mContext,(isPositve)?R.color.positive_text_color:R.color.negative_text_color));
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();
			// The section item comes from the hosting activity's current fragment, which requires
			// mContext to be a BaseActivity.
			companyDetailFragment.setSectionItem(((BaseActivity)mContext).getCurrentFragment().getSectionItem());
			// The navigation control is updated and passed on only when present; the company id
			// and name are always set.
			if(mNavigationControl != null){
				mNavigationControl.setBusinessObject(sensexNiftyItem);
				mNavigationControl.setBusinessObjectId(sensexNiftyItem.getCompanyid());
				companyDetailFragment.setNavigationControl(mNavigationControl);
			}
			companyDetailFragment.setCompanyId(sensexNiftyItem.getCompanyid(),sensexNiftyItem.getCompanyName());
			((BaseActivity)mContext).changeFragment(companyDetailFragment);
		}
	};
	
	
}
