/*
 * Shows a footer row whose message text comes from the bound item, which must be a String.
 * onCreateHolder attaches a ThisViewHolder to the row under a tag id, and onGetViewCalled fetches
 * it by that same id and sets the message.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class LoadMoreView extends BaseItemView {

    private int mLayoutId = R.layout.load_more_view;
    private ThisViewHolder mViewHolder;

    public LoadMoreView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseItemView.CustomViewHolder holder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder sectionViewHolder = new ThisViewHolder(holder.itemView);
        // This tag key must match the one used in onGetViewCalled, or the lookup returns null.
        holder.itemView.setTag(R.id.view_company_list_item, sectionViewHolder);
        return holder;
    }


    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent,
                                Object item, Boolean enableImageLoading) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_company_list_item);
        // A null or empty message leaves whatever text the row already shows.
        if (item != null) {
            String message = (String) item;
            if(!TextUtils.isEmpty(message)) {
                mViewHolder.message.setText(message);
            }
        }
        return convertView;
    }

    /**
     * onCreateHolder names BaseItemView.CustomViewHolder explicitly because this nested class has
     * the same simple name.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ThisViewHolder extends  BaseViewHolder{
        TextView message;

        public ThisViewHolder(View v){
            message = (TextView) v.findViewById(R.id.tv_message);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",new TextView[]{message});
        }

    }
}
