/*
 * Binds the header row of a futures or options market screen and lets the user pick an expiry
 * date, option type and strike price through single-choice dialogs. onCreateHolder attaches a
 * ThisViewHolder to the row, and onGetViewCalled reads it back into mViewHolder and passes the
 * model to setViewData, which fills prices, changes and the sparkline from the first search
 * result. Tapping a selector row runs onClick(View), which records the selector kind in the type
 * field and then opens showAlertDialog. Taps on dialog rows reach onClick(DialogInterface, int),
 * and Ok copies the pick into the prev* fields and reports its value to the OnSelectFutureOptions
 * listener. Selection positions, status and the holder are instance fields shared by all these
 * calls, so they follow the row bound most recently.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.IndexFutureOptionsModel;
import com.et.reader.util.Utils;
import com.et.reader.views.IndexFutureOptionsView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * Serves as click listener both for the three selector rows (View clicks) and for the rows inside
 * the selection dialog (DialogInterface clicks); the two onClick overloads communicate through the
 * type field.
 */
public class FutureOptionsHeaderItemView extends BaseItemView implements DialogInterface.OnClickListener {
    /**
     * FUTURE hides the option type and strike price selectors, and OPTIONS fills them from the
     * search result; the one-argument constructor leaves this null, so neither branch applies.
     */
    private IndexFutureOptionsView.VIEW_TYPE mViewType;
    /**
     * URL handed to the sparkline image each time non-empty data is bound.
     */
    private String graphUrl;
    /**
     * Receives the selector kind and chosen string after Ok; while null, picks only update the
     * labels.
     */
    private OnSelectFutureOptions onSelectFutureOptions;

    public FutureOptionsHeaderItemView(Context context) {
        super(context);
    }

    /**
     * Holder of the row bound last; setViewData, the dialogs and onMarketStatusUpdate all write to
     * it, and it is null until the first onGetViewCalled.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_future_options_header_item;
    private int indexId=2369;
    /**
     * Last non-null market status, kept so setViewData can reapply the indicator after each bind.
     */
    public String status;
    /**
     * Fixed choices for the option type dialog, matching the CALL and PUT labels that setViewData
     * derives from the result.
     */
    private String[] optionType = {"CALL","PUT"};
    /**
     * Working positions for the open dialog, changed by row taps; -1 means nothing chosen.
     */
    private int selectedExpiryDatePos = -1;
    private int selectedOptionPos = -1;
    private int selectedStrikePos = -1;
    /**
     * Positions confirmed with Ok, used to preselect a row the next time the matching dialog
     * opens; -1 means none.
     */
    private int prevSelectedExpiryDatePos = -1;
    private int prevSelectedOptionPos = -1;
    private int prevSelectedStrikePos = -1;
    /**
     * Kind of the dialog currently open: 0 expiry, 1 option type, 2 strike price. Set in
     * onClick(View) before the dialog is shown and read by onClick(DialogInterface, int).
     */
    private int type;


    public FutureOptionsHeaderItemView(Context context, IndexFutureOptionsView.VIEW_TYPE mViewType, String graphUrl) {
        super(context);
        this.mViewType = mViewType;
        this.graphUrl=graphUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewTypeInner) {
        // The holder is stored under R.id.view_index_header_item, the same key onGetViewCalled
        // uses to read it back, so the two keys must stay equal.
        BaseItemView.CustomViewHolder viewHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(viewHolder.itemView);
        viewHolder.itemView.setTag(R.id.view_index_header_item, thisViewHolder);
        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean removeObserver) {
        View cv = convertView;
        if (null == convertView) {
            cv = super.getNewView(mLayoutId, parent);
        }
        // Overwritten on every bind, so later dialog and status calls act on this row.
        mViewHolder = (ThisViewHolder) cv.getTag(R.id.view_index_header_item);
        BusinessObject bk = (BusinessObject) item;
        super.getPopulatedView(cv, parent, bk);
        // The plain tag holds the bound object, while the holder keeps its own keyed tag.
        cv.setTag(bk);
        setViewData(bk,removeObserver);
        return cv;

    }

