/*
 * Base class for list row renderers in the RecyclerView adapter. Subclasses create their holder in
 * onCreateHolder and fill rows in onGetViewCalled. Their layouts are inflated through
 * getViewHolder or getNewView, which both record the layout id returned by getTypeId and apply
 * fonts. onBindViewHolder stores the adapter position on the row and forwards to onGetViewCalled.
 * The setNavigationControl methods keep a clone of the caller's navigation control, optionally
 * extended with the current section.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NavigationControl;
import com.et.reader.util.Utils;
import com.obbenor.recyclerview.RecycleCallbacks;

public class BaseItemView extends LinearLayout implements View.OnClickListener,
		RecycleCallbacks.ItemRenderer {

	protected Context mContext = null;
	protected LayoutInflater mInflater = null;
	protected NavigationControl mNavigationControl = null;
	/**
	 * Set by getNewView and getViewHolder to the last layout inflated; getTypeId returns it, so it
	 * stays 0 until one of them runs.
	 */
	protected int layoutId;
	protected String screenTitle;

	public BaseItemView(Context context) {
		this(context, null);
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Gives the renderer itself full-size layout params inside a LinearLayout.
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the passed layout and provides a template view
	 * 
	 * @param layoutId
	 * @param parentView
	 */
	public View getNewView(int layoutId,  ViewGroup parentView) {
		View view = null;
		this.layoutId = layoutId;
		// With no parent, the layout is inflated against this view only to resolve layout params;
		// it is never attached in either branch.
		if (parentView != null) {
			view = mInflater
					.inflate(layoutId,parentView , false);
		} else {
			view = mInflater
					.inflate(layoutId, this, false);
		}
		Utils.setFonts(mContext, view);
		return view;
	}

	/**
	 * Only registers this object as the row's click listener and always returns null, so callers
	 * use it for that side effect.
	 */
	public View getPopulatedView(View view, ViewGroup parent, BusinessObject object) {
		view.setOnClickListener(this);
		return null;
	}

	public String getScreenTitle() {
		return screenTitle;
	}

	public void setScreenTitle(String screenTitle) {
		this.screenTitle = screenTitle;
	}

    /**
     * Inflates exactly like getNewView but wraps the view in a CustomViewHolder for RecyclerView.
     */
    public RecyclerView.ViewHolder getViewHolder(int layoutId, ViewGroup parentView) {
        View view = null;
        this.layoutId = layoutId;
        if (parentView != null) {
            view = mInflater
                    .inflate(layoutId,parentView , false);
        } else {
            view = mInflater
                    .inflate(layoutId, this, false);
        }

        Utils.setFonts(mContext, view);
        return new CustomViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parentView,int viewType) {
        return null;
    }

    public View onGetViewCalled(View convertView, ViewGroup parentView, Object object, Boolean isScrolling) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object, boolean isScrolling) {
        // Stores the adapter position on the row under a string-resource key, so code holding only
        // the view can find its position.
        holder.itemView.setTag(R.string.key_view_adapter_position, holder.getAdapterPosition());
        // Passes the holder's existing itemView, so subclasses never inflate a new row on this
        // path.
        this.onGetViewCalled(holder.itemView, (ViewGroup) holder.itemView.getParent(), object, isScrolling);
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        return;
    }

    public int getTypeId() {
        return layoutId;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

	@Override
	public void onClick(View view) {

	}

	/**
	 * A null argument keeps the previous control. Otherwise the renderer works on a clone rather
	 * than the caller's object.
	 */
	public void setNavigationControl(NavigationControl navigationControl) {
		if (navigationControl != null) {
			mNavigationControl = (NavigationControl) navigationControl.clone();
		}
	}

	/**
	 * To customize the navigation param base on Current section
	 */
	public void setNavigationControl(NavigationControl navigationControl,
			String currentSection) {
		// Appends the current section to the cloned path, e.g. parent "Markets" and current
		// "Stocks" give "Markets/Stocks"; an empty parent gives just "Stocks". The current section
		// is then reset to "".
		if (navigationControl != null) {
			mNavigationControl = (NavigationControl) navigationControl.clone();
			if (!TextUtils.isEmpty(mNavigationControl
					.getPersonlisedParentSection())) {
				mNavigationControl.setPersonlisedParentSection(mNavigationControl
						.getPersonlisedParentSection() + "/" + currentSection);
			} else {
				mNavigationControl
						.setPersonlisedParentSection(currentSection);
			}
			mNavigationControl.setPersonlisedCurrentSection("");
		}
	}
}
