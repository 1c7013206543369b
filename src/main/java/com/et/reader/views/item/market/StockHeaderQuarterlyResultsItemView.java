/*
 * Draws a two-line section header whose optional button opens a popup list of result types.
 * setData supplies the options, the current choice and a listener. onGetViewCalled fills the title
 * and subtitle from an Object[] and shows or hides the button. A click on the button reaches
 * onClick, which opens the popup; picking an entry passes that string to the listener and closes
 * the popup.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.adapter.QRArrayAdapter;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockHeaderQuarterlyResultsItemView extends BaseItemView{
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_section_header_twoline;
    /**
     * Set only by setData; while it is null or empty, the options button opens nothing.
     */
    private ArrayList<String> resultTypeOptions;
    private String selectedValue;
    /**
     * Called with the text of the option the user picks.
     */
    private OnResultTypeSelectedListener onResultTypeSelectedListener;

    public StockHeaderQuarterlyResultsItemView(Context context) {
        super(context);
    }

    public void setData(ArrayList<String> resultTypeOptions, String selectedValue, OnResultTypeSelectedListener onResultTypeSelectedListener) {
        this.resultTypeOptions = resultTypeOptions;
        this.selectedValue = selectedValue;
        this.onResultTypeSelectedListener = onResultTypeSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId,parent);
        View view = viewHolder.itemView;
        final ThisViewHolder holder = new ThisViewHolder(view);
        // onGetViewCalled reads the holder back under this same key.
        viewHolder.itemView.setTag(R.id.view_two_line_section_header_item, holder);
        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isNightMode) {
        View view = convertView;
        if(view == null){
            view = super.getNewView(mLayoutId,parent);
        }
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_two_line_section_header_item);
        // data must be an Object[]. If it has two or more elements, element 2, when present, is
        // read as a Boolean; with exactly 2 elements the options button is hidden. With one
        // element or none, the row is left unchanged.
        Object[] dataArr = (Object[]) data;
        if(dataArr.length>1) {
            mViewHolder.sectionHeader.setText(dataArr[0].toString());
            mViewHolder.sectionSubtitle.setText(dataArr[1].toString());

            if (dataArr.length>2 && (Boolean)dataArr[2]){
                mViewHolder.options.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE, unlike GONE, keeps the space the button takes in the layout.
                mViewHolder.options.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * A subclass to maintain view references.
     *
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView sectionHeader;
        TextView sectionSubtitle;
        private View options;

        public ThisViewHolder(View itemView) {
            sectionHeader = (TextView) itemView.findViewById(R.id.section_header);
            sectionSubtitle = (TextView) itemView.findViewById(R.id.section_subtitle);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", sectionHeader);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", sectionSubtitle);

            options = itemView.findViewById(R.id.secondary_options);
            // The outer item view is the click listener, so the button's clicks go through onClick
            // below.
            options.setOnClickListener(StockHeaderQuarterlyResultsItemView.this);
        }
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first for every click; the popup opens only for the options
        // button.
        super.onClick(view);
        if(view.getId() == R.id.secondary_options){
            showPopUp(view);
        }
    }

    /**
     * Reads the fields as they are at click time, so a later setData call changes what the next
     * popup lists and preselects.
     */
    public void showPopUp(View anchor){
        if( resultTypeOptions != null && resultTypeOptions.size() > 0) {
            final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
            listPopupWindow.setModal(true);
            QRArrayAdapter qrArrayAdapter = new QRArrayAdapter(mContext, resultTypeOptions, selectedValue);
            listPopupWindow.setAdapter(qrArrayAdapter);
            listPopupWindow.setAnchorView(anchor);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Half the default display width; for example, a 1080 px wide display gives a 540 px
            // popup.
            listPopupWindow.setWidth(display.getWidth() / 2);
            listPopupWindow.show();
            // Attached after show(), because ListPopupWindow creates its list view only when
            // shown. The position i indexes resultTypeOptions directly, so the adapter must list
            // the options in the same order.
            listPopupWindow.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onResultTypeSelectedListener.onResultTypeSelected(resultTypeOptions.get(i));
                    listPopupWindow.dismiss();
                }
            });
        }
    }

    public interface OnResultTypeSelectedListener{
        void onResultTypeSelected(String selectedResultType);
    }

}
