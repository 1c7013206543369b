/*
 * Header row for the table of other contracts: it uses the same layout resource as the contract
 * rows and fills its four cells with fixed column titles on every bind.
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

public class FutureOtherContractsHeaderView extends BaseItemView {
    /**
     * Same layout as FutureOtherContractsItemView, so the header has the same four cells as the
     * data rows.
     */
    private int mLayoutId = R.layout.view_item_future_other_contracts;
    private Context context;

    public FutureOtherContractsHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder v = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View itemView = v.itemView;
        FutureOtherContractsHolder holder = new FutureOtherContractsHolder(itemView);
        // Holder stored under the same tag key that the contract rows use for their holders.
        v.itemView.setTag(R.id.view_index_header_item, holder);
        return v;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object businessObject,
                                Boolean isFilterApplied) {

        View rowView = convertView != null ? convertView : super.getNewView(mLayoutId, parent);
        // Titles are set on each bind. Two come from string resources and the two change columns
        // use literal text.
        FutureOtherContractsHolder holder = (FutureOtherContractsHolder) rowView.getTag(R.id.view_index_header_item);
        holder.tvExpiry.setText(R.string.expiry);
        holder.tvOption.setText(R.string.option_price);
        holder.tvNetChange.setText("Change");
        holder.tvPerChange.setText("%Change");
        return rowView;
    }


    /**
     * Looks up the four cells once and applies the semibold font, which sets the header apart from
     * the regular-font data rows.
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
            Utils.setFont(context, "HINDVADODARA_SEMIBOLD", tvExpiry);
            Utils.setFont(context, "HINDVADODARA_SEMIBOLD", tvOption);
            Utils.setFont(context, "HINDVADODARA_SEMIBOLD", tvNetChange);
            Utils.setFont(context, "HINDVADODARA_SEMIBOLD", tvPerChange);
        }
    }
}
