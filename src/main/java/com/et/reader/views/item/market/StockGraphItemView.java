/*
 * Shows a stock's price chart by loading a chart web page into a WebView, and reloads it when the
 * user picks another period. onGetViewCalled recovers the row's ThisViewHolder and calls
 * setViewData. setViewData loads the chart and attaches the period listener, and both paths go
 * through loadGraph. loadGraph builds the chart URL from the segment, a symbol chosen by exchange,
 * the company id and the current period, and stores it in smallUrl. Clicking the short view
 * reveals the full view. The full-screen icon opens smallUrl in a Chrome tab. The fields
 * mViewHolder, smallUrl and periodicity are shared by every row this instance binds.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * Item view showing a stock's price chart in a WebView.
 */

public class StockGraphItemView extends BaseItemView {

    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_index_graph_item;
    /**
     * Holds the URL most recently built by loadGraph for any row; showLargeView opens whatever is
     * stored here.
     */
    private String smallUrl;
    /**
     * Never reset between binds, so a newly bound row loads with the period last chosen on any
     * row.
     */
    private String periodicity = "1D";

    public StockGraphItemView(Context context) {
        this(context, null);
    }

    public StockGraphItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method creates the view holder and inflates the view from layout file defined and initilaizes the view variables.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(customViewHolder.itemView);
        // The same key is read back by onGetViewCalled, and by onClick through shortView's tag.
        customViewHolder.itemView.setTag(R.id.view_stock_graph_item, thisViewHolder);
        return customViewHolder;
    }

    /**
     * This method populated the view with the data present in the model object as passed and returns the view.
     */
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean loadImage) {
        View view = convertView;
        if (view == null) {
            view = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_stock_graph_item);
        BusinessObject businessObject = (BusinessObject) object;
        super.getPopulatedView(view, parent, businessObject);
        view.setTag(businessObject);
        setViewData(businessObject, loadImage);
        return view;
    }

    /**
     * Loads the graph and reloads it whenever another period is selected.
     */
    private void setViewData(BusinessObject businessObject, Boolean loadImage) {
        final Stock stock = (Stock) businessObject;
        // Captured so the listener can point mViewHolder back at this row's holder, since later
        // binds reassign the field.
        final ThisViewHolder holder = mViewHolder;
        loadGraph(stock);

        mViewHolder.graph_period_group.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int position) {
                // Maps positions 0 to 5 to 1D, 5D, 1M, 3M, 6M and 1Y, with any other position
                // falling back to 1D. For example, position 3 sets "3M", which becomes
                // default_period=3M in the next URL.
                switch (position) {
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
                    default:
                        periodicity = "1D";
                        break;
                }
                // Must come before loadGraph, which reads mViewHolder to find the WebView to
                // reload.
                mViewHolder = holder;
                loadGraph(stock);
            }
        });
    }

    /**
     * This method will load graph for current selected period.
     */
    private void loadGraph(Stock stock) {
        // These early returns leave the WebView's visibility and smallUrl as an earlier load left
        // them.
        if (TextUtils.isEmpty(stock.getSegment()) || TextUtils.isEmpty(stock.getCompanyId())) {
            return;
        }

        // Upper-casing lets the comparison and the exchange parameter agree. "bse" becomes "BSE"
        // and uses getScripCode2, while any other segment, such as "NSE", uses the NSE scrip code.
        String segment = stock.getSegment().toUpperCase();
        String symbolName;
        if ("BSE".equalsIgnoreCase(segment)) {
            symbolName = stock.getScripCode2();
        } else {
            symbolName = stock.getNseScripCode();
        }
        if (symbolName == null) {
            return;
        }

        smallUrl = "http://m.newsportal.example/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&zoom=true&ga_hit=true&pc_switch=false" +
                "&symbol={symbol}&currencypairname=&exchange={segment}&entity=company&companyid={companyid}&right_align=true&createdby=ChartProvider&symbol_label=false" +
                "&default_period={default_period}";

        // The symbol and company id are put into the URL without encoding.
        smallUrl = smallUrl.replace("{symbol}", symbolName).replace("{segment}", segment).replace("{companyid}", stock.getCompanyId()).replace("{default_period}", periodicity);

        // smallUrl is set before this check, so the full-screen icon still has a URL to open while
        // offline. Only the inline chart is hidden.
        if (!Utils.hasInternetAccess(mContext)) {
            mViewHolder.webView.setVisibility(View.GONE);
            return;
        }

        mViewHolder.webView.setVisibility(View.VISIBLE);
        mViewHolder.webView.removeAllViews();

        WebSettings webSettings = mViewHolder.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // With zoom support off, the built-in zoom controls enabled above have no effect on this
        // WebView.
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
        });
        mViewHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the WebView while the page loads; onPageFinished shows it again.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the mViewHolder field, not the captured holder, so it affects whichever row
                // that field points at when loading ends.
                mViewHolder.progressBar.setVisibility(View.GONE);
                mViewHolder.webView.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // Any exception from loadUrl is printed and ignored, leaving the row in the state set
        // above.
        try {
            mViewHolder.webView.loadUrl(smallUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is responsible to handle on click event on the view or any of its child.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shortView:
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Graph", "Click", "Company");
                // Recovers the clicked row's holder from shortView's tag, because mViewHolder may
                // belong to a different row.
                mViewHolder = (ThisViewHolder) view.getTag(R.id.view_stock_graph_item);
                showFullView();
                break;
            // This branch does not refresh mViewHolder, and it opens the URL last built by any
            // row.
            case R.id.fullScreenIcon:
                showLargeView();
                break;
        }
    }

    /**
     * Opens the chart URL in a Chrome tab when the full screen icon is clicked.
     */
    private void showLargeView() {
        // Requires mContext to be a BaseActivity; any other context throws ClassCastException
        // here.
        if (!TextUtils.isEmpty(smallUrl)) {
            ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(null, mContext, mNavigationControl, smallUrl);
        }
    }

    /**
     * Hides the short view and shows the full view.
     */
    private void showFullView() {
        mViewHolder.shortView.setVisibility(View.GONE);
        // The trend text is hidden together with the short view, so only the full view remains
        // visible.
        mViewHolder.research_market_trend.setVisibility(View.GONE);
        mViewHolder.fullView.setVisibility(View.VISIBLE);
    }

    private class ThisViewHolder extends BaseViewHolder {

        WebView webView;
        LinearLayout shortView, fullView;
        ProgressBar progressBar;
        PeriodCompoundButton graph_period_group;
        ImageView fullScreenIcon;
        TextView research_market_trend;

        public ThisViewHolder(View view) {
            graph_period_group = (PeriodCompoundButton) view.findViewById(R.id.graph_period_group);
            webView = (WebView) view.findViewById(R.id.webView);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
            fullScreenIcon = (ImageView) view.findViewById(R.id.fullScreenIcon);
            shortView = (LinearLayout) view.findViewById(R.id.shortView);
            fullView = (LinearLayout) view.findViewById(R.id.fullView);
            research_market_trend = (TextView) view.findViewById(R.id.research_market_trend);

            // Lets onClick find this holder from the clicked view alone.
            shortView.setTag(R.id.view_stock_graph_item, this);
            // Both clickable views send clicks to the outer onClick, which branches on the view
            // id.
            shortView.setOnClickListener(StockGraphItemView.this);
            fullScreenIcon.setOnClickListener(StockGraphItemView.this);
        }
    }
}
