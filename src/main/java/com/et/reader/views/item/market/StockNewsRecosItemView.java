/*
 * Shows the news headlines and buy/sell style recommendation labels for one stock inside a list
 * row. onGetViewCalled binds a Stock, reads back the holder stored by onCreateHolder and calls
 * loadData, which queues a feed request keyed by the stock's company id through FeedManager. When
 * a response carries a non-empty MarketNewsItems list, populateListView clears the holder's
 * container and inflates one child row per NewsItem. Each child is tinted from its recommendation
 * color, hides any empty text field, and opens StoryPageFragment over the whole fetched list when
 * tapped.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MarketNewsItems;
import com.et.reader.models.NewsItem;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockNewsRecosItemView extends BaseItemView {
    
    /**
     * Holder of the most recently bound view; the feed callback fills whichever holder this field
     * points to when the response arrives.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_item_stock_fundamental;
    /**
     * Replaced on every bind and read by loadData for the company id in the request URL.
     */
    private Stock mStock = null;
    
    public StockNewsRecosItemView(Context context) {
        this(context, null);
    }
    
    public StockNewsRecosItemView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder goes under a dedicated tag id so it survives the plain setTag(bsObj) that
        // onGetViewCalled later puts on the same view.
        CustomViewHolder holder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
        View view = holder.itemView;
        ThisViewHolder tempViewHolder = new ThisViewHolder(view);
        holder.itemView.setTag(R.id.view_stock_news_recos_item, tempViewHolder);
        return holder;
    }
    
    // this function is responsible for actual view manipulation
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object listObj, Boolean populated) {
        
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_news_recos_item);
        
        BusinessObject bsObj = (BusinessObject) listObj;
        super.getPopulatedView(convertView, parent, bsObj);
        convertView.setTag(bsObj);
        // listObj must be a Stock; any other BusinessObject makes this cast throw
        // ClassCastException.
        mStock = (Stock) listObj;
        loadData(false);
        return convertView;
    }
    
    private void loadData(boolean isToBeCached) {
        // Built on every bind, so each bind queues a fresh request for the current stock's company
        // id.
        String url = "http://news.example//stocknewsfeed.cms?feedtype=etjson&companyid={companyid}"
                .replace("{companyid}", mStock.getCompanyId());
        
        FeedParams feedParam = new FeedParams(url, MarketNewsItems.class, new Response.Listener<Object>() {
            
            @Override
            public void onResponse(Object response) {
                if (response != null && response instanceof MarketNewsItems) {
                    MarketNewsItems result = (MarketNewsItems) response;
                    if (result != null) {
                        ArrayList<?> arrNewsItem = result.getArrlistItem();
                        // A missing or empty list skips populateListView, so rows added by an
                        // earlier response stay on screen.
                        if (arrNewsItem != null && arrNewsItem.size() > 0) {
                            populateListView(arrNewsItem);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            
            // Failures are ignored and the container keeps its current rows.
            @Override
            public void onErrorResponse(VolleyError error) {
                
            }
        });
        // A cached response may be served; whether a refresh is forced comes from the argument,
        // which is false from onGetViewCalled.
        feedParam.setShouldCache(true);
        feedParam.isToBeRefreshed(isToBeCached);
        FeedManager.getInstance().queueJob(feedParam);
        
    }
    
    private void populateListView(final ArrayList<?> arrayList) {
        
        // Clearing first keeps a repeated bind or response from appending a second copy of every
        // row.
        mViewHolder.llParent.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {
            
            // Every element must be a NewsItem, or this cast throws.
            NewsItem newsItem = (NewsItem) arrayList.get(i);
            View view = mInflater.inflate(R.layout.view_item_stock_news_recos, null);
            // The click listener reads the item back from this tag rather than capturing the loop
            // variable.
            view.setTag(newsItem);
            LinearLayout llParent = (LinearLayout) view.findViewById(R.id.llParent);
            TextView recoText = (TextView) view.findViewById(R.id.recoText);
            TextView headLine = (TextView) view.findViewById(R.id.headline);
            TextView timeLeft = (TextView) view.findViewById(R.id.timeLeft);
            TextView synopsis = (TextView) view.findViewById(R.id.synopsis);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { recoText });
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[] { headLine });
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { timeLeft });
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { synopsis });
            
            // White is used only when there is no recommendation; with one, its color replaces it
            // even if null or empty, and the empty check below then skips tinting.
            String colorCode = "#ffffff";
            String label = null;
            if (newsItem.getReco() != null) {
                colorCode = newsItem.getReco().getColor();
                label = newsItem.getReco().getRecoText();
            }
            if (!TextUtils.isEmpty(newsItem.getHl())) {
                headLine.setVisibility(View.VISIBLE);
                headLine.setText(newsItem.getHl());
            } else {
                headLine.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(label)) {
                recoText.setVisibility(View.VISIBLE);
                recoText.setAllCaps(true);
                recoText.setText(label);
            } else {
                recoText.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(newsItem.getSyn())) {
                synopsis.setVisibility(View.VISIBLE);
                synopsis.setText(newsItem.getSyn());
            } else {
                synopsis.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(newsItem.getDa())) {
                timeLeft.setVisibility(View.VISIBLE);
                timeLeft.setText(newsItem.getDa());
            } else {
                timeLeft.setVisibility(View.GONE);
            }
            
            // The story page gets the clicked id plus the full fetched list, so it can locate that
            // story within the list.
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    NewsItem clickedNewsItem = (NewsItem) v.getTag();
                    StoryPageFragment storyPageFragment = new StoryPageFragment();
                    if (mNavigationControl != null) {
                        storyPageFragment.setNavigationControl(mNavigationControl);
                    }
                    storyPageFragment.setClickedNewsItemId(clickedNewsItem.getId());
                    storyPageFragment.setNewsItems((ArrayList<BusinessObject>) arrayList, false);
                    ((BaseActivity) mContext).changeFragment(storyPageFragment);
                }
            });
            
            // An unparseable color is swallowed; if the background parse throws, the text color is
            // not set either.
            try {
                if (!TextUtils.isEmpty(colorCode)) {
                    llParent.setBackgroundColor(Color.parseColor(colorCode));
                    recoText.setTextColor(Color.parseColor(colorCode));
                }
                
            } catch (Exception e) {
                
            }
            // Only the last child hides its separator, and INVISIBLE keeps its space; with 3
            // items, only i == 2 does.
            if (i == arrayList.size() - 1) {
                view.findViewById(R.id.seperator).setVisibility(View.INVISIBLE);
            }
            
            mViewHolder.llParent.addView(view);
        }
    }
    
    /**
     * Caches the container that populateListView refills on each response.
     */
    private class ThisViewHolder extends BaseViewHolder {
        
        LinearLayout llParent;
        
        public ThisViewHolder(View convertView) {
            llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
        }
        
    }
    
}
