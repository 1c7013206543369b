/*
 * Binds one contract of the other-contracts table into a four-cell row: expiry with option
 * details, option price, net change and percent change. onGetViewCalled reads the holder from the
 * keyed tag into mViewHolder, then setData fills each cell from the Searchresult. Change cells are
 * coloured by the sign of the net change.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.IndexFutureOptionsModel.Searchresult;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class FutureOtherContractsItemView extends BaseItemView {
    /**
     * Holder of the row being bound; it is reassigned in onGetViewCalled before setData reads it.
     */
    private FutureOtherContractsHolder mViewHolder;
    private int mLayoutId = R.layout.view_item_future_other_contracts;

    public FutureOtherContractsItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder v = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View itemView = v.itemView;
        FutureOtherContractsHolder holder = new FutureOtherContractsHolder(itemView);
        // Keyed tag shared with the header view; the holder is read back from it in
        // onGetViewCalled.
        v.itemView.setTag(R.id.view_index_header_item, holder);
        return v;
    }

    @Override
    public View onGetViewCalled(View convertView, final ViewGroup parent, Object object, Boolean isFinalView) {

        final View view = convertView != null ? convertView : super.getNewView(mLayoutId, parent);
        mViewHolder = (FutureOtherContractsHolder) view.getTag(R.id.view_index_header_item);

        // The object is cast only when it is a Searchresult; the result is both tagged on the view
        // and handed to setData.
        Searchresult searchresult = null;
        if (object instanceof Searchresult)
            searchresult = (Searchresult) object;

        view.setTag(searchresult);
        setData(searchresult);
        return view;
    }

    private void setData(Searchresult searchresult) {

        // Expiry cell: the date, then on a second line the option type and strike, each passed
        // through formatFloat with 0 decimals and joined by " - ". If the date is empty but type
        // and strike exist, the text starts with the line break.
        StringBuilder expiryBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(searchresult.getExpiryDate())) {
            expiryBuilder.append(searchresult.getExpiryDate());
        }
        if (!TextUtils.isEmpty(searchresult.getOptionType()) && !TextUtils.isEmpty(searchresult.getStrikePrice())) {

            expiryBuilder.append("\n");
            expiryBuilder.append(Utils.formatFloat(searchresult.getOptionType(),0));
            expiryBuilder.append(" - ");
            expiryBuilder.append(Utils.formatFloat(searchresult.getStrikePrice(),0));
        }
        mViewHolder.tvExpiry.setText(expiryBuilder.toString());

        // Each cell is cleared when its field is empty, so a recycled row does not keep text
        // from its previous item.
        if (!TextUtils.isEmpty(searchresult.getCurrentPriceCE())) {
            mViewHolder.tvOption.setText(Utils.formatFloat(searchresult.getCurrentPriceCE(),2));
        } else {
            mViewHolder.tvOption.setText("");
        }

        // Both change cells depend on net change being present. Percent change is checked only for
        // null, so an empty string is still passed to formatFloat.
        if (!TextUtils.isEmpty(searchresult.getNetChangeXX())) {

            String change = searchresult.getNetChangeXX();
            mViewHolder.tvNetChange.setText(Utils.formatFloat(change,2));
            if(searchresult.getPercentageChangeXX()!=null)
                mViewHolder.tvPerChange.setText(Utils.formatFloat(searchresult.getPercentageChangeXX(),2));
            else
                mViewHolder.tvPerChange.setText("");

            // Both cells take their colour from net change alone. Zero counts as positive here,
            // unlike the strictly-positive test in the details view.
            if(Float.parseFloat(change)>=0) {
                mViewHolder.tvNetChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                mViewHolder.tvPerChange.setTextColor(ContextCompat.getColor(mContext,R.color.positive_text_color));
            }
            else{
                mViewHolder.tvNetChange.setTextColor(ContextCompat.getColor(mContext,R.color.negative_text_color));
                mViewHolder.tvPerChange.setTextColor(ContextCompat.getColor(mContext,R.color.negative_text_color));
            }
        } else {
            mViewHolder.tvNetChange.setText("");
            mViewHolder.tvPerChange.setText("");
        }
    }

    /**
     * Same lookups as the header holder, but with the regular font for data cells.
     */
    private static class FutureOtherContractsHolder extends BaseViewHolder {
        private TextView tvExpiry, tvOption, tvNetChange,tvPerChange;

        public FutureOtherContractsHolder(View itemView) {
            super();
            tvExpiry = (TextView) itemView.findViewById(R.id.tv_future_other_expiry);
            tvOption = (TextView) itemView.findViewById(R.id.tv_future_other_option_price);
            tvNetChange = (TextView) itemView.findViewById(R.id.tv_future_other_net_change);
            tvPerChange = (TextView) itemView.findViewById(R.id.tv_future_other_per_change);

            Context context = itemView.getContext();
            Utils.setFont(context, "HINDVADODARA_REGULAR", tvExpiry);
            Utils.setFont(context, "HINDVADODARA_REGULAR", tvOption);
            Utils.setFont(context, "HINDVADODARA_REGULAR", tvNetChange);
            Utils.setFont(context, "HINDVADODARA_REGULAR", tvPerChange);
        }
    }
}
