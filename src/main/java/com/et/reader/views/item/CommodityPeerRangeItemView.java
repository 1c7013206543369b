/*
 * Shows where one commodity's percent change sits between its peers' biggest loser and biggest
 * gainer, once for the contract period and once for intraday, each on a seek bar the user cannot
 * move. onCreateHolder stores a ThisViewHolder on the row under a keyed tag, and onGetViewCalled
 * reads it back into mViewHolder on every bind, then queues a feed request for the symbol fixed at
 * construction. The response listener passes a parsed CommodityPeerRangeModel to populateView.
 * populateView writes to whichever holder mViewHolder points at when the response arrives, so the
 * field is state shared between the bind path and the asynchronous callback.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.CommodityPeerRangeModel;
import com.et.reader.util.Utils;

public class CommodityPeerRangeItemView extends BaseItemView {


    /**
     * Used both when onCreateHolder builds a holder and when onGetViewCalled has to create a fresh
     * row view.
     */
    private int mLayoutId = R.layout.view_commodity_peer_range_item;
    /**
     * Reassigned on each bind and read later by populateView from the feed callback.
     */
    private ThisViewHolder mViewHolder;
    /**
     * Set once in the constructor, so every row bound by this instance requests data for the same
     * symbol.
     */
    private String symbol;

    public CommodityPeerRangeItemView(Context context, String symbol) {
        super(context);
        this.symbol = symbol;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast on the next line needs getViewHolder to return a CustomViewHolder, or it throws
        // ClassCastException.
        RecyclerView.ViewHolder holder = getViewHolder(mLayoutId, parent);
        // The holder goes into a tag keyed by the layout id, which leaves the plain tag slot free
        // for the bound BusinessObject set in onGetViewCalled.
        ThisViewHolder thisHolder = new ThisViewHolder(((CustomViewHolder) holder).itemView);
        ((CustomViewHolder) holder).itemView.setTag(R.id.view_commodity_peer_range_item, thisHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isForYouItem) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        // This lookup finds a holder only if the row view already carries one under this key.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_peer_range_item);

        BusinessObject bo = (BusinessObject) item;
        super.getPopulatedView(convertView, parent, bo);
        // The bound object takes the unkeyed tag and does not disturb the holder stored under the
        // keyed tag.
        convertView.setTag(bo);

        // Every bind queues a new request and passes false for the refresh flag.
        loadData(false);
        return convertView;
    }


    /**
     * Builds the request URL, wraps it in FeedParams with success and error listeners, and hands
     * it to the FeedManager singleton.
     */
    private void loadData(final boolean toBeRefresh) {

        String url = "http://commodityfeeds.example/MCX//peerrange?symbol=<symbol>";
        // String.replace substitutes every occurrence of the placeholder with the constructor's
        // symbol.
        url = url.replace("<symbol>", symbol);

        FeedParams feedParams = new FeedParams(url, CommodityPeerRangeModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                // Any response that is not a CommodityPeerRangeModel is dropped, and the bars keep
                // whatever they showed before.
                if (response != null && response instanceof CommodityPeerRangeModel) {
                    CommodityPeerRangeModel model = (CommodityPeerRangeModel) response;
                    populateView(model);
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the row keeps its earlier values or its inflated defaults.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        feedParams.setShouldCache(true);
        // The flag passed to loadData is forwarded unchanged. From onGetViewCalled it is always
        // false.
        feedParams.isToBeRefreshed(toBeRefresh);
        FeedManager.getInstance().queueJob(feedParams);
    }


    /**
     * Fills the two sections independently. A section is skipped when its object is null, or when
     * its gainer or loser string is empty.
     */
    private void populateView(CommodityPeerRangeModel model) {

        if (model == null) {
            return;
        }

        if (model.getContractPeerRange() != null) {

            CommodityPeerRangeModel.ContractPeerRange contractPeerRange = model.getContractPeerRange();

            if (!TextUtils.isEmpty(contractPeerRange.getGainerContractPercentChange()) && !TextUtils.isEmpty(contractPeerRange.getLoserContractPercentChange())) {
                // The seek bar is shifted so that the loser's change sits at zero
                float maxRange = Float.parseFloat(contractPeerRange.getGainerContractPercentChange()) - Float.parseFloat(contractPeerRange.getLoserContractPercentChange());
                // The seek bar maximum is the gainer change minus the loser change, in hundredths
                // of a point; a gainer of 3.5 and a loser of -1.2 give a range of 4.7 and a maximum
                // of 470.
                mViewHolder.mContractSeekBar.setMax((int) (maxRange * 100));


                if (!TextUtils.isEmpty(contractPeerRange.getContractPercentChange())) {
                    // Progress is the contract change shifted by the same loser offset, so the
                    // loser sits at 0 and the gainer at the maximum; a change of 1.0 with a loser
                    // of -1.2 gives 2.2, shown as 220.
                    float currentRange = Float.parseFloat(contractPeerRange.getContractPercentChange()) - Float.parseFloat(contractPeerRange.getLoserContractPercentChange());
                    mViewHolder.mContractSeekBar.setProgress((int) (currentRange * 100));
                }

                // The end labels show the gainer and loser strings exactly as received, with no
                // formatting.
                mViewHolder.mContractHigh.setText(contractPeerRange.getGainerContractPercentChange());
                mViewHolder.mContractLow.setText(contractPeerRange.getLoserContractPercentChange());
            }
        }

        if (model.getIntraDayPeerRange() != null) {

            CommodityPeerRangeModel.IntraDayPeerRange intraDayPeerRange = model.getIntraDayPeerRange();

            if (!TextUtils.isEmpty(intraDayPeerRange.getGainerPercentChange()) && !TextUtils.isEmpty(intraDayPeerRange.getLoserPercentChange())) {
                // Same scale as the contract bar. A gainer of 2.0 and a loser of -0.5 give 2.5 and
                // a maximum of 250, and the int cast truncates any fraction below a hundredth.
                float maxRange = Float.parseFloat(intraDayPeerRange.getGainerPercentChange()) - Float.parseFloat(intraDayPeerRange.getLoserPercentChange());
                mViewHolder.mIntradayseekBar.setMax((int) (maxRange * 100));


                if (!TextUtils.isEmpty(intraDayPeerRange.getIntraDayPercentChange())) {
                    // Same offset as the contract bar: the intraday change minus the loser change,
                    // in hundredths of a point, placed on a scale that starts at the loser.
                    float currentRange = Float.parseFloat(intraDayPeerRange.getIntraDayPercentChange()) - Float.parseFloat(intraDayPeerRange.getLoserPercentChange());
                    mViewHolder.mIntradayseekBar.setProgress((int) (currentRange * 100));
                }

                // As with the contract section, the raw gainer and loser strings label the bar's
                // ends.
                mViewHolder.mIntradayHigh.setText(intraDayPeerRange.getGainerPercentChange());
                mViewHolder.mIntradayLow.setText(intraDayPeerRange.getLoserPercentChange());
            }
        }
    }


    /**
     * Looks up and styles the child views of one row once, so later binds only set values on them.
     */
    public class ThisViewHolder extends BaseViewHolder {
        private SeekBar mIntradayseekBar, mContractSeekBar;

        private TextView mIntradayText, mContractText;
        private TextView mIntradayLow, mContractLow;
        private TextView mIntradayHigh, mContractHigh;
        private TextView mContractLowText, mContractHighText;
        private TextView mIntradayLowText, mIntradayHighText;

        public ThisViewHolder(View convertView) {
            mIntradayseekBar = (SeekBar) convertView.findViewById(R.id.intraday_seekBar);
            // Disabling both seek bars keeps them for display only; their position comes from
            // setProgress in populateView.
            mIntradayseekBar.setEnabled(false);
            mContractSeekBar = (SeekBar) convertView.findViewById(R.id.contract_seekBar);
            mContractSeekBar.setEnabled(false);

            mIntradayText = (TextView) convertView.findViewById(R.id.intraday_text);
            mContractText = (TextView) convertView.findViewById(R.id.contract_text);
            mIntradayLow = (TextView) convertView.findViewById(R.id.intraday_low);
            mContractLow = (TextView) convertView.findViewById(R.id.contract_low);
            mIntradayHigh = (TextView) convertView.findViewById(R.id.intraday_high);
            mContractHigh = (TextView) convertView.findViewById(R.id.contract_high);
            mContractLowText = (TextView) convertView.findViewById(R.id.contract_low_text);
            mContractHighText = (TextView) convertView.findViewById(R.id.contract_high_text);
            mIntradayLowText = (TextView) convertView.findViewById(R.id.intraday_low_text);
            mIntradayHighText = (TextView) convertView.findViewById(R.id.intraday_high_text);
            // The four low/high caption views get the regular weight.
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mIntradayHighText});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mIntradayLowText});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mContractHighText});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mContractLowText});

            // The section headings and the numeric low and high values get the semibold weight.
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mIntradayText});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mContractText});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mIntradayLow});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mContractLow});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mIntradayHigh});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mContractHigh});
        }
    }
}
