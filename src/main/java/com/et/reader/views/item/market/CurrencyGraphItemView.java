/*
 * Shows a currency-pair chart in a WebView with a period selector and a full-screen icon.
 * onGetViewCalled passes the ForexCurrencyItem to setViewData. setViewData loads the chart once
 * and installs a period listener that updates periodicity and loads again. loadGraph builds the
 * chart address from the pair name and the current periodicity and loads it only when the device
 * has internet access. smallUrl keeps the last address built, so the full-screen icon opens the
 * same chart through the current fragment's openGenericChromeTab.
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
import android.widget.ProgressBar;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.util.Utils;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CurrencyGraphItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_item_stock_graph;
    private ThisViewHolder mViewHolder;
    /**
     * Last chart address built by loadGraph; empty until the first bind, which showLargeView
     * checks before opening anything.
     */
    private String smallUrl;
    /**
     * Held on the view rather than per item, so a period picked for one pair carries over to the
     * next pair bound to this view.
     */
    private String periodicity="1D";

    public CurrencyGraphItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CurrencyGraphItemView(Context context) {
        this(context, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View view = viewHolder.itemView;
        ThisViewHolder holder = new ThisViewHolder(view);
        // Same tag key that onGetViewCalled reads the holder back from.
        viewHolder.itemView.setTag(R.id.view_stock_graph_item, holder);

        return viewHolder;
    }



    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isSecondary) {
        if (convertView == null)
            convertView = super.getNewView(mLayoutId, parent);
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_graph_item);
        BusinessObject businessObject = (BusinessObject) item;
        super.getPopulatedView(convertView, parent, businessObject);
        convertView.setTag(businessObject);
        setViewData(businessObject, isSecondary);
        return convertView;

    }

    private void setViewData(BusinessObject businessObject, Boolean isSecondary) {

        final ForexCurrencyItem currencyItem = (ForexCurrencyItem) businessObject;
        loadGraph(currencyItem);

        // Replaced on every bind so the listener captures this bind's currencyItem and a period
        // change reloads the pair now shown.
        mViewHolder.graph_period_group.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int position) {

                // Maps selector position to a period code, e.g. position 2 gives "1M"; any
                // position outside 0–5 falls back to "1D".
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

                loadGraph(currencyItem);
            }
        });

    }

    private void loadGraph(ForexCurrencyItem currencyItem) {
        // Fills the pair name and period placeholders; with periodicity "5D" the default_period
        // parameter becomes 5D.
        smallUrl = "http://charts.example//chart.cms?chart_type=mountain&dont_save=true&no_menu=1&zoom=false&ga_hit=true&pc_switch=false&symbol=&currencypairname=<currencypairname>&exchange=&entity=forex&periodicity=day&right_align=true&createdby=SampleVendor&symbol_label=false&default_period=<default_period>"
                .replace("<currencypairname>", currencyItem.getCurrencyPairName())
                .replace("<default_period>", periodicity);


        // With no connection the chart is hidden and nothing loads, though smallUrl has already
        // been updated for the full-screen icon.
        if(!Utils.hasInternetAccess(mContext)){
            mViewHolder.webView.setVisibility(View.GONE);
        }else{
            mViewHolder.webView.setVisibility(View.VISIBLE);
            // Clears child views left from an earlier load before loading again.
            mViewHolder.webView.removeAllViews();
            WebSettings webSettings = mViewHolder.webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");

            // Clients are set anew on every load, replacing the ones from the previous bind.
            mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
            });
            mViewHolder.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Keeps the WebView hidden while the page loads; onPageFinished hides the
                    // progress bar and shows it again.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mViewHolder.progressBar.setVisibility(View.GONE);
                    mViewHolder.webView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            });

            // Any exception from loadUrl is printed and the view stays as it was.
            try {
                mViewHolder.webView.loadUrl(smallUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the full-screen icon is handled here.
        super.onClick(v);
        if(v.getId()== R.id.fullScreenIcon){
            showLargeView();
        }
    }

    private void showLargeView() {
        // Opens the same address, including the chosen period, that the small chart last loaded.
        if(!TextUtils.isEmpty(smallUrl)){
            ((BaseActivity)mContext).getCurrentFragment().openGenericChromeTab(null,mContext,mNavigationControl ,smallUrl);
        }
    }

    private class ThisViewHolder extends BaseViewHolder {

         PeriodCompoundButton graph_period_group;
         WebView webView;
         ProgressBar progressBar;
         ImageView fullScreenIcon;

        public ThisViewHolder(View v) {
            graph_period_group = (PeriodCompoundButton) v.findViewById(R.id.graph_period_group);
            webView=(WebView) v.findViewById(R.id.webView);
            progressBar=(ProgressBar)v.findViewById(R.id.progress_loader);
            fullScreenIcon=(ImageView)v.findViewById(R.id.fullScreenIcon);
            // Routes icon taps to this view's onClick, which checks for the fullScreenIcon id.
            fullScreenIcon.setOnClickListener(CurrencyGraphItemView.this);
        }

    }
}