    private void setViewData(BusinessObject objectBo,Boolean removeObserver) {
        // Throws ClassCastException for a BusinessObject of another type; a null item passes
        // through to the no-data branch.
        IndexFutureOptionsModel object = (IndexFutureOptionsModel) objectBo;
        // The model goes on each selector row as its plain tag so onClick(View) can read the
        // expiry and strike lists; because this runs before the null check, a null model clears
        // those tags.
        mViewHolder.llExpiry.setTag(object);
        mViewHolder.llOptionType.setTag(object);
        mViewHolder.llStrikePrice.setTag(object);
        // A null model, a null result list and an empty result list are all treated as no data.
        if (object == null || object.getSearchresult() == null || object.getSearchresult().size() == 0){
            mViewHolder.time.setText(R.string.no_result_found);
            mViewHolder.llOpenCloseValues.setVisibility(View.GONE);
            mViewHolder.llVolumeValues.setVisibility(View.GONE);
            mViewHolder.llTodaysValue.setVisibility(View.GONE);
            mViewHolder.llTradedValue.setVisibility(View.GONE);
            mViewHolder.divider1.setVisibility(View.GONE);
            mViewHolder.divider2.setVisibility(View.GONE);
            mViewHolder.divider3.setVisibility(View.GONE);
            mViewHolder.sparkline_today_trend.setVisibility(View.GONE);

            // Clears both working and confirmed positions so the next dialog has no remembered
            // row.
            selectedExpiryDatePos = -1;
            selectedStrikePos = -1;
            selectedOptionPos = -1;
            prevSelectedOptionPos = -1;
            prevSelectedExpiryDatePos = -1;
            prevSelectedStrikePos = -1;

            mViewHolder.tvExpiry.setText("Select");
            mViewHolder.tvOptionType.setText("Select");
            mViewHolder.tvStrikePrice.setText("Select");

            // Empty tags make getPosition return -1, so a dialog opened now checks no row.
            mViewHolder.llExpiry.setTag(R.string.tag_expiry, "");
            mViewHolder.llOptionType.setTag(R.string.tag_option, "");
            mViewHolder.llStrikePrice.setTag(R.string.tag_strike, "");
        } else {
            mViewHolder.llOpenCloseValues.setVisibility(View.VISIBLE);
            mViewHolder.llVolumeValues.setVisibility(View.VISIBLE);
            mViewHolder.llTodaysValue.setVisibility(View.VISIBLE);
            mViewHolder.llTradedValue.setVisibility(View.VISIBLE);
            mViewHolder.divider1.setVisibility(View.VISIBLE);
            mViewHolder.divider2.setVisibility(View.VISIBLE);
            mViewHolder.divider3.setVisibility(View.VISIBLE);

            // For FUTURE only the expiry selector stays on screen.
            if(IndexFutureOptionsView.VIEW_TYPE.FUTURE.equals(mViewType)){
                mViewHolder.llOptionType.setVisibility(View.GONE);
                mViewHolder.llStrikePrice.setVisibility(View.GONE);
            }

            // Only the first search result is displayed.
            IndexFutureOptionsModel.Searchresult result = object.getSearchresult().get(0);
            String updatedTimeCE = result.getUpdatedTimeCE();
            if (!TextUtils.isEmpty(updatedTimeCE)) {
                Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.time);
                mViewHolder.time.setVisibility(View.VISIBLE);
                mViewHolder.time.setText(updatedTimeCE);
            } else {
                mViewHolder.time.setVisibility(View.GONE);
            }
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.lastTradedValue);
            // Each numeric field is parsed in its own try block, so a missing or malformed value
            // leaves only that field with its earlier text while the others still fill.
            try {
                mViewHolder.lastTradedValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getCurrentPriceCE()), 2)));
            } catch (Exception e) {
            }
            String netChange = result.getNetChangeXX();
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.netChange);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.perChange);
            try {
            // A net change of exactly 0 counts as positive and gets the positive colour and up
            // arrow; if netChange does not parse, colours and arrow stay as they were.
            if (Float.parseFloat(netChange) >= 0) {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
            } else {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
            }
            } catch (Exception e) {
            }
            try {
                // Both texts share one block: a bad percentage still leaves the net change shown,
                // but a bad net change skips the percentage as well.
                mViewHolder.netChange.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(netChange), 2)));
                mViewHolder.perChange.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getPercentageChangeXX()), 2) + "%"));
            } catch (Exception e) {
            }
            // Reloaded on every data bind with the URL given to the constructor.
            loadGraph(graphUrl);
            try {
                Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysHighValue);
                Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysLowValue);
                mViewHolder.todaysHighValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getHighPriceCE()), 2)));
                mViewHolder.todaysLowValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getLowPriceCE()), 2)));
            } catch (Exception e) {
            }
            try {
                //volume and underlying values
                Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.volumeValue);
                Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.underLyingValue);
                // Contract volume and open interest are shown with 0 decimals, prices with 2.
                mViewHolder.volumeValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getcontractTraded()), 0)));
                mViewHolder.underLyingValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getUnderLyingValue()), 2)));
            } catch (Exception e) {
            }
            try {
                // open int value
                Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.openIntValue);
                mViewHolder.openIntValue.setText(String.valueOf(Utils.formatFloat(Float.parseFloat(result.getOpenInterestCE()), 0)));
            } catch (Exception e) {
            }
            // Writes the expiry both to the label and to the tag that preselects the dialog row;
            // when empty, both keep their earlier values.
            String expiryDate = result.getExpiryDate();
            if(!TextUtils.isEmpty(expiryDate)){
                mViewHolder.tvExpiry.setText(expiryDate);
                mViewHolder.llExpiry.setTag(R.string.tag_expiry,expiryDate);
            }

            if(IndexFutureOptionsView.VIEW_TYPE.OPTIONS.equals(mViewType)){


                String optionType = result.getOptionType();
                if(!TextUtils.isEmpty(optionType)){
                    // CE becomes CALL and any other non-empty code becomes PUT, the same strings
                    // as the optionType array, so getPosition can find them.
                    optionType = optionType.equals("CE") ? "CALL" : "PUT";
                    mViewHolder.tvOptionType.setText(optionType);
                    mViewHolder.llOptionType.setTag(R.string.tag_option,optionType);
                }

                String strikePrice = result.getStrikePrice();
                if(!TextUtils.isEmpty(strikePrice)) {
                    // The strike is formatted to 2 decimals before becoming the tag, and
                    // getPosition compares by exact string equality, so the strike list entries
                    // must be formatted the same way for this row to be preselected.
                    strikePrice = Utils.formatFloat(strikePrice, 2);
                    mViewHolder.tvStrikePrice.setText(strikePrice);
                    mViewHolder.llStrikePrice.setTag(R.string.tag_strike,strikePrice);
                }
            }

            // Turnover text is left untouched when the value is empty.
            if(!TextUtils.isEmpty(result.getTurnOverXX())){
                mViewHolder.tvTurnOverValue.setText(Utils.formatFloat(result.getTurnOverXX(),2));
            }


            // Reapplies the stored status, since one that arrived before this bind could not reach
            // the holder.
            onMarketStatusUpdate(status);
        }

    }
    /**
     * Makes the sparkline visible again after the no-data branch hid it, then passes the URL to
     * CustomImageView.bindImage.
     */
    private void loadGraph(String url) {
        mViewHolder.sparkline_today_trend.setVisibility(View.VISIBLE);
        mViewHolder.sparkline_today_trend.bindImage(url);
    }

    public void onMarketStatusUpdate(String status) {
        // A null status is ignored and the stored one kept.
        if(status==null){
            return;
        }
        // Stored even when no row is bound yet, so the next setViewData applies it.
        this.status=status;
        if(mViewHolder!=null) {
            mViewHolder.time.setCompoundDrawablePadding(10);
            // Any status other than MARKET_ON, including unknown strings, shows the off icon.
            if ("MARKET_ON".equals(status)) {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_on, 0, 0, 0);
            } else {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_off, 0, 0, 0);
            }
        }
    }


    public void setOnSelectFutureOptions(OnSelectFutureOptions onSelectFutureOptions) {
        this.onSelectFutureOptions = onSelectFutureOptions;
    }

    /**
     * Looks up every view once per inflated row and sets fonts on the static labels.
     */
    private class ThisViewHolder extends BaseViewHolder {

        private TextView tvExpiry;
        private TextView tvOptionType;
        private TextView tvStrikePrice;
        private final TextView volumeValue;
        private final TextView underLyingValue;
        private final TextView openIntValue;
        private final TextView tvTurnOverHeader;
        private final TextView tvTurnOverValue;
        private final LinearLayout llExpiry;
        private final LinearLayout llOptionType;
        private final LinearLayout llStrikePrice;
        private final TextView todaysHighValueHeader;
        private final TextView todaysLowValueHeader;
        private final TextView volumeHeader;
        private final TextView underlyingHeader;
        private final TextView openIntHeader;

        private LinearLayout llTodaysValue,llOpenCloseValues,llVolumeValues,llTradedValue;
        private View divider1,divider2,divider3;
        private TextView time;
        private TextView lastTradedValue;
        private TextView perChange;
        private TextView netChange;
        private TextView todaysHighValue;
        private TextView todaysLowValue;
        CustomImageView sparkline_today_trend;


        public ThisViewHolder(View itemView) {
            llTodaysValue = (LinearLayout) itemView.findViewById(R.id.todaysValues);
            llOpenCloseValues = (LinearLayout) itemView.findViewById(R.id.openCloseValues);
            llVolumeValues = (LinearLayout) itemView.findViewById(R.id.volumeValues);
            llTradedValue = (LinearLayout) itemView.findViewById(R.id.llTradedValue);
            divider1 = itemView.findViewById(R.id.divider);
            divider2 = itemView.findViewById(R.id.divider2);
            divider3 = itemView.findViewById(R.id.divider4);
            time = (TextView) itemView.findViewById(R.id.time);
            lastTradedValue = (TextView) itemView.findViewById(R.id.lastTradedValue);
            perChange = (TextView) itemView.findViewById(R.id.perChange);
            netChange = (TextView) itemView.findViewById(R.id.netChange);
            sparkline_today_trend = (CustomImageView) itemView.findViewById(R.id.sparkline_today_trend);
            todaysHighValue = (TextView) itemView.findViewById(R.id.todaysHighValue);
            todaysLowValue = (TextView) itemView.findViewById(R.id.todaysLowValue);
            volumeValue = (TextView)itemView.findViewById(R.id.volumeValue);
            underLyingValue = (TextView)itemView.findViewById(R.id.underlyingValue);
            openIntValue = (TextView)itemView.findViewById(R.id.openIntValue);
            tvTurnOverHeader = (TextView) itemView.findViewById(R.id.tv_turnover_header);
            tvTurnOverValue = (TextView) itemView.findViewById(R.id.tv_turnover_value);

            todaysHighValueHeader = (TextView) itemView.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = (TextView) itemView.findViewById(R.id.todaysLowValue_header);
            volumeHeader = (TextView)itemView.findViewById(R.id.volume_header);
            underlyingHeader = (TextView)itemView.findViewById(R.id.underlying_header);
            openIntHeader = (TextView)itemView.findViewById(R.id.openInt_header);


            llExpiry = (LinearLayout) itemView.findViewById(R.id.ll_expiry);
            llOptionType = (LinearLayout) itemView.findViewById(R.id.ll_option_type);
            llStrikePrice = (LinearLayout) itemView.findViewById(R.id.ll_strike_price);

            // Clicks on the selector rows go to onClick(View) of the outer instance, which depends
            // on the model tag set in setViewData.
            llExpiry.setOnClickListener(FutureOptionsHeaderItemView.this);
            llOptionType.setOnClickListener(FutureOptionsHeaderItemView.this);
            llStrikePrice.setOnClickListener(FutureOptionsHeaderItemView.this);

            tvExpiry = (TextView) itemView.findViewById(R.id.tv_expiry);
            tvOptionType = (TextView) itemView.findViewById(R.id.tv_option_type);
            tvStrikePrice = (TextView) itemView.findViewById(R.id.tv_strike_price);


            Utils.setFont(mContext,"HINDVADODARA_LIGHT",todaysHighValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",todaysLowValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",volumeHeader);
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",underlyingHeader);
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",openIntHeader);
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",tvTurnOverHeader);
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",tvTurnOverValue);

            TextView expirylabel = (TextView) llExpiry.findViewById(R.id.expirylabel);
            TextView optionlabel = (TextView) llOptionType.findViewById(R.id.optionlabel);
            TextView strikelabel = (TextView) llStrikePrice.findViewById(R.id.strikelabel);


            Utils.setFont(mContext,"HINDVADODARA_BOLD",expirylabel);
            Utils.setFont(mContext,"HINDVADODARA_BOLD",optionlabel);
            Utils.setFont(mContext,"HINDVADODARA_BOLD",strikelabel);
        }

    }

    /**
     * The selectedItem argument is always overwritten. The last confirmed position for this type
     * is preferred while it fits in values. If there is none (-1), the position of currentValue in values is used instead,
     * and -1 there leaves no item checked. Taps in the list go to onClick(DialogInterface, int)
     * through "this".
     */
    private void showAlertDialog(String title, final String[] values, int selectedItem, final int type, String currentValue) {
        // Example: prevSelectedStrikePos is 5 and the new strike list has 4 entries, so 5 < 4
        // fails, the working position becomes -1 and the choice falls back to getPosition. With
        // prev at -1, -1 < length holds and -1 is kept.
        switch (type){
            case 0:
                selectedExpiryDatePos = prevSelectedExpiryDatePos < values.length ? prevSelectedExpiryDatePos : -1;
                selectedItem = selectedExpiryDatePos;
                break;
            case 1:
                selectedOptionPos = prevSelectedOptionPos < values.length ? prevSelectedOptionPos : -1;
                selectedItem = selectedOptionPos;
                break;
            case 2:
                selectedStrikePos = prevSelectedStrikePos < values.length ? prevSelectedStrikePos : -1;
                selectedItem = selectedStrikePos;
                break;
            default:
                selectedItem = -1;
                break;
        }

        // Falls back to the value shown on the selector, taken from its tag.
        if(selectedItem == -1){
            selectedItem = getPosition(currentValue,values);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        // The row checked by the dialog is only the initial check. The "selected" field for this
        // type starts from the last confirmed position instead, so pressing Ok without tapping a
        // row reports only that confirmed pick, if any.
        builder.setTitle(title).setSingleChoiceItems(values, selectedItem, this);
        // Ok confirms the working position for this type: it becomes the prev value, updates the
        // label and reaches the listener. When it is -1, no label changes and no callback fires,
        // but prev is still set to -1.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int  selectedItem = -1;
                // Uses the type captured by this call rather than the shared type field.
                switch (type){
                    case 0:
                        selectedItem = selectedExpiryDatePos;
                        prevSelectedExpiryDatePos = selectedItem;
                        if(selectedItem!=-1) {
                            mViewHolder.tvExpiry.setText(values[selectedItem]);
                        }
                        break;
                    case 1:
                        selectedItem = selectedOptionPos;
                        prevSelectedOptionPos = selectedItem;
                        if(selectedItem!=-1) {
                            mViewHolder.tvOptionType.setText(values[selectedItem]);
                        }
                        break;
                    case 2:
                        selectedItem = selectedStrikePos;
                        prevSelectedStrikePos = selectedItem;
                        if(selectedItem!=-1) {
                            mViewHolder.tvStrikePrice.setText(values[selectedItem]);
                        }
                        break;
                }

                // The listener gets the chosen string, not its position.
                if(onSelectFutureOptions!=null && selectedItem!=-1){
                    onSelectFutureOptions.onSelect(type,values[selectedItem]);
                }
            }
        });
        // Cancel has no listener: the working position may hold a tapped row, but prev stays
        // unchanged and the next open recomputes the working value from prev, so the tap is
        // dropped.
        builder.setNegativeButton("Cancel",null);
        builder.show();
    }

    // Stores the item picked in the currently open selection dialog
    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        // Depends on the type field set by onClick(View) just before the dialog opened; a position
        // for any other type value is ignored.
        switch (type){
            case 0:
                selectedExpiryDatePos = pos;
                break;
            case 1:
                selectedOptionPos = pos;
                break;
            case 2:
                selectedStrikePos = pos;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Model comes from the plain tag set by setViewData and may be null before data is bound.
        IndexFutureOptionsModel model = (IndexFutureOptionsModel) view.getTag();
        int id = view.getId();
        // Expiry and strike need the model for their lists; the option type dialog uses the fixed
        // array and opens even without a model.
        if (id == R.id.ll_expiry && model != null) {
            type = 0;
            // The tag holds the expiry currently shown, or an empty string after a no-data bind,
            // and is used for preselection when no confirmed pick fits.
            String tag = (String) view.getTag(R.string.tag_expiry);
            showAlertDialog("Expiry Dates", model.getExpiryDateList().getExpiryDates().toArray(new String[model.getExpiryDateList().getExpiryDates().size()]),-1,0,tag);
        } else if (id == R.id.ll_option_type) {
            type = 1;
            String tag1 = (String) view.getTag(R.string.tag_option);
            showAlertDialog("Option Type", optionType,-1,1,tag1);
        } else if (id == R.id.ll_strike_price && model != null) {
            type =2;
            String tag2 = (String) view.getTag(R.string.tag_strike);
            showAlertDialog("Strike Price", model.getStrikePriceList().getStrikePrices().toArray(new String[model.getStrikePriceList().getStrikePrices().size()]),-1,2,tag2);
        }
    }

    /**
     * Returns the index of the first entry exactly equal to value, case-sensitive, or -1 when
     * value is null or empty, the list is null or empty, or nothing matches. Example: CALL against
     * the optionType array gives 0.
     */
    private int getPosition(String value,String[] updatedList){
        if(!TextUtils.isEmpty(value) && updatedList!=null && updatedList.length>0){
            int length = updatedList.length;
            for(int i=0;i<length;i++){
                if(updatedList[i].equals(value)){
                    return i;
                }
            }
        }
        return -1;
    }
}
