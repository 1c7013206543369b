/*
 * Shows a web page inside a list row using a WebView sized from the item's declared width and
 * height. setViewData takes the URL and dimensions from a NewsItems or a NewsItem and stops for
 * any other type, an empty URL, or one that fails Utils.isValidUrl. It then configures the
 * WebView, sets its layout params, and installs a client that hides the progress bar when loading
 * finishes. The client opens links containing "web=true" through the current fragment and loads
 * any other link in the same WebView.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class IFrameItemView extends BaseItemView {

    /**
     * Holder of the row being bound; it is reassigned on every onGetViewCalled.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.mobileframe_view_html;

    public IFrameItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder v = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View mView = v.itemView;
        ThisViewHolder holder = new ThisViewHolder(mView);
        v.itemView.setTag(R.id.view_item_iframe, holder);
        return v;
    }

    @Override
    public View onGetViewCalled(View convertView, final ViewGroup parent, Object object, Boolean isFinalView) {

        final View view = convertView != null ? convertView : super.getNewView(mLayoutId, parent);
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_item_iframe);

        final BusinessObject businessObject = (BusinessObject) object;
        view.setTag(businessObject);
        setViewData(businessObject,isFinalView);

        return view;
    }

    private void setViewData(BusinessObject businessObject, Boolean isFinalView) {

        ProgressBar p = mViewHolder.progressBar;
        // The progress bar is shown on every bind and is hidden only by onPageFinished below.
        p.setVisibility(View.VISIBLE);

        // Empty strings mean "not given"; they are turned into 0 or a MATCH_PARENT width further
        // down.
        String widthPx = "";
        String heightPx = "";
        String url = "";

        if(businessObject instanceof NewsItems)
        {
            NewsItems item = (NewsItems) businessObject;

            if (!TextUtils.isEmpty(item.getDu())) {
                url = item.getDu();
            }

            if(!TextUtils.isEmpty(item.getHeight()))
            {
                heightPx = item.getHeight();
            }
            if(!TextUtils.isEmpty(item.getWidth()))
            {
                widthPx = item.getWidth();
            }
        }
        else if(businessObject instanceof NewsItem)
        {
            NewsItem item = (NewsItem) businessObject;

            if (!TextUtils.isEmpty(item.getDefaultUrl())) {
                url = item.getDefaultUrl();
            }

            if(!TextUtils.isEmpty(item.getHeight()))
            {
                heightPx = item.getHeight();
            }
            if(!TextUtils.isEmpty(item.getWidth()))
            {
                widthPx = item.getWidth();
            }
        }
        else
        {
            // Other object types load nothing.
            return;
        }

        if (TextUtils.isEmpty(url))
            return;

        if (!Utils.isValidUrl(url)) {
            return;
        }

        // A non-numeric height or width makes parseInt throw here before loadUrl, and the catch
        // below absorbs it, so no page is loaded.
        try {

            WebSettings webSettings = mViewHolder.webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            // Built-in zoom controls are enabled while zoom support is turned off.
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");

            // The cast requires the WebView's parent to be a LinearLayout; a different parent
            // throws ClassCastException, which the catch absorbs.
            LinearLayout.LayoutParams viewGroupLayoutParams = (LinearLayout.LayoutParams) mViewHolder.webView.getLayoutParams();

            int height = 0;
            int width = 0;

            if (!TextUtils.isEmpty(heightPx)) {
                height = Integer.parseInt(heightPx);
            }

            if (!TextUtils.isEmpty(widthPx)) {
                width = Integer.parseInt(widthPx);
                int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                // Scales the height to the device width while keeping the aspect ratio,
                // multiplying before the integer division: width 600, height 300 on a 1080 px
                // screen gives 300*1080/600 = 540. A width of 0 throws ArithmeticException, which
                // is caught below.
                int frameHeight = height * deviceWidth / width;

                // fall back to the given height when the scaled height is 0
                if(frameHeight==0)
                {
                    // For example, height 1 and width 2000 on a 1080 px screen gives 1080/2000 =
                    // 0, so the height falls back to 1; with height 0 it stays 0.
                    frameHeight = height;
                }

                viewGroupLayoutParams.width = deviceWidth;
                viewGroupLayoutParams.height = frameHeight;
            }
            else {
                // Without a width, the frame fills the parent's width and uses the given height,
                // or 0 when none was given.
                viewGroupLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                viewGroupLayoutParams.height = height;
            }
            viewGroupLayoutParams.gravity = Gravity.CENTER;
            mViewHolder.webView.setLayoutParams(viewGroupLayoutParams);
            // The holder is captured here because mViewHolder may point to another row by the time
            // the page callbacks run.
            final ThisViewHolder boundHolder = mViewHolder;
            mViewHolder.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    if (boundHolder.progressBar != null) {
                        boundHolder.progressBar.setVisibility(View.GONE);
                    }
                    boundHolder.webView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(!TextUtils.isEmpty(url)) {
                        // Links carrying "web=true" go to openGenericChromeTab on the current
                        // fragment, which needs mContext to be a BaseActivity. Every other
                        // non-empty link is loaded in this same WebView.
                        if (url.contains("web=true"))
                            ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(null, mContext, mNavigationControl, url);
                        else
                            boundHolder.webView.loadUrl(url);
                    }
                    // Returning true means the WebView never handles navigation itself, so an
                    // empty URL results in no navigation at all.
                    return true;
                }
            });

            mViewHolder.webView.loadUrl(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the WebView and its progress loader once for each row.
     */
    private class ThisViewHolder extends BaseViewHolder {

        WebView webView;
        ProgressBar progressBar;

        public ThisViewHolder(View itemView) {
            super();
            webView = (WebView) itemView.findViewById(R.id.webView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_loader);
        }
    }
}
