/*
 * Spinner adapter over a MutualFundSpinnerItem array. It draws the closed spinner with a container
 * layout and each dropdown row with an item layout, both showing the item's text value. Count,
 * items and ids come from the array rather than ArrayAdapter's storage, and an item's id is its
 * position. The closed view's text color comes from a color resource id, which defaults to black.
 */
package com.et.reader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.portfolio.MutualFundSpinnerItem;
import com.et.reader.util.Utils;

public class PortFolioStocksSpinnerAdapter extends ArrayAdapter<MutualFundSpinnerItem> {
    private MutualFundSpinnerItem[] mArrListActionBarData;
    private int textColor;
    private Context mContext;
    /**
     * The shorter constructors chain down to the four-argument one, defaulting the layout to the
     * container and the color to R.color.black.
     */
    public PortFolioStocksSpinnerAdapter(Context context, MutualFundSpinnerItem[] data) {
        this(context, R.layout.mutualfund_spinner_container, data);
        mArrListActionBarData = data;
    }

    public PortFolioStocksSpinnerAdapter(Context context, int resource, MutualFundSpinnerItem[] data) {
        this(context, resource, data, R.color.black);
    }
    public PortFolioStocksSpinnerAdapter(Context context, int resource, MutualFundSpinnerItem[] data, int colorId) {
        // No list is handed to ArrayAdapter; getCount and getItem read mArrListActionBarData
        // instead.
        super(context, resource);
        mArrListActionBarData = data;
        mContext = context;
        textColor = colorId;
    }

    /**
     * Replaces the array reference; later getCount, getItem and view calls use the new array.
     */
    public void setSpinnerItems(MutualFundSpinnerItem[] arrListActionBarData) {
        mArrListActionBarData = arrListActionBarData;
    }

    @Override
    public int getCount() {
        return mArrListActionBarData.length;
    }

    @Override
    public MutualFundSpinnerItem getItem(int position) {
        return mArrListActionBarData[position];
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
            view = inflater.inflate(R.layout.mutualfund_spinner_item, parent, false);
        }
        TextView text = ((TextView) view.findViewById(R.id.mutualfund_tv_spinner_item));

        // Text is set only for a non-null item with a non-empty text value; otherwise the row
        // keeps whatever text its layout or recycled view already holds.
        if (mArrListActionBarData != null && mArrListActionBarData[position] != null
                && !TextUtils.isEmpty(mArrListActionBarData[position].getTextValue())) {
            text.setText(mArrListActionBarData[position].getTextValue());
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.mutualfund_spinner_container, parent, false);
        }
        TextView text = ((TextView) view.findViewById(R.id.mutualfund_tv_spinner_container));
        if (mArrListActionBarData != null && mArrListActionBarData.length > 0 && mArrListActionBarData[position] != null
                && !TextUtils.isEmpty(mArrListActionBarData[position].getTextValue())) {
            text.setText(mArrListActionBarData[position].getTextValue());
        }
        // textColor is passed to ContextCompat.getColor, so it must be a color resource id such as
        // R.color.black, not an ARGB value. Color and font are reapplied on every bind.
        text.setTextColor(ContextCompat.getColor(mContext, textColor));
        Utils.setFont(mContext,"HINDVADODARA_REGULAR", text);
        return view;
    }


}
