/*
 * Shows a commodity's price chart in a WebView row, loading a chart page whose query carries the
 * commodity's symbol, expiry date and a chosen period. Each bind reads a
 * CommodityKeyFundamentalModel, loads the chart for the current period, and hooks the period
 * buttons so a new choice rebuilds the URL and reloads. The fields mViewHolder, smallUrl and
 * periodicity are shared by every row this instance binds, so listeners point mViewHolder back at
 * their own row before acting. Tapping the short view reveals the full view, and the full-screen
 * icon opens the last built URL in a browser tab.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityKeyFundamentalModel;
import com.et.reader.util.Utils;
import com.et.reader.views.PeriodCompoundButton;

public class CommodityDetailGraphView extends BaseItemView {

    /**
     * Layout inflated for each row; fixed at construction.
     */
    private int mLayoutId;
    private ThisViewHolder mViewHolder;
    /**
     * URL from the most recent loadGraph call that had a symbol and expiry; showLargeView opens
     * this value, so it follows whichever row loaded last.
     */
    private String smallUrl;
    /**
     * Chart period code put into the URL; starts at 1D and keeps the last button choice across
     * rows and rebinds.
     */
    private String periodicity;

    public CommodityDetailGraphView(Context context) {
        super(context);
        mLayoutId = R.layout.view_index_graph_item;
        periodicity = "1D";
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder is stored as a tag on the item view so onGetViewCalled can fetch it again by
        // the same id.
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View view = customViewHolder.itemView;
        ThisViewHolder thisViewHolder = new ThisViewHolder(view);
        customViewHolder.itemView.setTag(R.id.view_commodity_detail_graph_item, thisViewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, final ViewGroup parent, Object object, Boolean isLastItem) {
        View view = convertView;

        // A fresh view gets its holder here; a recycled view already carries one under the same
        // tag id.
        if (view == null) {
            view = super.getNewView(mLayoutId, parent);
            view.setTag(R.id.view_commodity_detail_graph_item, new ThisViewHolder(view));
        }

        // mViewHolder is shared across binds and points at the most recently bound row; the
        // listeners set below point it back at their own row when they fire.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_commodity_detail_graph_item);

        BusinessObject item = (BusinessObject) object;
        super.getPopulatedView(view, parent, item);

        // Tagging shortView with its holder lets onClick find the right row, since mViewHolder may
        // by then point at another.
        mViewHolder.shortView.setOnClickListener(this);
        mViewHolder.shortView.setTag(R.id.view_commodity_detail_graph_item, mViewHolder);
        mViewHolder.fullScreenIcon.setOnClickListener(this);

        // Replaces the plain tag with the item; keyed tags such as the holder stay.
        view.setTag(item);
        setViewData(item, isLastItem);

        return view;
    }

    /**
     * Needs mViewHolder set to this row's holder first, because loadGraph and the listener read
     * it.
     */
    private void setViewData(BusinessObject object,final Boolean isLastItem) {
        final CommodityKeyFundamentalModel keyFundamentalModel = (CommodityKeyFundamentalModel) object;
        // Without a commodity nothing loads and the period buttons keep whatever listener they had
        // before.
        if (keyFundamentalModel.getCommodity() == null)
            return;
        final Commodity finalCommodityItem = keyFundamentalModel.getCommodity();
        // Captures this row's holder so the listener can point mViewHolder back at it later.
        final ThisViewHolder holder = mViewHolder;

        loadGraph(finalCommodityItem);

        mViewHolder.graph_period_group.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int checkedId) {
                // Button index maps to a period code; e.g. index 2 gives 1M, and an index outside
                // 0 to 5 falls back to 1D.
                switch (checkedId) {
                    case 0:
                        periodicity = "1D";
                        break;
                    case 1:
                        periodicity = "5D";
                        break;
                    case 2:
                        periodicity = "1M";
                        break;
                    case 3:
                        periodicity = "3M";
                        break;
                    case 4:
                        periodicity = "6M";
                        break;
                    case 5:
                        periodicity = "1Y";
                        break;
                    default:periodicity = "1D";
                }

                mViewHolder = holder;
                // periodicity is already updated at this point, so the rebuilt URL carries the new
                // period.
                loadGraph(finalCommodityItem);
            }
        });
    }



    private void loadGraph(Commodity commodity) {
        // Both symbol and expiry are needed for the URL; if either is null or empty nothing
        // changes, not even smallUrl.
        if (TextUtils.isEmpty(commodity.getSymbol()) || TextUtils.isEmpty(commodity.getExpiryDate())) {
            return;
        }
        String KEY_SYMBOL = commodity.getSymbol();
        String KEY_EXPIRYDATE = commodity.getExpiryDate();
        // Placeholders are swapped in turn; e.g. symbol ABC, expiry E and period 5D give
        // symbol=ABC, expirydate=E and default_period=5D. Values go in as given, without URL
        // encoding.
        smallUrl = "http://www.news-site.example//chart.cms?chart_type=mountain&dont_save=true&no_menu=1&ga_hit=true&pc_switch=false&symbol=<symbol>&expirydate=<expirydate>&entity=commodity&right_align=true&createdby=ChartProvider&symbol_label=false&default_period=<default_period>";
        smallUrl = smallUrl.replace("<symbol>", KEY_SYMBOL);
        smallUrl = smallUrl.replace("<expirydate>", KEY_EXPIRYDATE);
        smallUrl = smallUrl.replace("<default_period>", periodicity);

        // Offline, the web view is hidden and no load is attempted, though smallUrl already holds
        // the new URL.
        if (!Utils.hasInternetAccess(mContext)) {
            mViewHolder.webView.setVisibility(View.GONE);
        } else {
            mViewHolder.webView.setVisibility(View.VISIBLE);
            mViewHolder.webView.removeAllViews();

            final WebSettings webSettings = mViewHolder.webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");

            mViewHolder.webView.setWebChromeClient(new WebChromeClient());

            // The page is hidden while it loads and shown when it finishes, with the progress bar
            // hidden at that point.
            mViewHolder.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // This reads mViewHolder when the page finishes, which is the row bound or
                    // clicked last at that moment, and also shows the callback's own view.
                    mViewHolder.progressBar.setVisibility(View.GONE);
                    mViewHolder.webView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            });

            try {
                mViewHolder.webView.loadUrl(smallUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Both the icon and the short view reach here because they share this instance as click
        // listener.
        int i = view.getId();
        if (i == R.id.fullScreenIcon) {
            showLargeView();

        } else if (i == R.id.shortView) {
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Graph", "Click", "Commodity Details");
            // Reads the row's holder from the tag set in onGetViewCalled so showFullView acts on
            // the clicked row.
            mViewHolder = (ThisViewHolder) view.getTag(R.id.view_commodity_detail_graph_item);
            showFullView();

        }

    }

    /**
     * Swaps the compact layout and the trend text for the full layout on mViewHolder's row.
     */
    private void showFullView() {
        mViewHolder.shortView.setVisibility(View.GONE);
        mViewHolder.research_market_trend.setVisibility(View.GONE);
        mViewHolder.fullView.setVisibility(View.VISIBLE);
    }

    private void showLargeView() {
        // Does nothing until some loadGraph call has built a URL; casts mContext to BaseActivity.
        if (!TextUtils.isEmpty(smallUrl)) {
            ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(null, mContext, mNavigationControl, smallUrl);
        }
    }

    /**
     * Looks up the row's child views once; the full-screen icon also gets this instance as click
     * listener here.
     */
    public class ThisViewHolder extends BaseViewHolder {
        PeriodCompoundButton graph_period_group;
        WebView webView;
        ProgressBar progressBar;
        ImageView fullScreenIcon;
        LinearLayout fullView,shortView;
        TextView research_market_trend;

        public ThisViewHolder(View view) {

            graph_period_group = (PeriodCompoundButton) view.findViewById(R.id.graph_period_group);
            webView = (WebView) view.findViewById(R.id.webView);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
            fullScreenIcon = (ImageView) view.findViewById(R.id.fullScreenIcon);
            fullView = (LinearLayout) view.findViewById(R.id.fullView);
            shortView = (LinearLayout) view.findViewById(R.id.shortView);
            research_market_trend = (TextView) view.findViewById(R.id.research_market_trend);

            fullScreenIcon.setOnClickListener(CommodityDetailGraphView.this);

        }

    }

}
