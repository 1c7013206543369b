/*
 * Renders a home-screen market widget inside a recycler list: a row of four radio tabs, an
 * exchange toggle and a container of rows filled from network feeds. Each bind caches the view
 * holder, rebuilds the tabs and wires listeners, then calls loadData, which picks a feed by
 * mSelectedIndex and hands it to loadMarketsView for the benchmark tab or loadGLMView for the
 * other three. The feed callbacks clear the row container and inflate one row per item, tagging
 * each row with its model and section name. Row taps come back to onClick, which reads those tags
 * to open the matching detail fragment, while the view-all strip opens a full list through
 * initiateViewAll.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.fragments.market.MoversFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.ETMarketBenchmarkItems;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.models.MoverItem;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.models.SectionItem;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.NseBseCompoundButton;

/**
 * Acts as the click listener for every inflated row, so its state (selected tab, exchange, holder)
 * is shared between binding, feed callbacks and clicks.
 */
public class HomeETMarketsView extends BaseItemView implements View.OnClickListener {

    private int mLayoutId = R.layout.view_home_etmarkets;
    private BusinessObject businessObject;
    /**
     * Index of the checked tab; it is both the position in tabItems and the case chosen in
     * loadData, so 0 means the benchmark feed and 1 to 3 the gainers, losers and movers feeds.
     */
    private int mSelectedIndex = 0;
    /**
     * Order matters: each button gets its array index as view id, and loadData and the
     * checked-change listener rely on that mapping.
     */
    private String[] tabItems = new String[]{"Benchmark", "Gainers", "Losers", "Movers"};
    /**
     * Reassigned on every bind and read by the listeners and feed callbacks, so they act on the
     * most recently bound row.
     */
    private ThisViewHolder mViewHolder;
    /**
     * Kept in step with mSelectedIndex by the checked-change listener.
     */
    private String selectedTab = tabItems[mSelectedIndex];
    /**
     * Exchange code appended to the gainers, losers and movers feed requests; changeExchange
     * switches it between its two values as the toggle changes.
     */
    private String mExchange = "50";

