/*
 * Draws a header row for a movers list whose four column labels (company, price, change and
 * percent change) act as sort toggles. Binding reads the holder stored on the view into
 * mViewHolder, then asks GetSelectedDataListener for the current sort and puts an ascending or
 * descending icon on the matching column, leaving the others with the unsorted icon. A click on a
 * column label flips that column's stored order, clears the other columns, and reports the sort
 * key and new order to OnSortChangeListener. setChangeListeners has to be called before binding
 * and clicking, since both paths return early while their listener is null.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * header view for the movers section, with sortable columns
 */
public class MoversSectionHeaderView extends BaseItemView {

    private int mLayoutId = R.layout.view_movers_section_header;

    /**
     * Holder of the most recently bound header; setViewData, updateView and resetIcons all act
     * through it, so at least one bind must happen before they run, and the columns reset on a
     * click are those of the last header bound.
     */
    private ThisViewHolder mViewHolder = null;

    /**
     * Sort keys stored on the columns under R.id.sort_by and passed to OnSortChangeListener; the
     * value from getSortBy is matched against them ignoring case.
     */
    public static final String SORT_COMAPNY = "companyShortName";
    public static final String SORT_PRICE = "lastTradedPrice";
    public static final String SORT_CHANGE = "netChange";
    public static final String SORT_CHANGE_PER = "percentChange";
    public static final String SORT_VOLUME = "volume";
    /**
     * Sort orders; setViewData treats only "asc" (any case) as ascending and gives any other
     * non-empty order the descending icon.
     */
    public static final String SORT_TYPE_DESC = "desc";
    public static final String SORT_TYPE_ASC = "asc";
    /**
     * Marks a column that is not the active sort, so a click on it starts at ascending.
     */
    private static final String SORT_TYPE_NONE = "NONE";

    private OnSortChangeListener mOnSortChangeListener;
    private GetSelectedDataListener mGetSelectedDataListener;

