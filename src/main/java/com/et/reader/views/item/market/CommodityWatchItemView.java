/*
 * Shows a list of commodities as a table with a fixed name column and six data columns, and opens
 * a detail screen when a name cell is tapped. onGetViewCalled takes the commodities from a
 * CommodityWatchItemModel, keeps them in arrayListData and installs a new MyTableAdapter on the
 * CustomTabularSheet. The adapter treats column -1 as the name/expiry column and row -1 as the
 * header row. It picks one of two cell layouts through getItemViewType. Header cells get the
 * section background and semibold font, data cells white with regular font. Change columns are
 * coloured by the sign of their value.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityWatchItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class CommodityWatchItemView extends BaseItemView{

    private int mLayoutId = R.layout.view_commodity_watch_item;
    private ThisViewHolder mViewHolder;
    private ArrayList<Commodity> arrayListData;
    /**
     * Lowercased first entry of stats_array, computed once when the view is built.
     */
    private String mStatType = getResources().getStringArray(R.array.stats_array)[0].toString().toLowerCase();

    /**
     * Header labels by column index; the switch in getViewType1 uses the same indices, and
     * TOTAL_COLUMN follows this length, so adding a label adds a column that also needs a case.
     */
    private static final String[] arrColumns =    {"Price", "Change","Change %","Volume","High","Low"};
    private static final int      TOTAL_COLUMN =  arrColumns.length;

    public CommodityWatchItemView(Context context) {
        super(context);
    }

    public CommodityWatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View view = viewHolder.itemView;
        ThisViewHolder holder = new ThisViewHolder(view);
        viewHolder.itemView.setTag(R.id.view_index_header_item, holder);

        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isSecondary) {
        if (convertView == null)
            convertView = super.getNewView(mLayoutId, parent);
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_index_header_item);
        BusinessObject businessObject = (BusinessObject) item;
        super.getPopulatedView(convertView, parent, businessObject);

        convertView.setTag(businessObject);


        // item must be a CommodityWatchItemModel; the list replaces the previous one and is read
        // by the adapter on every cell request.
        arrayListData=((CommodityWatchItemModel)businessObject).getCommodities();
        populateView();
        return convertView;

    }

    private void populateView(){
        // A new adapter per bind is how the sheet sees new rows, since the adapter's observer
        // methods do nothing and no change is ever signalled.
        mViewHolder.watchResults.setAdapter(new MyTableAdapter());
    }

    private class ThisViewHolder extends BaseViewHolder {

        CustomTabularSheet watchResults;
        public ThisViewHolder(View v) {
            watchResults=(CustomTabularSheet)v.findViewById(R.id.watchResults);

        }

    }


    /**
     * Reads arrayListData live rather than taking a copy, so it always shows the list from the
     * latest bind.
     */
    private class MyTableAdapter implements View.OnClickListener,TableAdapter {

        /**
         * Colours are resolved once per adapter instance and reused for every cell.
         */
        int blackColorId    = ContextCompat.getColor(mContext, R.color.black);
        int positiveColorId = ContextCompat.getColor(mContext, R.color.positive_text_color);
        int negativeColorId = ContextCompat.getColor(mContext, R.color.negative_text_color);

        @Override
        public int getRowCount ()
        {

            // Counts data rows only; the header is requested separately as row -1.
            return arrayListData.size();
        }

        @Override
        public int getColumnCount ()
        {

            return TOTAL_COLUMN;
        }

        @Override
        public int getWidth (int column)
        {
            // Column -1 is the fixed name column and gets its own width; every data column shares
            // row_width_100.
            if(column==-1){
                return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
            }else{
                return mContext.getResources().getDimensionPixelSize(R.dimen.row_width_100);
            }

        }

        @Override
        public int getHeight (int row)
        {
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
        }

        @Override
        public View getView (int row, int column, View convertView, ViewGroup parent)
        {
            // A negative column selects the two-line name cell; for example (row 2, column -1)
            // gives name and expiry, while (row 2, column 3) gives that commodity's volume.
            return (column<0)? getViewType0(row, column, convertView, parent): getViewType1(row, column, convertView, parent);
        }

        private View getViewType1 (int row, int column, View convertView, ViewGroup parent)
        {
            final View view;
            final TextView textView;

            // Reusing convertView is sound only because getItemViewType keeps the two layouts
            // apart, so a recycled view has the textview id expected here.
            if ( null == convertView ) {
                view = mInflater.inflate (R.layout.view_table_textview,
                        null);
                textView = (TextView) view.findViewById (R.id.textview);

            } else {
                view = convertView;
                textView = (TextView) view.findViewById (R.id.textview);
            }
            String columnValue="";
            int color=blackColorId;
            String header=arrColumns[column];
            switch (column) {
                case 0: {
                    // A negative row yields the header label, so (row -1, column 0) shows "Price"
                    // and (row 0, column 0) shows the first commodity's last traded price.
                    columnValue=(row<0)? header : arrayListData.get(row).getLastTradedPrice();
                    color=blackColorId;
                    break;
                }
                case 1: {
                    columnValue=(row<0)? header : arrayListData.get(row).getNetChange();
                    // Net change and percent change are coloured by their own sign; other columns
                    // and the header stay black.
                    color=(row<0)? blackColorId : getColorId(arrayListData.get(row).getNetChange());
                    break;
                }
                case 2: {
                    columnValue=(row<0)? header : arrayListData.get(row).getPercentChange();
                    color=(row<0)? blackColorId : getColorId(arrayListData.get(row).getPercentChange());
                    break;
                }
                case 3: {
                    columnValue=(row<0)? header : arrayListData.get(row).getVolume();
                    color=blackColorId;
                    break;
                }
                case 4: {
                    columnValue=(row<0)? header : arrayListData.get(row).getHighPrice();
                    color=blackColorId;
                    break;
                }
                case 5: {
                    columnValue=(row<0)? header : arrayListData.get(row).getLowPrice();
                    color=blackColorId;
                    break;
                }

                default:
                    break;
            }

            // change font
            if(row==-1){
                Utils.setFont (mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textView});
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.market_section_header));
            }else{
                Utils.setFont (mContext, "HINDVADODARA_REGULAR", new TextView[]{textView});
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

            textView.setTextColor(color);
            textView.setText(columnValue);

            return view;
        }

        /**
         * Parses the value as a float: "0" or "1.5" gives the positive colour, "-0.75" the
         * negative colour, and anything unparsable, such as an empty string, falls to black
         * through the catch.
         */
        private int getColorId(String val){
            try{
                if(Float.parseFloat(val) >= 0){
                    return positiveColorId;
                }else{
                    return negativeColorId;
                }
            }catch (Exception e){
                return blackColorId;
            }
        }
        
        private View getViewType0 (int row, int column, View convertView, ViewGroup parent)
        {
            final View view;
            final TextView textView;
            final TextView textView2;
            if ( null == convertView ) {
                view = mInflater.inflate (R.layout.view_table_two_textview,
                        null);
                textView = (TextView) view.findViewById (R.id.textview);
                textView2 = (TextView) view.findViewById (R.id.textview2);
            } else {
                view = convertView;
                textView = (TextView) view.findViewById (R.id.textview);
                textView2 = (TextView) view.findViewById (R.id.textview2);
            }

            // set data according to row index
            String comName=(row<0)? "Commodity" : arrayListData.get(row).getShowCommodityName();
            // The header row shows fixed labels in place of a commodity name and expiry date.
            String expiryd=(row<0)? "(Expiry)" : arrayListData.get(row).getExpiryDate2();

            // change font
            Utils.setFont (mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textView});
            Utils.setFont (mContext, "HINDVADODARA_REGULAR", new TextView[]{textView2});

            // set data
            textView.setText(comName);
            textView2.setText(expiryd);
            // Only data rows get the click listener and the Commodity tag that onClick reads.
            if(row>=0){
                view.setOnClickListener (this);
                view.setTag(arrayListData.get(row));
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }else{
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.market_section_header));
            }


            return view;
        }

        @Override
        public void onClick (View view)
        {

            // The tag is the Commodity placed by getViewType0; a view without one is ignored.
            Commodity visionGlobals=(Commodity)view.getTag();

            if(visionGlobals!=null) {

                // The detail fragment takes the navigation control and section item of the
                // fragment now on screen, so mContext must be a BaseActivity with a current
                // fragment.
                CommodityDetailFragment newFrag=new CommodityDetailFragment();
                BaseActivity context=(BaseActivity) mContext;
                BaseFragment oldFrag=context.getCurrentFragment();
                newFrag.setNavigationControl(mNavigationControl);
                newFrag.setSectionItem(oldFrag.getSectionItem());
                newFrag.setCommodityDetailItem(visionGlobals);
                context.changeFragment(newFrag);

            }

        }

        @Override
        public int getItemViewType (int row, int column)
        {
            // Type 0 is the name column and type 1 every data column, matching the two layouts and
            // the count of 2 below.
            if(column<0){
                return 0;
            }
            return 1;

        }

        @Override
        public int getViewTypeCount ()
        {
            return 2;
        }

        @Override
        public void registerDataSetObserver (DataSetObserver dataSetObserver)
        {

        }

        @Override
        public void unregisterDataSetObserver (DataSetObserver dataSetObserver)
        {

        }

    }





}
