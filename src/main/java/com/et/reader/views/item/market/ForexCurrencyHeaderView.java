/*
 * Supplies the fixed column-header row for a forex currency list, with headings for currency pair,
 * rate, change and percentage change. It inflates its layout through the base class and builds a
 * holder that finds the four heading text views and sets a semibold font on each. The holder is
 * kept on the row view under its own tag id. No binding method is overridden here, so the heading
 * text comes from the layout.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class ForexCurrencyHeaderView extends BaseItemView {

    private int mLayoutId = R.layout.view_forex_currency_header;

    public ForexCurrencyHeaderView(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        // The base class inflates the row; only its generic holder is returned to the recycler.
        BaseItemView.CustomViewHolder recyclerViewHolder = (BaseItemView.CustomViewHolder) super.getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(recyclerViewHolder.itemView);
        // The holder is stored under a keyed tag, so it does not take the view's default tag slot.
        recyclerViewHolder.itemView.setTag(R.id.view_forex_currency_header_item, thisViewHolder);
        return recyclerViewHolder;
    }

    private class ThisViewHolder extends BaseViewHolder {
        private TextView mCurrencyPairHeader, mRateHeader, mChangeHeader, mPercentageChangeHeader;

        public ThisViewHolder(View view) {
            mCurrencyPairHeader = (TextView) view.findViewById(R.id.currency_pair);
            mRateHeader = (TextView) view.findViewById(R.id.rates);
            mChangeHeader = (TextView) view.findViewById(R.id.change);
            mPercentageChangeHeader = (TextView) view.findViewById(R.id.percentage_change);
            // Each heading is passed separately, but all four get the same semibold face.
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mCurrencyPairHeader});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mRateHeader});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mChangeHeader});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mPercentageChangeHeader});
        }
    }
}
