/*
 * Renders one app tile from either a MoreAppsModel.MoreAppModel or a
 * RecommendedAppsModel.RecommendedAppModel, filling the icon, name and category views that each
 * model supports. Binding stores the model as the row's plain tag and registers this object as the
 * row's click listener. onClick reads that tag back to get a package name, then launches the
 * installed app or falls back to its store page.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.library.controls.SquareImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MoreAppsModel;
import com.et.reader.models.RecommendedAppsModel;

public class MoreAppsItemView extends BaseItemView implements View.OnClickListener{

	private int mLayoutId = R.layout.view_item_moreapps;
	private ThisViewHolder mViewHolder;

	public MoreAppsItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId,parent);
		ThisViewHolder sectionViewHolder = new ThisViewHolder(holder.itemView);
		holder.itemView.setTag(R.id.view_item_moreapps,sectionViewHolder);
		return holder;
	}
	
	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,
			Object item, Boolean enableImageLoading) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId ,parent);
		}	
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_moreapps);
	    BusinessObject businessObject = (BusinessObject)item; 
	    // The model must sit in the plain tag, because onClick reads the package name from it.
	    super.getPopulatedView(convertView, parent, businessObject);
		convertView.setTag(businessObject);
		convertView.setOnClickListener(this);
		setViewData(businessObject,enableImageLoading);
		return convertView;
	}
	
	private void setViewData(BusinessObject businessObject, Boolean enableImageLoading) {
		// Only these two model types are filled. Any other object leaves the row's views as they
		// were.
		if (businessObject instanceof MoreAppsModel.MoreAppModel) {
			final MoreAppsModel.MoreAppModel moreAppModel = (MoreAppsModel.MoreAppModel) businessObject;

			// An empty thumbnail shows a white placeholder instead of a network image.
			if(!TextUtils.isEmpty(moreAppModel.getThumb2x())){
				mViewHolder.imgView.setVisibility(View.VISIBLE);
				mViewHolder.imgView.bindImage(moreAppModel.getThumb2x());
			}else {
				mViewHolder.imgView.setImageResource(R.drawable.placeholder_white);
			}
			
			// INVISIBLE rather than GONE keeps the name's space, so tiles stay aligned when a name
			// is missing.
			if(!TextUtils.isEmpty(moreAppModel.getName())){
				mViewHolder.appName.setVisibility(View.VISIBLE);
				mViewHolder.appName.setText(moreAppModel.getName());
			}else{
				mViewHolder.appName.setVisibility(View.INVISIBLE);
			}
			// This model has no category, so the category view is removed from layout.
			mViewHolder.appCategory.setVisibility(View.GONE);
		}else if(businessObject instanceof RecommendedAppsModel.RecommendedAppModel){
			RecommendedAppsModel.RecommendedAppModel recommendedAppModel = (RecommendedAppsModel.RecommendedAppModel) businessObject;
			if(!TextUtils.isEmpty(recommendedAppModel.getIcn())){
				mViewHolder.imgView.setVisibility(View.VISIBLE);
				mViewHolder.imgView.bindImage(recommendedAppModel.getIcn());
			}else {
				mViewHolder.imgView.setImageResource(R.drawable.placeholder_white);
			}
			
			if(!TextUtils.isEmpty(recommendedAppModel.getTl())){
				mViewHolder.appName.setVisibility(View.VISIBLE);
				mViewHolder.appName.setText(recommendedAppModel.getTl());
			}else{
				mViewHolder.appName.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(recommendedAppModel.getCat())){
				mViewHolder.appCategory.setVisibility(View.VISIBLE);
				mViewHolder.appCategory.setText(recommendedAppModel.getCat());
			}else{
				// An empty category keeps its space here, unlike the GONE used for the other
				// model.
				mViewHolder.appCategory.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this method opens the app.
		super.onClick(v);
		String packageName = null;
		// MoreAppModel supplies its URL scheme as the package name, and RecommendedAppModel
		// supplies its pkg field. Any other tag leaves the name null, so nothing is launched.
		if (v.getTag() instanceof MoreAppsModel.MoreAppModel) {
			MoreAppsModel.MoreAppModel moreAppModel = (MoreAppsModel.MoreAppModel) v.getTag();
			packageName = moreAppModel.getURLScheme();
		}else if(v.getTag() instanceof RecommendedAppsModel.RecommendedAppModel){
			RecommendedAppsModel.RecommendedAppModel  recommendedAppModel = (RecommendedAppsModel.RecommendedAppModel) v.getTag();
			packageName = recommendedAppModel.getPkg();
			
		}
		
		if (!TextUtils.isEmpty(packageName)) {
			// PackageManager returns null when the package is not installed or has no launcher
			// activity. In that case the store page is opened instead.
			Intent launchIntent = ((BaseActivity) mContext).getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((BaseActivity)mContext).startActivity(launchIntent);
			} else {
				final String appPackageName = packageName;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://details?id=" + appPackageName));
				((BaseActivity) mContext).startActivity(intent);
			}
		}
	}
	
	/**
	 * Holds the tile's name, category and square icon views. Unlike the other rows, no font is
	 * applied here.
	 */
	private class ThisViewHolder extends BaseViewHolder{
		TextView appCategory,appName;
		SquareImageView imgView;
		
		public ThisViewHolder(View v){
			appName = (TextView)v.findViewById(R.id.appName);
			appCategory = (TextView)v.findViewById(R.id.appCategory);
			imgView = (SquareImageView)v.findViewById(R.id.imgView);
		}
		
	}

}