    public HomeETMarketsView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Creates the row view and stores a ThisViewHolder in a keyed tag so onGetViewCalled can
        // look it up without repeating the findViewById calls.
        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder holder = new ThisViewHolder(viewHolder.itemView);
        viewHolder.itemView.setTag(R.id.view_home_etmarkets_id, holder);
        return viewHolder;
    }

    /**
     * Binds the widget to a section object: reads the cached holder, lets the base class populate
     * common parts, stores the object as the view's plain tag, rebuilds tabs and title, then
     * starts a non-background load for the current tab.
     */
    @Override
    public View onGetViewCalled(View view, ViewGroup parent, Object businessObject, Boolean isdetached) {
        if (view == null) {
            view = super.getNewView(mLayoutId, parent);
        }

        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_home_etmarkets_id);
        this.businessObject = (BusinessObject) businessObject;

        super.getPopulatedView(view, parent, this.businessObject);

        view.setTag(this.businessObject);

        populateStaticView();

        loadData(false);

        // The strip's tag is written by loadData for the current tab, so this one listener opens
        // gainers, losers, or movers for any other tag; e.g. after selecting Losers the tag is
        // "losers_tag" and the full losers list opens.
        mViewHolder.view_all_gls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("gainers_tag".equalsIgnoreCase(view.getTag().toString())) {
                    initiateViewAll("Gainers");
                } else if ("losers_tag".equalsIgnoreCase(view.getTag().toString())) {
                    initiateViewAll("Losers");
                } else {
                    initiateViewAll("Movers");
                }
            }
        });
        return view;
    }

    /**
     * Opens the full list for one segment: takes the section item of the fragment on screen,
     * renames it to the segment, passes the segment name in the bundle under "segment" and swaps
     * in a MoversFragment with the same navigation control.
     */
    private void initiateViewAll(String section) {
        SectionItem sectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();
        BaseFragment fragment = new MoversFragment();

        Bundle bundle = new Bundle();
        bundle.putString("segment", section);
        mNavigationControl.setCurrentSection(section);
        fragment.setArguments(bundle);
        fragment.setNavigationControl(mNavigationControl);
        sectionItem.setName(section);
        fragment.setSectionItem(sectionItem);
        ((BaseActivity) mContext).changeFragment(fragment);
    }

    /**
     * Rebuilds the tab buttons from scratch on every bind, restoring the checked tab from
     * mSelectedIndex so a recycled view shows the last choice made in it.
     */
    private void populateStaticView() {

        // The listener is detached before the buttons are removed and re-added; adding a checked
        // button to a RadioGroup reports a check change, which would otherwise run loadData a
        // second time during binding.
        mViewHolder.radioGroup.setOnCheckedChangeListener(null);
        mViewHolder.radioGroup.removeAllViews();

        // Any toggle change sets the exchange code and reloads the current tab as a background
        // task; on the benchmark tab the reload fetches the same feed, since that request does not
        // use mExchange.
        mViewHolder.nseBseGroup.setOnCheckChangedListener(new NseBseCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int position) {
                changeExchange(position);
                loadData(true);
            }
        });

        // The checked id passed to the listener equals the array index, so it indexes tabItems
        // directly; e.g. checking "Losers" gives id 2.
        for (int k = 0; k < tabItems.length; k++) {
            RadioButton button = (RadioButton) mInflater.inflate(R.layout.view_item_radiobutton, null, false);
            button.setText(tabItems[k]);
            button.setId(k);//to index on the view

            if (mSelectedIndex==k){
                button.setChecked(true);
            }
            mViewHolder.radioGroup.addView(button);
        }

        // Styles the buttons for the starting tab before the listener is attached, so this styling
        // step cannot trigger a load.
        AppThemeChanger.getInstance().setRadioGroupStyle(mContext, mViewHolder.radioGroup, mSelectedIndex);
        mViewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Example: tapping "Movers" sets the index to 3, recentres the scroll strip on
                // that button, restyles the group and reloads with the movers feed.
                mSelectedIndex = i;
                selectedTab = tabItems[i];
                AppThemeChanger.moveHorizontalScrollViewToCenter(group, i, mViewHolder.horizontalScrollView);
                AppThemeChanger.getInstance().setRadioGroupStyle(mContext, group, i);

                //loading the view according to user selection
                loadData(true);
            }
        });
        /* section name is shown as the title */
        String sectionName = null;
        // The title comes from either NewsItems or NewsItem; for any other type or an empty name
        // the title keeps its current text.
        if (businessObject instanceof NewsItems) {
            sectionName = ((NewsItems) businessObject).getSectionName();

        } else if (businessObject instanceof NewsItem) {
            sectionName = ((NewsItem) businessObject).getSectionName();
        }
        if (businessObject != null && !TextUtils.isEmpty(sectionName)) {
            mViewHolder.tvTitle.setText(sectionName);
        }
    }

    /**
     * Position 0 of the toggle selects "50"; every other position selects "47".
     */
    private void changeExchange(int position) {
        if (position == 0) {
            mExchange = "50";
        } else {
            mExchange = "47";
        }
    }

    /**
     * Builds one benchmark row; the three model types are read into the same four strings, so the
     * layout code below is shared by all of them.
     */
    private View getListItem(BusinessObject businessObject) {
        View view = mInflater.inflate(R.layout.home_benchmark_list_item_view, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.llChange);
        String indexName = null, indexValue = null, changeValue = null, perChange = null;
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView currentValue = (TextView) view.findViewById(R.id.currentValue);
        TextView change = (TextView) view.findViewById(R.id.change);
        TextView per_change = (TextView) view.findViewById(R.id.perChange);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", name);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", currentValue);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", change);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", per_change);

        if (businessObject instanceof ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem) {
            ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem etMarketBenchmarkItem = (ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem) businessObject;
            indexName = etMarketBenchmarkItem.getIndexName();
            indexValue = etMarketBenchmarkItem.getCurrentIndexValue();
            changeValue = etMarketBenchmarkItem.getNetChange();
            perChange = etMarketBenchmarkItem.getPercentChange();
        } else if (businessObject instanceof Commodity) {
            Commodity commodity = (Commodity) businessObject;
            indexName = commodity.getCommodityName2();
            indexValue = commodity.getLastTradedPrice();
            changeValue = commodity.getNetChange();
            perChange = commodity.getPercentChange();
        } else if (businessObject instanceof ForexCurrencyItem) {
            ForexCurrencyItem forexCurrencyItem = (ForexCurrencyItem) businessObject;
            indexName = forexCurrencyItem.getCurrencyPairName();
            indexValue = forexCurrencyItem.getSpotRate();
            changeValue = forexCurrencyItem.getChange();
            perChange = forexCurrencyItem.getPercentChange();
        }

        name.setText(indexName.toUpperCase());
        currentValue.setText(indexValue);
        // The change value decides the background: e.g. "-12.5" parses to a negative float and
        // gets the negative colour, "0" counts as positive, and text that does not parse leaves
        // the default background and text colours.
        try {
            float changeFloat = Float.parseFloat(changeValue);
            if (changeFloat >= 0) {
                ll.setBackgroundColor(ContextCompat.
                        getColor(mContext, R.color.positive_text_color));
            } else {
                ll.setBackgroundColor(ContextCompat.
                        getColor(mContext, R.color.negative_text_color));
            }
            change.setTextColor(ContextCompat.
                    getColor(mContext, android.R.color.white));
            per_change.setTextColor(ContextCompat.
                    getColor(mContext, android.R.color.white));
        } catch (Exception e) {

        }
        // Net and percent change share one text view on two lines, e.g. "12.5" and "0.3" show as
        // "12.5" above "0.3%".
        change.setText(changeValue + "\n" + perChange + "%");

        // The model in the plain tag and the index name in the keyed tag are what onClick reads to
        // choose and label the detail screen.
        view.setTag(businessObject);
        view.setTag(R.id.current_section_type, indexName);
        view.setOnClickListener(this);


        return view;
    }


    /**
     * Loads the benchmark feed as ETMarketBenchmarkItems; the exchange toggle is hidden because
     * this request does not depend on it.
     */
    private void loadMarketsView(String url, final int selectIndex, boolean isBackgroundTask) {
        mViewHolder.nseBseGroup.setVisibility(View.INVISIBLE);
        // The container is tagged with the index that started this request; the callback draws
        // rows only if that tag equals the selected index at the time the response arrives, so it
        // compares against whichever load ran last.
        mViewHolder.llParent.setTag("" + String.valueOf(selectIndex));
        FeedParams params = new FeedParams(url, ETMarketBenchmarkItems.class, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                if (String.valueOf(mSelectedIndex).equalsIgnoreCase((String) mViewHolder.llParent.getTag())) {
                    // Old rows are cleared only once a matching response arrives, so the previous
                    // rows stay visible while the request runs.
                    mViewHolder.llParent.removeAllViews();
                    if (response != null) {
                        if (response instanceof ETMarketBenchmarkItems) {
                            ETMarketBenchmarkItems et = (ETMarketBenchmarkItems) response;
                            if (et.getETMarketBenchmarkItems() != null) {
                                // Rows are added in a fixed order, Sensex, Nifty, gold, then
                                // USD-INR, and any entry missing from the feed is skipped without
                                // a placeholder.
                                ETMarketBenchmarkItems.BenchMarkItem etMarketBenchmarkItems = et.getETMarketBenchmarkItems();
                                //SENSEX
                                if (etMarketBenchmarkItems != null) {
                                    if (etMarketBenchmarkItems.getSensex() != null) {
                                        mViewHolder.llParent.addView(getListItem(etMarketBenchmarkItems.getSensex()));
                                    }
                                }
                                //NIFTY
                                if (etMarketBenchmarkItems != null) {
                                    if (etMarketBenchmarkItems.getNifty() != null) {
                                        mViewHolder.llParent.addView(getListItem(etMarketBenchmarkItems.getNifty()));
                                    }
                                }
                                //GOLD
                                if (etMarketBenchmarkItems != null) {
                                    if (etMarketBenchmarkItems.getGold() != null) {
                                        mViewHolder.llParent.addView(getListItem(etMarketBenchmarkItems.getGold()));
                                    }
                                }
                                //USDINR
                                if (etMarketBenchmarkItems != null) {
                                    if (etMarketBenchmarkItems.getUsdinr() != null) {
                                        mViewHolder.llParent.addView(getListItem(etMarketBenchmarkItems.getUsdinr()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Responses are cached; isBackgroundTask is true for loads started by a tab or exchange
        // change and false for the load made while binding.
        params.setShouldCache(true);
        params.isToBeRefreshed(isBackgroundTask);
        // The request runs through the shared FeedManager queue, so the callbacks run later and
        // may find a different tab selected.
        FeedManager.getInstance().queueJob(params);
    }

    /**
     * Loads a gainers, losers or movers feed as MoverItem and shows the exchange toggle, since
     * these requests carry mExchange; currentSectionType is passed to every row for onClick.
     */
    private void loadGLMView(String url, final int selectIndex, boolean isBackgroundTask, final String currentSectionType) {
        mViewHolder.nseBseGroup.setVisibility(View.VISIBLE);
        mViewHolder.llParent.setTag("" + String.valueOf(selectIndex));
        FeedParams params = new FeedParams(url, MoverItem.class, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                if (String.valueOf(mSelectedIndex).equalsIgnoreCase((String) mViewHolder.llParent.getTag())) {
                    mViewHolder.llParent.removeAllViews();
                    if (response != null) {
                        if (response instanceof MoverItem) {
                            MoverItem moverItem = (MoverItem) response;
                            // An empty or missing stock list leaves the container empty with no
                            // header; otherwise a header row comes first, e.g. five stocks give
                            // six child views.
                            if (moverItem != null && moverItem.getStocks() != null && moverItem.getStocks().size() > 0) {
                                mViewHolder.llParent.addView(getGLMHeaderItem());
                                for (int index = 0; index < moverItem.getStocks().size(); index++) {
                                    // Only the last stock's row hides its divider, e.g. index 4 of
                                    // five.
                                    mViewHolder.llParent.addView(getGLMListItems((Stock) moverItem.getStocks().get(index), currentSectionType, index == moverItem.getStocks().size() - 1));
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        params.setShouldCache(true);
        params.isToBeRefreshed(isBackgroundTask);
        FeedManager.getInstance().queueJob(params);
    }

    /**
     * Builds the column header shown above the stock rows; it gets no tag or click listener, so it
     * never reaches onClick.
     */
    private View getGLMHeaderItem() {
        View view = mInflater.inflate(R.layout.home_company_header_item_view, null);
        TextView companyName = (TextView) view.findViewById(R.id.companyLabel);
        TextView price = (TextView) view.findViewById(R.id.priceLabel);
        TextView change = (TextView) view.findViewById(R.id.changeLabel);
        TextView per_change = (TextView) view.findViewById(R.id.changePerLabel);

        Utils.setFont(mContext, "HINDVADODARA_REGULAR", companyName);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", price);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", change);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", per_change);
        return view;
    }

    /**
     * Builds one stock row; net change and percent change are coloured separately, each from its
     * own parse.
     */
    private View getGLMListItems(Stock stock, String currentSectionType, boolean hideDivider) {
        View view = mInflater.inflate(R.layout.home_company_list_item_view, null);
        TextView companyName = (TextView) view.findViewById(R.id.companyName);
        TextView price = (TextView) view.findViewById(R.id.price);
        TextView change = (TextView) view.findViewById(R.id.percentChange);
        TextView newchange = (TextView) view.findViewById(R.id.netChange);
        TextView volume = (TextView) view.findViewById(R.id.volume);
        if (hideDivider) {
            view.findViewById(R.id.divider_view).setVisibility(View.GONE);
        }

        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", companyName);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", price);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", newchange);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", change);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", volume);


        companyName.setText(stock.getCompanyShortName());
        price.setText(stock.getLastTradedPrice());

        String changeText = stock.getNetChange();
        // Unparseable or null text keeps the flag true, so such values show in the positive
        // colour; e.g. a net change of "-3.2" turns red while a percent of "1.1" stays positive.
        boolean isChangePositive = true;
        try {
            float changeFloat = Float.parseFloat(changeText);
            if (changeFloat >= 0) {
                isChangePositive = true;
            } else {
                isChangePositive = false;
            }
        } catch (Exception e) {


        }
        newchange.setText(changeText);
        if (isChangePositive) {
            newchange.setTextColor(ContextCompat.
                    getColor(mContext, R.color.positive_text_color));
        } else {
            newchange.setTextColor(ContextCompat.
                    getColor(mContext, R.color.negative_text_color));
        }


        changeText = stock.getPercentChange();
        // The flag is reset before the percent value is checked so the net-change result does not
        // carry over.
        isChangePositive = true;
        try {
            float changeFloat = Float.parseFloat(changeText);
            if (changeFloat >= 0) {
                isChangePositive = true;
            } else {
                isChangePositive = false;
            }
        } catch (Exception e) {


        }
        change.setText(changeText);
        if (isChangePositive) {
            change.setTextColor(ContextCompat.
                    getColor(mContext, R.color.positive_text_color));
        } else {
            change.setTextColor(ContextCompat.
                    getColor(mContext, R.color.negative_text_color));
        }

        // Volume is formatted through a string resource that takes the raw volume text as its
        // argument.
        volume.setText(mContext.getString(R.string.volume_movers, stock.getVolume()));

        // Same tag pair as benchmark rows: the stock in the plain tag and the section name in the
        // keyed tag.
        view.setTag(stock);
        view.setTag(R.id.current_section_type, currentSectionType);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Chooses the feed for the selected tab and sets up the view-all strip; the strip tag written
     * here is what the click listener from onGetViewCalled reads.
     */
    private void loadData(boolean isBackGroundTask) {
        TextView textView = (TextView) mViewHolder.view_all_gls.findViewById(R.id.gainer_loser_textview);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", textView);
        switch (mSelectedIndex) {
            // The benchmark tab has no view-all link, so the strip is hidden.
            case 0:
                mViewHolder.view_all_gls.setVisibility(View.GONE);
                loadMarketsView("http://marketfeeds.example/homepagedatanew.json", mSelectedIndex, isBackGroundTask);
                break;
            //gainers
            case 1:
                // The gainers request asks for a page of five entries on the current exchange.
                String url = "http://mobilefeeds.example/MobileApps//Gain?ismobile=true&pagesize=5&exchange=" + mExchange;
                loadGLMView(url, mSelectedIndex, isBackGroundTask, "Gainers");
                textView.setText(R.string.view_all_gainers);
                mViewHolder.view_all_gls.setVisibility(View.VISIBLE);
                mViewHolder.view_all_gls.setTag("gainers_tag");
                break;
            //losers
            case 2:
                url = "http://mobilefeeds.example/MobileApps//Losers?ismobile=true&pagesize=5&exchange=" + mExchange;
                loadGLMView(url, mSelectedIndex, isBackGroundTask, "Losers");
                textView.setText(R.string.view_all_losers);
                mViewHolder.view_all_gls.setVisibility(View.VISIBLE);
                mViewHolder.view_all_gls.setTag("losers_tag");
                break;

            //movers
            case 3:
                mViewHolder.view_all_gls.setVisibility(View.GONE);
                // The movers feed uses a volume-movers service; its strip tag "movers_tag" falls
                // to the click listener's default branch.
                url = "http://mobilefeeds.example/MobileApps//BuyerSellerMover?service=volumemovers&ismobile=true&pagesize=5&exchange=" + mExchange;
                loadGLMView(url, mSelectedIndex, isBackGroundTask, "Movers");
                textView.setText(R.string.view_all_movers);
                mViewHolder.view_all_gls.setVisibility(View.VISIBLE);
                mViewHolder.view_all_gls.setTag("movers_tag");
                break;

            // Any index outside 0 to 3 loads nothing and hides the strip.
            default:
                mViewHolder.view_all_gls.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the widget's child views, found once per inflated layout, and sets the title font at
     * that time.
     */
    private class ThisViewHolder extends BaseViewHolder {
        LinearLayout llParent;
        RadioGroup radioGroup;
        HorizontalScrollView horizontalScrollView;
        TextView tvTitle;
        NseBseCompoundButton nseBseGroup;
        RelativeLayout view_all_gls;

        public ThisViewHolder(View view) {
            horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizScroll);
            llParent = (LinearLayout) view.findViewById(R.id.llParent);
            radioGroup = (RadioGroup) view.findViewById(R.id.parent_radio_group);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            nseBseGroup = (NseBseCompoundButton) view.findViewById(R.id.nse_bse_group);
            view_all_gls = (RelativeLayout) view.findViewById(R.id.view_all_gls);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", tvTitle);
        }
    }

    /**
     * Routes a row tap by the type of model in the row's tag: stocks open company detail,
     * currencies open currency detail, commodities open commodity detail and benchmark indices
     * open an index screen; any other tag leaves fragment null and nothing opens.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        BusinessObject bObj = (BusinessObject) view.getTag();
        BaseFragment fragment = null;
        String sectionName = (String) view.getTag(R.id.current_section_type);
        SectionItem sectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();
        // For stocks the section name is one of Gainers, Losers or Movers, set through
        // loadGLMView; any other name leaves the current section unchanged.
        if (bObj instanceof Stock) {
            Stock stockData = (Stock) bObj;
            fragment = new CompanyDetailFragment();
            if ("Gainers".equalsIgnoreCase(sectionName)) {
                mNavigationControl.setPersonlisedCurrentSection("Gainers");
                mNavigationControl.setCurrentSection("Gainers");
            } else if ("Losers".equalsIgnoreCase(sectionName)) {
                mNavigationControl.setPersonlisedCurrentSection("Losers");
                mNavigationControl.setCurrentSection("Losers");
            } else if ("Movers".equalsIgnoreCase(sectionName)) {
                mNavigationControl.setPersonlisedCurrentSection("Movers");
                mNavigationControl.setCurrentSection("Movers");
            }
            mNavigationControl.setPersonlisedParentSection(sectionItem.getPersonlisedSection());
            fragment.setSectionItem(sectionItem);
            ((CompanyDetailFragment) fragment).setCompanyId(stockData.getCompanyId());

        } else if (bObj instanceof ForexCurrencyItem) {
            ForexCurrencyItem forexCurrencyItem = (ForexCurrencyItem) bObj;
            fragment = new CurrencyDetailFragment();
            fragment.setSectionItem(sectionItem);
            mNavigationControl.setPersonlisedCurrentSection(sectionName);
            mNavigationControl.setCurrentSection(sectionName);
            ((CurrencyDetailFragment) fragment).setCurrencySpotPairName(forexCurrencyItem.getCurrencyPairName());

        } else if (bObj instanceof Commodity) {
            Commodity commodity = (Commodity) bObj;
            fragment = new CommodityDetailFragment();
            fragment.setSectionItem(sectionItem);
            mNavigationControl.setPersonlisedCurrentSection(sectionName);
            mNavigationControl.setCurrentSection(sectionName);
            ((CommodityDetailFragment) fragment).setCommodityDetailItem(commodity);

        } else if (bObj instanceof ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem) {
            // For indices a fresh SectionItem named after the index is passed instead of the
            // parent's item, and the bundle carries the index segment.
            ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem benchmarkObj = (ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem) bObj;
            fragment = new IndexFragment();

            mNavigationControl.setCurrentSection(sectionName);
            mNavigationControl.setPersonlisedCurrentSection(sectionName);

            SectionItem sectionItemPassed = new SectionItem();
            sectionItemPassed.setName(benchmarkObj.getIndexName());
            sectionItemPassed.setDefaultName(benchmarkObj.getIndexName());
            sectionItemPassed.setTemplateName(benchmarkObj.getIndexName());

            if (sectionItem != null) {
                // String.valueOf turns a null personalised section into "null"; e.g. parent "home"
                // and index name "NIFTY" give "home/NIFTY".
                String personalized=String.valueOf(sectionItem.getPersonlisedSection());
                personalized=personalized+"/";

                sectionItemPassed.setPersonlisedSection(personalized + sectionName);

                // Each ad slot is copied from the parent only when the new item's slot is empty,
                // so a value already on the new item wins.
                if (TextUtils.isEmpty(sectionItemPassed.getHeaderAd())) {
                    sectionItemPassed.setHeaderAd(sectionItem.getHeaderAd());
                }

                if (TextUtils.isEmpty(sectionItemPassed.getFooterAd())) {
                    sectionItemPassed.setFooterAd(sectionItem.getFooterAd());
                }
                if (TextUtils.isEmpty(sectionItemPassed.getInterstitialAd())) {
                    sectionItemPassed.setInterstitialAd(sectionItem.getInterstitialAd());
                }
            }

            fragment.setSectionItem(sectionItemPassed);
            Bundle bundle = new Bundle();
            bundle.putString("segment", benchmarkObj.getSegment());
            fragment.setArguments(bundle);
        }

        // The parent section and navigation control are applied the same way to every detail
        // fragment before the switch; for stocks this repeats the earlier parent-section call.
        if (fragment != null) {
            mNavigationControl.setPersonlisedParentSection(sectionItem.getPersonlisedSection());
            fragment.setNavigationControl(mNavigationControl);
            ((BaseActivity) mContext).changeFragment(fragment);
        }

    }

}
