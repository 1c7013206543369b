/*
 * Backs an action bar spinner with a list of ActionBarItem and shows each item's heading both in
 * the closed spinner and in dropdown rows. Count, items and ids come from mArrListActionBarData
 * rather than ArrayAdapter's storage, and an item's id equals its position. Optional settings
 * choose a dropdown row background color and whether the spinner logo is hidden.
 */
package com.et.reader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.portfolio.ActionBarItem;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<ActionBarItem> {
    private ArrayList<ActionBarItem> mArrListActionBarData;
    private Context mContext;
    /**
     * Color resource id for dropdown rows; 0 means no background is set.
     */
    private int dropdownBGColor;
    private boolean isLogoHidden;

    /**
     * Delegates with bgColor 0, leaving dropdown rows on their layout background.
     */
    public SpinnerAdapter(Context context, ArrayList<ActionBarItem> data, boolean isLogoHidden) {
        this(context, data, isLogoHidden, 0);
    }

    public SpinnerAdapter(Context context, ArrayList<ActionBarItem> data, boolean isLogoHidden, int bgColor) {
        // Chains to the resource constructor with the container layout, then sets the dropdown
        // color; the other fields it assigns again are already set there.
        this(context, R.layout.actionbar_spinner_container, data, isLogoHidden);
        dropdownBGColor = bgColor;
        mArrListActionBarData = data;
        this.isLogoHidden = isLogoHidden;
        mContext = context;
    }

    public SpinnerAdapter(Context context, int resource, ArrayList<ActionBarItem> data, boolean isLogoHidden) {
        super(context, resource);
        mArrListActionBarData = data;
        mContext = context;
        this.isLogoHidden = isLogoHidden;
    }

    /**
     * Swaps the list reference; later getCount, getItem and view calls read the new list.
     */
    public void setSpinnerData(ArrayList<ActionBarItem> arrListActionBarData) {
        mArrListActionBarData = arrListActionBarData;
    }

    @Override
    public int getCount() {
        return mArrListActionBarData.size();
    }

    @Override
    public ActionBarItem getItem(int position) {
        return mArrListActionBarData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.actionbar_spinner_item, parent, false);
        }
        TextView text = ((TextView) view.findViewById(R.id.action_tv_spinner));
        text.setText(mArrListActionBarData.get(position).getHeading());
        // A non-zero value is resolved with ContextCompat.getColor, so it must be a color resource
        // id.
        if (dropdownBGColor != 0) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, dropdownBGColor));
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.actionbar_spinner_container, parent, false);
        }
        TextView text = ((TextView) view.findViewById(R.id.actionbar_tv_parent));
        text.setText(mArrListActionBarData.get(position).getHeading());
        // A hidden logo is never made visible again on a recycled view.
        if (isLogoHidden) {
            view.findViewById(R.id.et_spinner_logo).setVisibility(View.GONE);
        }
        return view;
    }
}