    public MoversSectionHeaderView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder goes under a keyed tag so it survives the plain setTag(businessObject) done
        // at bind time, which uses the unkeyed tag.
        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.movers_section_header_item, thisViewHolder);
        return holder;
    }

    @Override
    public View getPopulatedView(View convertView, ViewGroup parent, BusinessObject businessObject) {

        if (convertView == null) {
            CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

            ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
            holder.itemView.setTag(R.id.movers_section_header_item, thisViewHolder);
            convertView = holder.itemView;
        }

        // Has to come before setViewData, which styles the columns through mViewHolder.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.movers_section_header_item);
        super.getPopulatedView(convertView, parent, businessObject);

        convertView.setTag(businessObject);
        // Row clicks also reach onClick, but only the four label ids lead to a sort change there.
        convertView.setOnClickListener(this);

        setViewData(convertView, businessObject, false);

        return convertView;
    }

    @Override
    public View onGetViewCalled(View itemView, ViewGroup parent, Object object, Boolean isCache) {

        if (itemView == null)
            itemView = super.getNewView(mLayoutId, parent);

        // Expects the holder that onCreateHolder attached under the keyed tag.
        mViewHolder = (ThisViewHolder) itemView.getTag(R.id.movers_section_header_item);

        BusinessObject businessObject = (BusinessObject) object;

        super.getPopulatedView(itemView, parent, businessObject);

        itemView.setTag(businessObject);

        setViewData(itemView, businessObject, isCache);

        return itemView;
    }


    /**
     * The second listener supplies the current sort for binding; the first receives the new sort
     * after a click.
     */
    public void setChangeListeners(OnSortChangeListener onSortChangeListener, GetSelectedDataListener getDistrictListener){
        mOnSortChangeListener=onSortChangeListener;
        mGetSelectedDataListener=getDistrictListener;
    }

    /**
     * Restores the sort display from the listener: sortBy "netChange" with order "ASC" puts
     * sort_asc on tvChange and stores "ASC" as its order, so the next click on that column turns
     * it to descending. Null or empty values, or a key with no column here, leave all four columns
     * unsorted.
     */
    private void setViewData(View view, BusinessObject businessObject, Boolean isCache) {
        if(mGetSelectedDataListener==null){
            return;
        }
        // Icons are cleared first so that only the active column shows an arrow.
        resetIcons();
        String sortBy=mGetSelectedDataListener.getSortBy();
        String sortOrder=mGetSelectedDataListener.getSortOrder();
        if(TextUtils.isEmpty(sortBy) || TextUtils.isEmpty(sortOrder)){
            return;
        }

        int sortIcon;
        if(SORT_TYPE_ASC.equalsIgnoreCase(sortOrder)){
            sortIcon=R.drawable.sort_asc;
        }else{
            sortIcon=R.drawable.sort_desc;
        }
        if(SORT_COMAPNY.equalsIgnoreCase(sortBy)){
            mViewHolder.tvCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIcon, 0);
            mViewHolder.tvCompany.setTag(R.id.sort_order, sortOrder);
        }else if(SORT_PRICE.equalsIgnoreCase(sortBy)){
            mViewHolder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIcon, 0);
            mViewHolder.tvPrice.setTag(R.id.sort_order, sortOrder);
        }else if(SORT_CHANGE.equalsIgnoreCase(sortBy)){
            mViewHolder.tvChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIcon, 0);
            mViewHolder.tvChange.setTag(R.id.sort_order, sortOrder);
        }else if(SORT_CHANGE_PER.equalsIgnoreCase(sortBy)){
            mViewHolder.tvChangePercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIcon, 0);
            mViewHolder.tvChangePercentage.setTag(R.id.sort_order, sortOrder);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCompany:
            case R.id.tvPrice:
            case R.id.tvChange:
            case R.id.tvChangePer:
                updateView((TextView) v);
                break;

            default:
                break;

        }
    }

    /**
     * The clicked column's stored order is read before all four orders are reset to NONE, so NONE
     * or desc becomes asc, asc becomes desc, and every other column falls back to unsorted. A
     * stored value outside these three leaves the column at NONE with the unsorted icon, and the
     * listener then receives NONE.
     */
    private void updateView(TextView tv) {
        if(mOnSortChangeListener==null){
            return;
        }
        String sortOrder = (String) tv.getTag(R.id.sort_order);
        mViewHolder.tvCompany.setTag(R.id.sort_order, SORT_TYPE_NONE);
        mViewHolder.tvPrice.setTag(R.id.sort_order, SORT_TYPE_NONE);
        mViewHolder.tvChange.setTag(R.id.sort_order, SORT_TYPE_NONE);
        mViewHolder.tvChangePercentage.setTag(R.id.sort_order, SORT_TYPE_NONE);
        resetIcons();

        // unsorted or descending switches to ascending, ascending switches to descending
        if (SORT_TYPE_NONE.equalsIgnoreCase(sortOrder) || SORT_TYPE_DESC.equalsIgnoreCase(sortOrder)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_asc, 0);
            tv.setTag(R.id.sort_order, SORT_TYPE_ASC);
        } else if (SORT_TYPE_ASC.equalsIgnoreCase(sortOrder)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_desc, 0);
            tv.setTag(R.id.sort_order, SORT_TYPE_DESC);
        }

        // Sends the column's fixed key from its sort_by tag with the order just stored; the header
        // only changes its own display and leaves sorting the data to the listener.
        mOnSortChangeListener.onSortChanged((String) tv.getTag(R.id.sort_by), (String) tv.getTag(R.id.sort_order));
    }

    private void resetIcons() {
        mViewHolder.tvCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unsort, 0);
        mViewHolder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unsort, 0);
        mViewHolder.tvChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unsort, 0);
        mViewHolder.tvChangePercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unsort, 0);
    }


    /**
     * holder for the header's views
     */
    private class ThisViewHolder extends BaseViewHolder {

        TextView tvCompany;
        TextView tvPrice;
        TextView tvChange;
        TextView tvChangePercentage;
        LinearLayout companyLabel;
        LinearLayout priceLabel;
        LinearLayout changeLabel;
        LinearLayout changePerLabel;

        /**
         * Looks up the label views, sets their fonts, routes their clicks to the outer view, and
         * tags each with its fixed sort key and the NONE order that updateView reads on the first
         * click.
         */
        public ThisViewHolder(View view) {
            changePerLabel = (LinearLayout) view.findViewById(R.id.changePerLabel);
            changeLabel = (LinearLayout) view.findViewById(R.id.changeLabel);
            priceLabel = (LinearLayout) view.findViewById(R.id.priceLabel);
            companyLabel = (LinearLayout) view.findViewById(R.id.companyLabel);

            tvCompany = (TextView) view.findViewById(R.id.tvCompany);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvChange = (TextView) view.findViewById(R.id.tvChange);
            tvChangePercentage = (TextView) view.findViewById(R.id.tvChangePer);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{tvCompany});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{tvPrice});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{tvChange});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{tvChangePercentage});

            tvCompany.setOnClickListener(MoversSectionHeaderView.this);
            tvPrice.setOnClickListener(MoversSectionHeaderView.this);
            tvChange.setOnClickListener(MoversSectionHeaderView.this);
            tvChangePercentage.setOnClickListener(MoversSectionHeaderView.this);

            tvCompany.setTag(R.id.sort_by, SORT_COMAPNY);
            tvPrice.setTag(R.id.sort_by, SORT_PRICE);
            tvChange.setTag(R.id.sort_by, SORT_CHANGE);
            tvChangePercentage.setTag(R.id.sort_by, SORT_CHANGE_PER);
            tvCompany.setTag(R.id.sort_order, SORT_TYPE_NONE);
            tvPrice.setTag(R.id.sort_order, SORT_TYPE_NONE);
            tvChange.setTag(R.id.sort_order, SORT_TYPE_NONE);
            tvChangePercentage.setTag(R.id.sort_order, SORT_TYPE_NONE);
        }
    }

    /**
     * Receives the clicked column's sort key and its new order.
     */
    public interface OnSortChangeListener{
        void onSortChanged(String sortBy, String sortOrder);
    }

    /**
     * Supplies the sort in effect so a rebound header shows it; null or empty values show no sort.
     */
    public interface GetSelectedDataListener{
        String getSortBy();
        String getSortOrder();
    }

}
