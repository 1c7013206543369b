/*
 * Builds and fills one page of a story pager. getPopulatedView inflates or reuses the layout,
 * initView looks up the child views and wires their listeners, and setViewData either renders the
 * story or, when its body is empty, asks the owning StoryPageFragment to fetch it and renders
 * again on success. Rendering splits the body around an optional in-story native ad, turns
 * embedded img, video, iframe, mobileframe, twitter and table tags into views, and builds an image
 * pager from related videos, embedded slides and the lead image. Secondary sections such as
 * read-more topics, editor's picks, related articles, related companies, comment count and
 * promotion slots come from feeds queued on FeedManager, either at once or on the first scroll
 * when a next story is known. The setters for position, dust url, display and next item are read
 * during getPopulatedView or its callbacks, so they need to be called before it.
 */
package com.et.reader.views.item;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.feed.HtmlStringParser;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.CommentFragment;
import com.et.reader.fragments.ImageDetailFragment;
import com.et.reader.fragments.QuickReadFragment;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TopicPageFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.interfaces.NotifyViewPager;
import com.et.reader.library.controls.CustomScrollView;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.library.controls.IndicatingViewPager;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.Interfaces;
import com.et.reader.manager.LibAdManager;
import com.et.reader.manager.ShareManager;
import com.et.reader.manager.TextChangeManager;
import com.et.reader.models.ArticleGADimensions;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.CommentsCountModel;
import com.et.reader.models.ETPromotionObject;
import com.et.reader.models.EditorPick;
import com.et.reader.models.EmbedSlideImage;
import com.et.reader.models.MetaDataInfo;
import com.et.reader.models.NewsItem;
import com.et.reader.models.PropertiesModel;
import com.et.reader.models.ReadMoreObject;
import com.et.reader.models.RelatedStories;
import com.et.reader.models.RelatedVideos;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SensexNiftyModel;
import com.et.reader.models.ShareItem;
import com.et.reader.models.SingleNewsItem;
import com.et.reader.models.SlideshowItemListModel;
import com.et.reader.models.SlideshowItems;
import com.et.reader.models.VideoDetail;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;
import com.et.reader.views.NseBseCompoundButton;
import com.et.reader.views.StoryCommentView;
import com.et.reader.views.StoryPageSlideshowView;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Relies on BaseItemView for getNewView, getPopulatedView, mContext, mInflater and
 * mNavigationControl, none of which are declared here; onClick also defers to the base onClick
 * before handling its own ids.
 */
public class StoryPageItemView extends BaseItemView {

    /**
     * Layout inflated only when getPopulatedView receives no convertView to reuse.
     */
    private int mLayoutId = R.layout.view_item_storypage;
    /**
     * Root of the page currently bound. Every findViewById and setTag in this class goes through
     * it, and it is reassigned on each getPopulatedView call, so async callbacks touch whichever
     * view was bound last.
     */
    private View mViewReference;

    private View mImageCaptionLine;
    private Display mDisplay;
    /**
     * Section of the activity's current fragment, read once in initView. It feeds the top ad, the
     * in-story ad code and every fragment or chrome tab opened from this page.
     */
    private SectionItem mSectionItem;

    private NseBseCompoundButton mRadioGroup;

    private LinearLayout llInStoryAd, llTopAd, llImagePagerLayout, llAdContainer, llStoryTextBeforeAd,
            llParenStoryPage, llCommentParent, llStoryTextAfterAd, llETMoneySlot, llDpSlot, llMoreFromWeb,
            llAroundTheWeb, llReadMoreButtons, llRelatedCompanies, mRecommendedTagContainer;

    private StoryPageSlideshowView slideshowContainerView;

    private CustomImageView mNImageView;

    private CustomViewPager mImagePager;


    private TextView mRelatedCompaniesHeader, mBrandWireTagline;
    private StoryCommentView mStoryCommentView;
    private TextView mTvHeadline, mTvAgency, mTvImageCaption, mRelatedTopicsHeader, mNTvHeadline, mNextStoryFooterLayout;
    private RelativeLayout blurLayout;
    private TextView mTvHeadline2, mTvAgency2, accessText;
    private Button loginButton, signUpButton;

    private View rlRelatedCompaniesParent;
    private View rlEditorsPickParent;

    private View rlRelatedArticlesParent;

    private LinearLayout llNextStory;
    private TextView readComment;

    private int INIT_SMID = -1;


    private TextView addComment;
    private ProgressBar progressBar;
    private Long colombiaAdUnit;
    private ImageView ivShareFacebook, ivShareWhatsapp, ivShareMail, ivShareSms, ivShareTwitter;

    private ImageView ivShareFacebook_top, ivShareWhatsapp_top, ivShareMail_top, ivShareSms_top, ivShareTwitter_top;
    private CustomScrollView scrollView;

    private ProgressDialog progressDialog;
    /**
     * Position reported by the pager; setGAValues only sends analytics when it equals mPosition.
     */
    private int currentPosition;


    /**
     * Becomes true when the first NSE company row is added, so the section is made visible once
     * and a later feed error does not hide rows already shown.
     */
    private boolean showRelatedCompanies = false;
    /**
     * Share feed result cached after the first successful fetch, so later share taps, including
     * taps made offline, reuse it instead of requesting again.
     */
    private ShareItem shareItem = null;
    private String mDustUrl;
    private TextView tv_tp_article_loginNclaim_redeem_msg, tv_tp_article_loginNclaim_redeem_value, tv_tp_article_claim_redeem;

    /**
     * Company rows split by segment as related-company feeds answer. Entries are appended and
     * never cleared, so the NSE/BSE toggle redraws from everything collected so far.
     */
    private ArrayList<SensexNiftyModel.SensexNifityItem> sensexNiftyItemsNSE = new ArrayList<>();
    private ArrayList<SensexNiftyModel.SensexNifityItem> sensexNiftyItemsBSE = new ArrayList<>();

    private ProgressBar loadMoreProgress;

    /**
     * Index of this page in the pager; next-story clicks ask the fragment for mPosition + 1.
     */
    private int mPosition = 0;
    /**
     * Pager items built once by handleImage: related videos first, then embedded slides, then the
     * lead image.
     */
    private ArrayList<RelatedVideos> mArrListRelVideos = null;
    private NewsItem mNewsItem = null;
    private ImageView ivRipple;
    /**
     * When non-null, the next-story teaser is shown and all metadata loading waits for the first
     * scroll of the page.
     */
    private NewsItem mNextNewsItem = null;
    /**
     * Guards the deferred metadata load so the many scroll events after the first do not repeat
     * it.
     */
    private boolean isMetaLoaded = false;


    /**
     * Owning fragment. It is null with the single-argument constructor, in which case the
     * instanceof check in setViewData fails and a missing story body is never fetched.
     */
    private BaseFragment mFragment;

    /**
     * Builds a page without an owning fragment at position 0; next-story and single-story fetching
     * rely on mFragment and so are unavailable.
     */
    public StoryPageItemView(Context context) {
        super(context);

        mPosition = 0;
    }

    /**
     * Keeps the owning fragment and this page's pager position for analytics gating and next-story
     * navigation.
     */
    public StoryPageItemView(Context context, BaseFragment baseFragment, int position) {
        super(context);

        mFragment = baseFragment;
        mPosition = position;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Key passed together with the story id to ETApplication.getNewsItem, which may return a
     * fuller cached item than the one handed to getPopulatedView.
     */
    public void setDustUrl(String mDustUrl) {
        this.mDustUrl = mDustUrl;
    }

    /**
     * Its width drives row wrapping of the read-more buttons, which happens inside the metadata
     * response, so it must be set before that feed answers.
     */
    public void setDisplay(Display mFragmentDisplay) {
        this.mDisplay = mFragmentDisplay;
    }

    /**
     * Decides in handleNextStoyView whether the teaser is shown and metadata loading is deferred
     * to the first scroll.
     */
    public void setNextNewsItem(NewsItem mNextNewsItem) {
        this.mNextNewsItem = mNextNewsItem;

    }

    /**
     * Order matters here: mViewReference and mNewsItem are set before initView reads them, and the
     * view is tagged before setViewData, which may swap in a cached or fetched item and re-tag the
     * view.
     */
    @Override
    public View getPopulatedView(View convertView, ViewGroup parent, BusinessObject bObject) {

        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }

        mViewReference = convertView;

        mNewsItem = (NewsItem) bObject;

        super.getPopulatedView(convertView, parent, bObject);

        // Fixed value held on the instance; the rest of the class does not read it.
        colombiaAdUnit = Long.parseLong("195667");

        // Needs mViewReference already set, because every lookup inside it goes through that
        // reference.
        initView();

        // The tag lets whoever holds the view recover the item it shows; setViewData overwrites it
        // whenever it replaces mNewsItem.
        mViewReference.setTag(mNewsItem);

        setViewData();

        return mViewReference;
    }

    /**
     * Looks up every child view, sets fonts and attaches listeners. The related companies,
     * editor's pick, related articles and next-story blocks start hidden and are shown only when
     * their data arrives, so a reused view does not keep sections from the previous story.
     */
    private void initView() {
        progressBar = (ProgressBar) mViewReference.findViewById(R.id.progressBar);
        scrollView = (CustomScrollView) mViewReference.findViewById(R.id.scrollView);

        llTopAd = (LinearLayout) mViewReference.findViewById(R.id.inPageBanner);
        mTvHeadline = (TextView) mViewReference.findViewById(R.id.story_headline);
        mTvAgency = (TextView) mViewReference.findViewById(R.id.story_agency);
        llImagePagerLayout = (LinearLayout) mViewReference.findViewById(R.id.imagePagerLayout);
        mImageCaptionLine = (View) mViewReference.findViewById(R.id.caption_line);
        mTvImageCaption = (TextView) mViewReference.findViewById(R.id.tv_caption);
        llStoryTextBeforeAd = (LinearLayout) mViewReference.findViewById(R.id.story_text_before_ad);
        llInStoryAd = (LinearLayout) mViewReference.findViewById(R.id.llInStoryAd);
        llStoryTextAfterAd = (LinearLayout) mViewReference.findViewById(R.id.story_text_after_ad);
        llParenStoryPage = (LinearLayout) mViewReference.findViewById(R.id.llParenStoryPage);

        mRelatedTopicsHeader = (TextView) mViewReference.findViewById(R.id.related_topics_header);
        mNextStoryFooterLayout = (TextView)mViewReference.findViewById(R.id.footer_next_story_container);
        mBrandWireTagline = (TextView) mViewReference.findViewById(R.id.txtBrandWireTagline);
        mStoryCommentView = (StoryCommentView) mViewReference.findViewById(R.id.story_page_comments_container);

        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", mRelatedTopicsHeader);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR",mNextStoryFooterLayout);

        llCommentParent = (LinearLayout) mViewReference.findViewById(R.id.llCommentParent);


        readComment = (TextView) mViewReference.findViewById(R.id.readComment);
        addComment = (TextView) mViewReference.findViewById(R.id.addComment);

        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", readComment);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", addComment);

        // Both comment labels share one listener that tells them apart by view id.
        readComment.setOnClickListener(commentClickListener);
        addComment.setOnClickListener(commentClickListener);

        slideshowContainerView = (StoryPageSlideshowView) mViewReference.findViewById(R.id.slideshowContainerView);

        ivShareWhatsapp = (ImageView) mViewReference.findViewById(R.id.share_whatsapp);
        ivShareFacebook = (ImageView) mViewReference.findViewById(R.id.share_facebook);
        ivShareTwitter = (ImageView) mViewReference.findViewById(R.id.share_twitter);
        ivShareSms = (ImageView) mViewReference.findViewById(R.id.share_sms);
        ivShareMail = (ImageView) mViewReference.findViewById(R.id.share_mail);

        // Footer and top share icons all use shareClickListener; the two rows differ only in the
        // medium label ("On Page Footer" or "On Page") passed along to the share call.
        ivShareWhatsapp.setOnClickListener(shareClickListener);
        ivShareFacebook.setOnClickListener(shareClickListener);
        ivShareTwitter.setOnClickListener(shareClickListener);
        ivShareSms.setOnClickListener(shareClickListener);
        ivShareMail.setOnClickListener(shareClickListener);

        ivShareWhatsapp_top = (ImageView) mViewReference.findViewById(R.id.share_whatsapp_top);
        ivShareFacebook_top = (ImageView) mViewReference.findViewById(R.id.share_facebook_top);
        ivShareTwitter_top = (ImageView) mViewReference.findViewById(R.id.share_twitter_top);
        ivShareSms_top = (ImageView) mViewReference.findViewById(R.id.share_sms_top);
        ivShareMail_top = (ImageView) mViewReference.findViewById(R.id.share_mail_top);
        ivShareWhatsapp_top.setOnClickListener(shareClickListener);
        ivShareFacebook_top.setOnClickListener(shareClickListener);
        ivShareTwitter_top.setOnClickListener(shareClickListener);
        ivShareSms_top.setOnClickListener(shareClickListener);
        ivShareMail_top.setOnClickListener(shareClickListener);

        llReadMoreButtons = (LinearLayout) mViewReference.findViewById(R.id.ll_read_more_buttons);
        loadMoreProgress = (ProgressBar) mViewReference.findViewById(R.id.loadMoreProgress);

        rlRelatedCompaniesParent = mViewReference.findViewById(R.id.rlRelatedCompaniesParent);
        rlRelatedCompaniesParent.setVisibility(GONE);
        llRelatedCompanies = (LinearLayout) mViewReference.findViewById(R.id.relatedCompanies);
        mRadioGroup = (NseBseCompoundButton) mViewReference.findViewById(R.id.nse_bse_group);
        mRadioGroup.setOnCheckChangedListener(onCheckChangedListener);
        mRelatedCompaniesHeader = (TextView) mViewReference.findViewById(R.id.relatedCompaniesHeader);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", mRelatedCompaniesHeader);

        rlEditorsPickParent = mViewReference.findViewById(R.id.rlEditorsPickParent);
        rlEditorsPickParent.setVisibility(GONE);

        rlRelatedArticlesParent = mViewReference.findViewById(R.id.rlRelatedArticlesParent);
        rlRelatedArticlesParent.setVisibility(GONE);

        llNextStory = (LinearLayout) mViewReference.findViewById(R.id.ll_next_story);
        mNImageView = (CustomImageView) mViewReference.findViewById(R.id.ns_imgView);
        mNTvHeadline = (TextView) mViewReference.findViewById(R.id.ns_headline);
        TextView nsTitle = (TextView) mViewReference.findViewById(R.id.ns_title);

        llNextStory.setVisibility(GONE);
        // The teaser block and the footer text both route to onClick, which treats their two ids
        // the same way apart from an analytics event sent only for the teaser.
        llNextStory.setOnClickListener(this);
        mNextStoryFooterLayout.setVisibility(GONE);
        mNextStoryFooterLayout.setOnClickListener(this);

        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", nsTitle);
        Utils.setFont(mContext, "HINDVADODARA_BOLD", mNTvHeadline);

        llAdContainer = (LinearLayout) mViewReference.findViewById(R.id.llAdContainer);
        llMoreFromWeb = (LinearLayout) mViewReference.findViewById(R.id.story_more_from_web);
        llAroundTheWeb = (LinearLayout) mViewReference.findViewById(R.id.story_more_from_economictimes);
        mRecommendedTagContainer = (LinearLayout) mViewReference.findViewById(R.id.recommendby_container);
        TextView fontWeb = (TextView) mViewReference.findViewById(R.id.tv_from_web);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", fontWeb);
        TextView fontReco = (TextView) mViewReference.findViewById(R.id.tv_we_recommend);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", fontReco);

        // Assumes mContext is a BaseActivity; the section of whatever fragment is current at bind
        // time is used for this page's ads and navigation.
        mSectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();



        /* premium blur view */
        blurLayout = (RelativeLayout) mViewReference.findViewById(R.id.blur_premium_view);

        mTvHeadline2 = (TextView) blurLayout.findViewById(R.id.story_head);
        mTvAgency2 = (TextView) blurLayout.findViewById(R.id.story_agency2);
        loginButton = (Button) blurLayout.findViewById(R.id.loginButton);
        signUpButton = (Button) blurLayout.findViewById(R.id.registerButton);


        accessText = (TextView) blurLayout.findViewById(R.id.accessText);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", accessText);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", signUpButton);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", loginButton);

        // The premium text from the root feed is split on "#" and its first three parts are joined
        // by newlines, with the middle part colored red and given a bold span. For "A#B#C" the
        // text is "A\nB\nC" and both spans run from index 2 to 3, covering just "B".
        if (RootFeedManager.getInstance().getRootFeedItems() != null) {
            String premiumText = RootFeedManager.getInstance().getRootFeedItems().getPremiumText();
            String[] spilttedString = premiumText.split("#");
            TypefaceSpan tsp = new TypefaceSpan(String.valueOf(R.style.font_hind_vadodara_bold));
            SpannableString spannableString = new SpannableString(spilttedString[0] + "\n" + spilttedString[1] + "\n" + spilttedString[2]);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), spilttedString[0].length() + 1, spilttedString[0].length() + spilttedString[1].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(tsp, spilttedString[0].length() + 1, spilttedString[0].length() + spilttedString[1].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            accessText.setText(spannableString);
        }

        // Both buttons of the premium overlay go to this class's onClick.
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        // Requested on every initView, so each binding of the page asks AdManager for a fresh top
        // banner.
        serveTopAd(mSectionItem);
    }

    /**
     * Hands the section and banner container to AdManager; nothing is requested when the layout
     * has no banner slot.
     */
    private void serveTopAd(SectionItem mSectionItem) {
        if (llTopAd != null) {
            AdManager.getInstance().serveTopAd(mContext, mSectionItem, llTopAd);
        }
    }

    /**
     * Renders the bound item, or shows a loader and asks the fragment for the body when it is
     * missing. Before that, a cached item stored under the dust url and the same id takes
     * precedence over the one passed in.
     */
    private void setViewData() {
        if (mNewsItem != null) {
            BusinessObject bObj = ETApplication.getInstance().getNewsItem(mDustUrl, mNewsItem.getId());
            if (bObj != null && bObj instanceof NewsItem) {
                mNewsItem = (NewsItem) bObj;
                mViewReference.setTag(mNewsItem);

            }
        }

        // A non-empty body is the only condition for rendering; headline and byline are optional
        // and are hidden when empty.
        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.getStory())) {
            progressBar.setVisibility(GONE);
            scrollView.setVisibility(VISIBLE);
            setGAValues(mNewsItem);

            // The headline is written both to the page and to the premium overlay, and each gets
            // the user's chosen text size from TextChangeManager.
            if (!TextUtils.isEmpty(mNewsItem.getHl())) {
                mTvHeadline.setText(mNewsItem.getHl());
                mTvHeadline.setVisibility(VISIBLE);
                Utils.setFont(mContext, "HINDVADODARA_BOLD", mTvHeadline);
                TextChangeManager.getInstance().updateTextSize(mContext, mTvHeadline);
                mTvHeadline2.setText(mNewsItem.getHl());
                mTvHeadline2.setVisibility(VISIBLE);
                Utils.setFont(mContext, "HINDVADODARA_BOLD", mTvHeadline2);

                TextChangeManager.getInstance().updateTextSize(mContext, mTvHeadline2);
            } else {
                mTvHeadline.setVisibility(GONE);
            }
            // Without getDtline the byline is built from parts. With getBl "X", getAg "Y" and
            // getDa "Z" the result is "X - Y | Z"; with only getAg "Y" and no getDa it is "By Y |
            // "; with none of them it stays empty and the byline is hidden.
            String agencyStr = "";

            if (!TextUtils.isEmpty(mNewsItem.getDtline())) {
                agencyStr = mNewsItem.getDtline();
            } else {
                if (!TextUtils.isEmpty(mNewsItem.getAg()) && !TextUtils.isEmpty(mNewsItem.getBl())) {
                    agencyStr = mNewsItem.getBl() + " - " + mNewsItem.getAg() + " | ";
                } else if (!TextUtils.isEmpty(mNewsItem.getAg())) {
                    agencyStr = "By " + mNewsItem.getAg() + " | ";
                } else if (!TextUtils.isEmpty(mNewsItem.getBl())) {
                    agencyStr = "By " + mNewsItem.getBl() + " | ";
                }

                if (!TextUtils.isEmpty(mNewsItem.getDa())) {
                    agencyStr += mNewsItem.getDa();
                }
            }


            // Only the page byline is hidden when empty; the overlay copy keeps whatever it
            // already had.
            if (!TextUtils.isEmpty(agencyStr)) {
                mTvAgency.setText(agencyStr);
                mTvAgency.setVisibility(VISIBLE);
                Utils.setFont(mContext, "HINDVADODARA_LIGHT", mTvAgency);
                mTvAgency2.setText(agencyStr);
                mTvAgency2.setVisibility(VISIBLE);
                Utils.setFont(mContext, "HINDVADODARA_LIGHT", mTvAgency2);
            } else {
                mTvAgency.setVisibility(GONE);
            }

            // The body is bound before the image pager, and handleNextStoyView runs last because
            // it either starts or defers every metadata feed.
            handleBrandwire();
            handleStoryContent();
            handleImage();

            handleNextStoyView();
        } else {
            // The loader stays visible while the body is being fetched; the success callback calls
            // setViewData again to replace it with the scroll view.
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
            if (scrollView != null) {
                scrollView.setVisibility(GONE);
            }

            // The story body is fetched at most once after a failure, because hasAlreadyTried
            // blocks any further attempt. A successful fetch replaces mNewsItem and calls
            // setViewData again. If the fetched item still has no story, no further fetch is made.
            if (!hasAlreadyTried && !TextUtils.isEmpty(mNewsItem.getId()) && mFragment instanceof StoryPageFragment) {
                ((StoryPageFragment) mFragment).fetchSingleStory(mNewsItem.getId(), mNewsItem.getEpochTime(), new Interfaces.OnSingleStoryFetchedListener() {
                    @Override
                    public void onStoryFetchedSuccess(SingleNewsItem newsItem) {
                        hasAlreadyTried = true;
                        // The fetched item replaces the current one and the view is re-tagged, so
                        // the re-render and later taps all use the fetched data.
                        mNewsItem = newsItem.getNewsItem();
                        mViewReference.setTag(mNewsItem);
                        setViewData();
                    }

                    @Override
                    public void onStoryFetchedFailure(int errorCode) {
                        hasAlreadyTried = true;
                    }
                });
            }
        }

    }

    private boolean hasAlreadyTried = false;

    /**
     * Sends Google Analytics data
     */
    private void setGAValues(BusinessObject bObject) {

        // Only the page whose position matches currentPosition reports, so pages bound while
        // another page is current do not send screen views or read events.
        if (currentPosition == mPosition) {

            String screenName = "";
            String parentSection = "";

            String personalisedParentSection = "";
            String subSectionName = "article";
            if (mNewsItem != null) {
                // The screen name comes from getGa, or failing that "/article/" plus getWu, and is
                // then prefixed with the parent section: parent "markets" with getWu "abc" gives
                // "markets/article/abc".
                screenName = mNewsItem.getGa();
                if (TextUtils.isEmpty(screenName)) {
                    if (!TextUtils.isEmpty(mNewsItem.getWu())) {
                        screenName = "/article/" + mNewsItem.getWu();
                    }
                }
            }
            if (mNavigationControl != null) {
                parentSection = mNavigationControl.getParentSection();
                personalisedParentSection = mNavigationControl.getPersonlisedParentSection();
            }

            if (!TextUtils.isEmpty(screenName)) {
                screenName = parentSection + screenName;
            } else {
                // With no screen name at all, one is built from the template and getHl. Template
                // "News" with parent "markets" and getHl "T" gives "marketsarticle/T"; an
                // unrecognized template keeps the default "article".
                if (bObject instanceof NewsItem) {
                    NewsItem aObj = (NewsItem) bObject;
                    String temp = aObj.getTemplate();
                    if ("News".equalsIgnoreCase(temp)) {
                        subSectionName = "article";
                    } else if ("web".equalsIgnoreCase(temp)) {
                        subSectionName = "webview/";
                    } else if ("Slide".equalsIgnoreCase(temp)) {
                        subSectionName = "Slide";
                    }

                    screenName = parentSection + subSectionName + "/" + aObj.getHl();
                }

            }
            ArticleGADimensions gaDimensions = null;
            String tags = null;
            String topic = null;
            // Article dimensions are sent only when an item is bound. Tags are attached only when
            // the item's topic is non-empty, and in that case the company value travels as the
            // topic of the Segement read event.
            if (mNewsItem != null) {
                gaDimensions = new ArticleGADimensions();
                gaDimensions.agency = mNewsItem.getAg();
                gaDimensions.authorName = mNewsItem.getBl();
                gaDimensions.publishDate = mNewsItem.getDa();
                gaDimensions.screenTitle = mNewsItem.getHl();
                gaDimensions.sectionName = mNewsItem.getSectionName();

                if (mNewsItem.getTags() != null && !TextUtils.isEmpty(mNewsItem.getTags().getTopic())) {
                    tags = mNewsItem.getTags().getTopic();
                    topic = mNewsItem.getTags().getCompany();
                    gaDimensions.tags = tags;
                }
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName, gaDimensions);
                PropertiesModel model = new PropertiesModel("Article", parentSection, mNewsItem.getId(), tags, topic);
                Segement.updateReadEvent("Read", model);
            } else {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
                PropertiesModel model = new PropertiesModel("Article", parentSection, null,null,null);
                Segement.updateReadEvent("Read", model);
            }


            // Prefers the personalised parent section for the Lotame path and falls back to the
            // plain parent section, which is "" when no navigation control is set.
            if (!TextUtils.isEmpty(personalisedParentSection)) {
                ((BaseActivity) mContext).sendLotameEvents("newsreader/" + personalisedParentSection);
            } else {
                ((BaseActivity) mContext).sendLotameEvents("newsreader/" + parentSection);
            }
        }
    }


    /**
     * No promotion request is made when the item carries no promotion feed url.
     */
    private void handleETPromotion() {
        if (!TextUtils.isEmpty(mNewsItem.getEtpromot())) {
            loadETPromotion(mNewsItem.getEtpromot());
        }
    }

    /**
     * Fetches the promotion feed and fills whichever of the two slots the response carries. Errors
     * are ignored, so both slots stay in their layout state.
     */
    private void loadETPromotion(String smap) {

        FeedParams eTPromotionParam = new FeedParams(smap, ETPromotionObject.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        if (response != null && response instanceof ETPromotionObject) {

                            ETPromotionObject eTPromotionResponse = (ETPromotionObject) response;

                            if (eTPromotionResponse != null) {

                                if (eTPromotionResponse.getETMoney() != null) {
                                    handleETMoneySlot(eTPromotionResponse.getETMoney());
                                }

                                if (eTPromotionResponse.getETdp() != null) {
                                    handleDPSlot(eTPromotionResponse.getETdp());
                                }
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        FeedManager.getInstance().queueJob(eTPromotionParam);

    }

    /**
     * Shows the slot and replaces its two texts only when the feed supplies non-empty values,
     * otherwise layout defaults remain. A tap opens getLp in a chrome tab and does nothing when
     * getLp is empty.
     */
    private void handleETMoneySlot(final ETPromotionObject.ETMoneyObject eTMoneyObject) {

        llETMoneySlot = (LinearLayout) mViewReference.findViewById(R.id.et_money_parent);
        llETMoneySlot.setVisibility(View.VISIBLE);

        TextView etMoneyHeader = (TextView) mViewReference.findViewById(R.id.etmoney_download_healdine);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", etMoneyHeader);


        if (!TextUtils.isEmpty(eTMoneyObject.getText1())) {

            etMoneyHeader.setText(eTMoneyObject.getText1());
        }

        TextView etMoneyLabel = (TextView) mViewReference.findViewById(R.id.etmoney_download_text);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", etMoneyLabel);

        etMoneyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download, 0);

        if (!TextUtils.isEmpty(eTMoneyObject.getText2())) {

            etMoneyLabel.setText(eTMoneyObject.getText2());
        }


        llETMoneySlot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(eTMoneyObject.getLp())) {

                    ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, eTMoneyObject.getLp());
                }


            }
        });


    }

    /**
     * Clears the list container first, so a repeated response does not duplicate rows. Each item
     * gets a row tagged with its NewsItem and routed to onClick, which reads that tag back.
     */
    private void handleDPSlot(final ArrayList<NewsItem> eTDpObject) {

        llDpSlot = (LinearLayout) mViewReference.findViewById(R.id.dp_slot_parent);
        llDpSlot.setVisibility(View.VISIBLE);

        TextView dpSlotTitle = (TextView) mViewReference.findViewById(R.id.dp_slot_header);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", dpSlotTitle);

        LinearLayout listContainer = (LinearLayout) mViewReference.findViewById(R.id.dp_slot_item);
        listContainer.removeAllViews();

        for (int i = 0; i < eTDpObject.size(); i++) {


            final View dpSlotItemView = mInflater.inflate(R.layout.view_item_dp_slot, null);
            final CustomImageView dpSlotImgView = (CustomImageView) dpSlotItemView.findViewById(R.id.dp_slot_imgView);
            if (!TextUtils.isEmpty(eTDpObject.get(i).getIm())) {
                dpSlotImgView.bindImage(eTDpObject.get(i).getIm());
            }

            TextView dpSlotHeadline = (TextView) dpSlotItemView.findViewById(R.id.dp_slot_headline);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", dpSlotHeadline);
            if (!TextUtils.isEmpty(eTDpObject.get(i).getHl())) {
                dpSlotHeadline.setText(eTDpObject.get(i).getHl());
            }

            dpSlotItemView.setTag(eTDpObject.get(i));
            dpSlotItemView.setOnClickListener(this);
            listContainer.addView(dpSlotItemView);
        }
    }

    /**
     * The tagline color comes from getClr with "#" prepended, so "ff0000" becomes "#ff0000" for
     * Color.parseColor.
     */
    private void handleBrandwire() {
        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.getBwdr())) {
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", mBrandWireTagline);
            mBrandWireTagline.setText(mNewsItem.getBwdr());
            mBrandWireTagline.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(mNewsItem.getClr())){
                mBrandWireTagline.setTextColor(Color.parseColor("#"+mNewsItem.getClr()));
            }
        } else {
            mBrandWireTagline.setVisibility(View.GONE);
        }

        // The comment widget is driven by root feed settings, not by the item: when enabled with a
        // url, it loads that url with the story id appended.
        boolean isBrandWireComment = RootFeedManager.getInstance().isBrandwireEnabled();
        String brandWireCommentUrl = RootFeedManager.getInstance().getBrandwireUrl();

        if (isBrandWireComment && !TextUtils.isEmpty(brandWireCommentUrl)) {
            mStoryCommentView.loadComments(brandWireCommentUrl+mNewsItem.getId());
            mStoryCommentView.setVisibility(VISIBLE);
        } else {
           mStoryCommentView.setVisibility(GONE);
        }
    }

    /**
     * Requests the comment count and appends it to the read label, so a count of 12 adds " (12)".
     * Each call appends again rather than replacing, which is why the deferred metadata path
     * guards against repeat calls.
     */
    private void handleCommentsView() {
        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.getId())) {
            String url = RootFeedManager.getInstance().getRootFeedItems().getCommentsCountUrl() + mNewsItem.getId();
            FeedParams articleshowParam = new FeedParams(url, CommentsCountModel.class, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {

                    if (response != null && response instanceof CommentsCountModel) {
                        readComment.append(" (" + ((CommentsCountModel) response).getCommentsCount() + ")");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            FeedManager.getInstance().queueJob(articleshowParam);
        }
    }


    /**
     * With a next item, the teaser shows its headline with the image hidden and metadata waits for
     * the first scroll; without one, metadata loads right away.
     */
    private void handleNextStoyView() {
        if (mNextNewsItem != null) {
            llNextStory.setVisibility(VISIBLE);
            mNextStoryFooterLayout.setVisibility(GONE);
            mNImageView.setVisibility(View.GONE);
            mNTvHeadline.setText(mNextNewsItem.getHl());
            final NotifyViewPager viewPagerInterface = (NotifyViewPager) mFragment;

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                    // The first scroll event of any size triggers the load; isMetaLoaded makes
                    // later events skip it.
                    if (!isMetaLoaded) {
                        isMetaLoaded = true;
                        handleMetaDetails();
                    }

                    // positions are measured but not used for anything yet
                    int nextIconPoint = mRelatedTopicsHeader.getTop() + mRelatedTopicsHeader.getHeight();
                    int physicalHeight = scrollView.getChildAt(0).getHeight();
                    int viewHeight = scrollView.getHeight();

                    int diff = physicalHeight - viewHeight;

                    int top = scrollY + 100;
                    int bottom = llStoryTextBeforeAd.getScrollY() + llStoryTextBeforeAd.getMeasuredHeight();

                }
            });

        } else {

            handleMetaDetails();
        }
    }

    /**
     * Starts the independent metadata loaders. Each queues its own request or works from the item,
     * so their order only affects which section appears first.
     */
    private void handleMetaDetails() {
        handleSlideshow();
        handleReadMore();
        handleAroundTheWebAndMoreFromWeb();
        handleCommentsView();
        handleETPromotion();
    }

    /**
     * Left as is when the item has no related slideshow, so the view keeps its layout state.
     */
    private void handleSlideshow() {

        if (mNewsItem != null && mNewsItem.getRelatedSlideshow() != null) {
            slideshowContainerView.setSlideshowData(mNewsItem.getRelatedSlideshow());
        }
    }

    /**
     * The body is split for an in-story ad only when ad-free mode is off and mrec ads are enabled;
     * otherwise the whole body goes into the first container and the second is hidden.
     */
    private void handleStoryContent() {

        if (!TextUtils.isEmpty(mNewsItem.getStory())) {
            llStoryTextBeforeAd.setVisibility(VISIBLE);

            if (!RootFeedManager.getInstance().isAdFreeEnabled() && RootFeedManager.getInstance().isMrecEnabled()) {
                String stories[] = getStoryPartsForNativeAd(mNewsItem.getStory());
                bindStory(stories[0], llStoryTextBeforeAd);

                // The ad is requested only when the section carries a story ad code; otherwise the
                // in-story ad container is left untouched.
                if (mSectionItem!=null && !TextUtils.isEmpty(mSectionItem.getStoryAd())) {
                    loadNativeAd(mSectionItem.getStoryAd(), llInStoryAd);
                }
                // When the split leaves nothing after the ad position, the second container is
                // hidden, so a short story ends with the ad.
                if(!TextUtils.isEmpty(stories[1])) {
                    bindStory(stories[1], llStoryTextAfterAd);
                    llStoryTextAfterAd.setVisibility(VISIBLE);
                } else {
                    llStoryTextAfterAd.setVisibility(GONE);
                }

            } else {
                bindStory(mNewsItem.getStory(), llStoryTextBeforeAd);
                llStoryTextAfterAd.setVisibility(GONE);
            }
        } else {
            llStoryTextBeforeAd.setVisibility(GONE);
            llStoryTextAfterAd.setVisibility(GONE);
        }

    }


    /**
     * Opens a topic page searching the tapped chip's text. It sets the shared navigation control's
     * parent section to "article" when empty, which also changes what later analytics on this page
     * report.
     */
    private View.OnClickListener readMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReadMoreObject rObject = (ReadMoreObject) v.getTag();
            if (rObject != null) {
                TopicPageFragment topicPageFragment = new TopicPageFragment();
                topicPageFragment.setSectionItem(mSectionItem);
                topicPageFragment.setQuery(rObject.getText());
                if (mNavigationControl != null) {
                    if (TextUtils.isEmpty(mNavigationControl.getParentSection())) {
                        mNavigationControl.setParentSection("article");
                    }
                    topicPageFragment.setNavigationControl(mNavigationControl);
                }
                ((BaseActivity) mContext).changeFragment(topicPageFragment);
            }
        }
    };

    /**
     * The ad library answers asynchronously: a loaded view is placed into the container with a
     * label, and a failure hides the container.
     */
    private void loadNativeAd(final String adCode, final LinearLayout llInStoryAd) {

        LibAdManager.getInstance().loadAd(mContext, adCode, mNewsItem.getWu(), new LibAdManager.AdManagerListener() {

            @Override
            public void AdLoaded(View adView) {
                setMrecAdViewData(adView, llInStoryAd);
            }

            @Override
            public void AdFailed(int errorCode) {
                llInStoryAd.setVisibility(GONE);
            }
        }, new Object());
    }


    /**
     * Splits the body into two parts so the ad follows the Nth non-empty line, N coming from the
     * root feed. With N = 2 and "A\n\nB\nC", part one is "\nA\n\nB" and part two is "\nC", since
     * the empty line does not count.
     */
    private String[] getStoryPartsForNativeAd(String story) {

        // Both parts start empty, so with N of zero or less everything lands in part two, and with
        // fewer non-empty lines than N everything stays in part one.
        String[] stories = new String[]{"","",};
        int showParaAdAt = RootFeedManager.getInstance().getShowParaAd();

        if (!TextUtils.isEmpty(story)) {
            String storiesArr[] = story.split("\n");
            int i=0;

            // Each kept line is prefixed with "\n", so both parts begin with a newline that
            // bindStory turns into a leading "<br />".
            for(; showParaAdAt > 0 && i< storiesArr.length; i++ ) {
                if(!TextUtils.isEmpty(storiesArr[i])) {
                    showParaAdAt--;
                }
                stories[0] += "\n" + storiesArr[i];
            }

            for (; i<storiesArr.length; i++) {
                if(showParaAdAt > 0) {
                    stories[0] += "\n" + storiesArr[i];
                } else {
                    stories[1] += "\n" + storiesArr[i];
                }
            }
        }
        return stories;
    }

    /**
     * Puts an ad view under an "advertisement" label. The ad is detached from any previous parent
     * first, because Android rejects adding a view that already has a parent.
     */
    private void setMrecAdViewData(View adView, ViewGroup llAdContainer) {

        if (llAdContainer != null) {
            LinearLayout.LayoutParams fullScreenWidthLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int topPadding = Utils.convertDpToPixelInt(4.0f, mContext);
            int leftPadding = Utils.convertDpToPixelInt(30.0f, mContext);

            llAdContainer.setLayoutParams(fullScreenWidthLayout);

            llAdContainer.setVisibility(View.VISIBLE);
            llAdContainer.removeAllViews();

            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }

            TextView adTxt = new TextView(mContext);
            LinearLayout.LayoutParams fullLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            adTxt.setLayoutParams(fullLayout);

            // The label gets 30dp on the left, top and right and 4dp below, so it sits close above
            // the ad.
            adTxt.setPadding(leftPadding, leftPadding, leftPadding, topPadding);
            adTxt.setText(R.string.advertisement);
            adTxt.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            adTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", adTxt);

            llAdContainer.addView(adTxt);
            llAdContainer.addView(adView);
        }

    }


    /**
     * Newlines become "<br />" before HtmlStringParser turns the body into views. The callback
     * builds views for the six tag names passed at the end; a null parser result leaves the
     * container's old children in place.
     */
    private void bindStory(String story, ViewGroup llStoryTextBeforeAd) {

        HtmlStringParser htmlStringParser = HtmlStringParser.getInstance();
        htmlStringParser.setNavigationControl(mNavigationControl);
        ArrayList<View> storyViews = htmlStringParser.getHtmlView(mContext, story.replaceAll("\n", "<br />"), new HtmlStringParser.OnTagEncountered() {

            @Override
            public View getView(String tag) {
                View viewToAdd = null;
                // Checked in order on the raw tag text: an img tag needs "src" to be treated as an
                // image, and a tag matching none of the cases yields null.
                if (tag.contains("<img") && tag.contains("src")) {
                    viewToAdd = getImageViewForString(mInflater, tag);
                } else if (tag.contains("<video")) {
                    viewToAdd = getVideoViewForString(mInflater, tag);
                } else if (tag.contains("<twitter")) {
                    viewToAdd = getTwitterframeViewForString(tag);
                } else if (tag.contains("<mobileframe")) {
                    viewToAdd = getMobileframeViewForString(tag);
                } else if (tag.contains("<iframe")) {
                    viewToAdd = getIframeViewForString(tag);
                } else if (tag.contains("<table")) {
                    viewToAdd = getTableViewForString(mInflater, tag);
                }
                return viewToAdd;
            }
        }, "img", "video", "twitter", "mobileframe", "table", "iframe");

        // Replaces the container's children only when views were produced, then gives each one the
        // user's text size.
        if (storyViews != null && llStoryTextBeforeAd != null) {
            llStoryTextBeforeAd.removeAllViews();

            for (int i = 0; i < storyViews.size(); i++) {
                View view = storyViews.get(i);
                setTextSize(mContext, view);
                llStoryTextBeforeAd.addView(view);
            }
        }
    }

    /**
     * Applies the user's text size to a TextView or to the direct TextView children of a group;
     * deeper nesting is not reached. Exceptions are printed and the rest of the views are left as
     * they are.
     */
    public void setTextSize(Context ctx, View storyViews) {
        try {
            if (storyViews instanceof ViewGroup) {
                ViewGroup grp = (ViewGroup) storyViews;
                for (int i = 0; i < grp.getChildCount(); i++) {
                    View child = grp.getChildAt(i);

                    if (child instanceof TextView) {
                        TextView txtView = (TextView) child;
                        TextChangeManager.getInstance().updateTextSize(ctx, txtView);
                    }
                }
            } else if (storyViews != null) {
                if (storyViews instanceof TextView) {
                    TextView txtView = (TextView) storyViews;
                    TextChangeManager.getInstance().updateTextSize(ctx, txtView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a table view from an html {@code <table>} tag.
     */
    private View getTableViewForString(LayoutInflater mInflater, String htmlString) {
        // Each call inflates a fresh table layout and fills it from the tag's rows.
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.table_view_story_html, null, false);
        parseHTMLTable(viewToAdd, htmlString);
        return viewToAdd;
    }

    /**
     * Builds an image view from an html {@code <img>} tag.
     */
    private View getImageViewForString(LayoutInflater mInflater, String tag) {
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.imageview_story_html, null, false);

        final CustomImageView imgView = (CustomImageView) viewToAdd.findViewById(R.id.imgView);
        final ImageView ivShare = (ImageView) viewToAdd.findViewById(R.id.iv_share);
        ivShare.bringToFront();
        ivShare.setOnClickListener(this);
        ImageView imgZoom = (ImageView) viewToAdd.findViewById(R.id.imgZoom);
        imgZoom.setVisibility(VISIBLE);

        // An empty src leaves the image unbound and makes a tap do nothing; the share icon is
        // still tagged with it.
        final String url = getAtrribute(tag, "src");
        if (!TextUtils.isEmpty(url)) {
            imgView.bindImage(url);
        }

        // Type "inside_image" makes shareImage leave the story caption out of the shared text.
        ivShare.setTag(R.string.url_type, url);
        ivShare.setTag(R.string.type, "inside_image");

        imgZoom.setImageResource(R.drawable.ic_zoom_in);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {

                    ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("image_subject", mNewsItem.getHl());
                    imageDetailFragment.setSectionItem(mSectionItem);
                    imageDetailFragment.setImageUrlForDetail(url);
                    imageDetailFragment.setArguments(bundle);
                    ((BaseActivity) mContext).changeFragment(imageDetailFragment);
                }

            }
        });
        return viewToAdd;
    }

    /**
     * Builds a video thumbnail view from a {@code <video>} tag.
     */
    private View getVideoViewForString(LayoutInflater mInflater, final String tag) {
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.imageview_story_html, null, false);

        CustomImageView imgView = (CustomImageView) viewToAdd.findViewById(R.id.imgView);
        ImageView imgZoom = (ImageView) viewToAdd.findViewById(R.id.imgZoom);
        imgZoom.setImageResource(R.drawable.ic_action_video_play);
        imgZoom.setVisibility(VISIBLE);

        // The thumbnail depends on type: for "youtube" it is built from the id, for "kaltura" the
        // thumburl attribute is used, and other types or a missing id leave the image empty.
        String type = getAtrribute(tag, "type");
        String thumbnail = getAtrribute(tag, "thumburl");
        String id = getAtrribute(tag, "id");
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
            if (type.equalsIgnoreCase("youtube")) {
                String url = "http://img.youtube.com/vi/<id>/0.jpg".replace("<id>", id);
                if (!TextUtils.isEmpty(url)) {
                    imgView.bindImage(url);
                }
            } else if (type.equalsIgnoreCase("kaltura")) {
                imgView.bindImage(thumbnail);
            }
        }
        // The tap re-reads the tag's attributes. Kaltura ids open VideoViewActivity with the id as
        // detail url, YouTube ids open a watch page in a chrome tab, and offline users get a
        // snackbar instead.
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tag)) {
                    String type = getAtrribute(tag, "type");
                    if (!TextUtils.isEmpty(type)) {
                        if (Utils.hasInternetAccess(mContext)) {
                            if (type.equalsIgnoreCase("kaltura")) {

                                String url = getAtrribute(tag, "id");
                                ((BaseActivity)mContext).sendApsalarEvent("live.tv");
                                Intent intent = new Intent(mContext, VideoViewActivity.class);
                                intent.putExtra("navigationIntent", mNavigationControl);
                                intent.putExtra("VideoDetailUrl", url);
                                mContext.startActivity(intent);

                            } else if (type.equalsIgnoreCase("youtube")) {

                                String url = "https://www.youtube.com/watch?v=<id>".replace("<id>", getAtrribute(tag, "id"));
                                ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, url);
                            }
                        } else {
                            ((BaseActivity) mContext).showSnackBar("Seems you are offline. Please check your network connection.");
                        }


                    }
                }
            }
        });
        return viewToAdd;
    }

    /**
     * Builds a web view for an {@code <iframe>} tag.
     */

    private View getIframeViewForString(final String tag) {
        // Renders the iframe markup itself in a WebView rather than loading a url.
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.mobileframe_view_html, null, false);

        WebView webView = (WebView) viewToAdd.findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) viewToAdd.findViewById(R.id.progress_loader);

        if (!TextUtils.isEmpty(tag)) {
            // The height attribute is used in pixels; a missing or non-numeric value keeps 300.
            int height = 300;
            try {
                if (!TextUtils.isEmpty(getAtrribute(tag, "height"))) {
                    height = Integer.parseInt(getAtrribute(tag, "height"));
                }
            } catch (Exception e) {

            }
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("UTF-8");
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // The web view is hidden when a page starts and shown with the loader hidden when it
            // finishes, so half-drawn content is not visible.
            webView.setWebViewClient(new WebViewClient() {
                                         @Override
                                         public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                             super.onPageStarted(view, url, favicon);
                                             view.setVisibility(GONE);
                                         }

                                         @Override
                                         public void onPageFinished(WebView view, String url) {
                                             if (progressBar != null) {
                                                 progressBar.setVisibility(GONE);
                                             }
                                             webView.setVisibility(VISIBLE);
                                             view.setVisibility(VISIBLE);
                                         }

                                         // Returning true stops the WebView from following links;
                                         // each link opens in a chrome tab instead.
                                         @Override
                                         public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                             if (!TextUtils.isEmpty(url)) {
                                                 ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, url);
                                             }
                                             return true;
                                         }
                                     }
            );

            // If loading throws, the method returns a blank View so the story layout still gets a
            // child for this tag.
            try {
                webView.loadDataWithBaseURL("  http://www.google.com", tag, "text/html", "utf-8", null);
            } catch (Exception e) {
                viewToAdd = new View(mContext);
            }


        } else {
            viewToAdd = new View(mContext);
        }
        return viewToAdd;
    }

    /**
     * Loads the src of a {@code <mobileframe>} tag into a web view.
     */
    private View getMobileframeViewForString(final String tag) {
        // Loads the tag's src url directly, and only when Utils.isValidUrl accepts it; otherwise a
        // blank View takes its place.
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.mobileframe_view_html, null, false);

        final WebView webView = (WebView) viewToAdd.findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) viewToAdd.findViewById(R.id.progress_loader);

        final String url = getAtrribute(tag, "src");

        if (!TextUtils.isEmpty(url) && Utils.isValidUrl(url)) {
            // As with iframes, the height attribute is read in pixels and defaults to 300 when
            // missing or not a number.
            int height = 300;
            try {
                if (!TextUtils.isEmpty(getAtrribute(tag, "height"))) {
                    height = Integer.parseInt(getAtrribute(tag, "height"));
                }
            } catch (Exception e) {

            }

            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("UTF-8");
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            webView.setWebViewClient(new WebViewClient() {
                                         @Override
                                         public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                             super.onPageStarted(view, url, favicon);
                                             view.setVisibility(GONE);
                                         }

                                         @Override
                                         public void onPageFinished(WebView view, String url) {
                                             if (progressBar != null) {
                                                 progressBar.setVisibility(GONE);
                                             }
                                             webView.setVisibility(VISIBLE);
                                             view.setVisibility(VISIBLE);
                                         }

                                         @Override
                                         public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                             if (!TextUtils.isEmpty(url)) {
                                                 ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, url);
                                             }

                                             return true;
                                         }
                                     }
            );

            // A blank View replaces the frame if loadUrl throws.
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                viewToAdd = new View(mContext);
            }

        } else {
            viewToAdd = new View(mContext);
        }
        return viewToAdd;
    }

    /**
     * Inflates the container for a {@code <twitter>} tag.
     */

    private View getTwitterframeViewForString(String tag) {
        View viewToAdd;
        viewToAdd = mInflater.inflate(R.layout.twitter_story_html, null, false);

        final LinearLayout llTwitterParent = (LinearLayout) viewToAdd.findViewById(R.id.llTwitter);

        final String twitterId = getAtrribute(tag, "id");

        return viewToAdd;
    }

    /**
     * Returns an attribute value from the last element of a tag
     */

    private String getAtrribute(String tag, String attr) {
        // Jsoup wraps the fragment in html, head and body, so the last element in document order
        // is the innermost, last-opened tag: for an img tag with src "a.jpg" it is the img and the
        // result is "a.jpg". A missing attribute yields "". Each call parses the tag again.
        Document doc = Jsoup.parse(tag);
        org.jsoup.select.Elements elements = doc.getAllElements();
        Element element = elements.get(elements.size() - 1);
        String value = element.attr(attr);
        return value;
    }

    /**
     * Handles image and video display
     */
    private void handleImage() {

        // Builds the pager once per instance, so rebinding the same instance does not add a second
        // pager to the layout.
        if (mImagePager == null) {

            mImagePager = new CustomViewPager(mContext);
            mArrListRelVideos = new ArrayList<RelatedVideos>();

            if (mNewsItem != null && mNewsItem.getRelatedVideos() != null && mNewsItem.getRelatedVideos().size() > 0) {

                mArrListRelVideos.addAll(mNewsItem.getRelatedVideos());

            }

            if (mNewsItem != null && mNewsItem.getEmbedSlide() != null && mNewsItem.getEmbedSlide().getEmbedSlideImages() != null && mNewsItem.getEmbedSlide().getEmbedSlideImages().size() > 0) {

                // Each embedded slide image becomes a pager item of type "slideshow" whose detail
                // feed is the slide url, so tapping it opens a slideshow page.
                for (EmbedSlideImage slideImageItem : mNewsItem.getEmbedSlide().getEmbedSlideImages()) {
                    if (slideImageItem != null) {
                        RelatedVideos item = new RelatedVideos();
                        item.setThumb(slideImageItem.getImageUrl());
                        item.setType("slideshow");
                        item.setHeadline(slideImageItem.getHeadline());
                        item.setVideoCaption(slideImageItem.getCaption());
                        item.setDetailFeed(slideImageItem.getSlideUrl());
                        item.setSlidename(slideImageItem.getSlideName());
                        mArrListRelVideos.add(item);
                    }
                }
            }

            // The lead image goes last, and its caption is shown before any page is selected.
            if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.getIm())) {

                RelatedVideos item = new RelatedVideos();
                item.setThumb(mNewsItem.getIm());
                item.setVideoCaption(mNewsItem.getCaption());

                if(!TextUtils.isEmpty(mNewsItem.getCaption())){
                    mTvImageCaption.setText(Html.fromHtml(mNewsItem.getCaption()));
                    mTvImageCaption.setVisibility(View.VISIBLE);
                    mImageCaptionLine.setVisibility(View.VISIBLE);
                }
                item.setType("image");
                mArrListRelVideos.add(item);
            }


            // With no items at all, the caption and its separator line are hidden and no pager is
            // added.
            if (mArrListRelVideos != null && mArrListRelVideos.size() > 0) {
                mImagePager.setAdapterParams(mArrListRelVideos.size(), new CustomViewPager.OnGetViewCalledListner() {
                    @Override
                    public View onGetViewCalled(int position, final ViewGroup container) {
                        return getStoryImage(mArrListRelVideos.get(position));
                    }
                });

                // Pages are sized to the full screen width with aspect ratio 1.34; a
                // 1080-pixel-wide screen gives pages about 806 pixels tall.
                mImagePager.setFullScreenWidthAspectRatio(1.34f);
                final IndicatingViewPager indicatingViewPager = new IndicatingViewPager(mContext);
                indicatingViewPager.setRadius(10);
                indicatingViewPager.setViewPager(mImagePager);

                llImagePagerLayout.addView(indicatingViewPager);

                mImagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                        // On each page change the caption follows that page's item and is hidden
                        // when the item has none; the indicator dots are then moved to the new
                        // index.
                        if (!TextUtils.isEmpty(mArrListRelVideos.get(i).getVideoCaption())) {
                            mTvImageCaption.setVisibility(View.VISIBLE);
                            mImageCaptionLine.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mArrListRelVideos.get(i).getVideoCaption())) {
                                mTvImageCaption.setText(Html.fromHtml(mArrListRelVideos.get(i).getVideoCaption()));
                            }
                        } else {
                            mTvImageCaption.setVisibility(View.GONE);
                            mImageCaptionLine.setVisibility(View.GONE);
                        }
                        indicatingViewPager.onIndicatorPageChangeListener(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }else{

                mTvImageCaption.setVisibility(View.GONE);
                mImageCaptionLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one pager page. Video and slideshow pages tag their share icon with the detail feed,
     * which is resolved to a web url at share time, while plain images tag the thumbnail url
     * itself.
     */
    private View getStoryImage(final RelatedVideos item) {
        View viewReference = mInflater.inflate(R.layout.view_story_image, null, false);
        ImageView ivShare = (ImageView) viewReference.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        ivShare.bringToFront();
        CustomImageView productImage = (CustomImageView) viewReference.findViewById(R.id.imgView);
        ImageView imageZoom = (ImageView) viewReference.findViewById(R.id.imageZoom);
        TextView slideshowText = (TextView) viewReference.findViewById(R.id.slideshowTitle);
        if ("video".equalsIgnoreCase(item.getType())) {
            imageZoom.setImageResource(R.drawable.ic_action_video_play);
            slideshowText.setVisibility(GONE);
            imageZoom.setVisibility(VISIBLE);

            ivShare.setTag(R.string.url_type, item.getDetailFeed());

        } else if ("slideshow".equalsIgnoreCase(item.getType())) {
            imageZoom.setImageResource(R.drawable.ic_slide_show_white);
            slideshowText.setVisibility(VISIBLE);
            imageZoom.setVisibility(VISIBLE);

            ivShare.setTag(R.string.url_type, item.getDetailFeed());


        } else {
            imageZoom.setImageResource(R.drawable.ic_zoom_in);
            slideshowText.setVisibility(GONE);
            imageZoom.setVisibility(VISIBLE);
            ivShare.setTag(R.string.url_type, item.getThumb());
        }
        // onClick reads this type tag to choose among video, slideshow and plain image sharing.
        ivShare.setTag(R.string.type, item.getType());
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", slideshowText);

        // An empty slide name hides the title even for slideshow items, which set it visible
        // above.
        if (!TextUtils.isEmpty(item.getSlidename())) {
            String temp = item.getSlidename();
            slideshowText.setText(Html.fromHtml(temp));
        } else {
            slideshowText.setVisibility(GONE);
        }
        productImage.bindImage(item.getThumb(), ImageView.ScaleType.FIT_XY);
        productImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap opens the video player, a slideshow page or the image detail view,
                // depending on the item type, and does nothing when the needed url is empty.
                if ("video".equalsIgnoreCase(item.getType())) {

                    String url = item.getDetailFeed();

                    if (!TextUtils.isEmpty(url)) {
                        ((BaseActivity)mContext).sendApsalarEvent("live.tv");
                        Intent intent = new Intent(mContext, VideoViewActivity.class);
                        intent.putExtra("VideoDetailUrl", url);
                        intent.putExtra("navigationIntent", mNavigationControl);
                        mContext.startActivity(intent);
                    }

                } else if ("slideshow".equalsIgnoreCase(item.getType())) {

                    String detailFeed = item.getDetailFeed();
                    if (!TextUtils.isEmpty(detailFeed)) {

                        ShowCaseFragment showCaseFragment = new ShowCaseFragment();
                        // The slideshow page gets a fresh section named after the headline, using
                        // template "Slide" and the detail feed as its url.
                        SectionItem sectionItem = new SectionItem();
                        sectionItem.setName(item.getHeadline());
                        sectionItem.setDefaultName(item.getHeadline());
                        sectionItem.setTemplateName("Slide");
                        sectionItem.setDefaultUrl(detailFeed);

                        // Footer, header and interstitial ad codes are copied from the current
                        // section into the fresh section wherever it has none.
                        if (mSectionItem != null) {
                            if (TextUtils.isEmpty(sectionItem.getFooterAd())) {
                                sectionItem.setFooterAd(mSectionItem.getFooterAd());
                            }
                            if (TextUtils.isEmpty(sectionItem.getHeaderAd())) {
                                sectionItem.setHeaderAd(mSectionItem.getHeaderAd());
                            }
                            if (TextUtils.isEmpty(sectionItem.getInterstitialAd())) {
                                sectionItem.setInterstitialAd(mSectionItem.getInterstitialAd());
                            }
                        }

                        showCaseFragment.setSectionItem(sectionItem);
                        ((BaseActivity) mContext).changeFragment(showCaseFragment);
                    }

                } else {

                    String url = item.getThumb();
                    if (!TextUtils.isEmpty(url)) {

                        ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
                        Bundle bundle = new Bundle();

                        bundle.putString("image_caption", mNewsItem.getCaption());
                        bundle.putString("image_subject", mNewsItem.getHl());
                        imageDetailFragment.setSectionItem(mSectionItem);
                        imageDetailFragment.setImageUrlForDetail(url);
                        imageDetailFragment.setArguments(bundle);
                        ((BaseActivity) mContext).changeFragment(imageDetailFragment);
                    }
                }
            }
        });
        return viewReference;
    }

    /**
     * Resolves a video's detail feed to its web url and passes that to shareImage along with the
     * tapped view, whose type tag decides the caption; nothing is shared when no url comes back.
     */
    private void launchVideo(View view, String url) {
        // The dialog is dismissed when the response or an error arrives.
        progressDialog = ProgressDialog.show(mContext, "", "Sharing...", true);
        FeedParams videoShareParam = new FeedParams(url, VideoDetail.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                hideProgressDialog();

                if (response != null && response instanceof VideoDetail) {
                    VideoDetail resonse = (VideoDetail) response;
                    if (resonse != null && resonse.getVideoItem() != null) {
                        String url = resonse.getVideoItem().getWebUrl();
                        if (!TextUtils.isEmpty(url)) {
                            shareImage(view, url);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        });

        FeedManager.getInstance().queueJob(videoShareParam);
    }

    /**
     * Safe to call when no dialog exists or it was already dismissed, which is why both callbacks
     * and shareImage call it.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * maintaining read more section
     */
    private void handleReadMore() {
        // Without a metadata url, the loader and both web sections are hidden and no read-more
        // request is made.
        if (!TextUtils.isEmpty(mNewsItem.getMetaDataUrl())) {
            addComponents(mNewsItem.getMetaDataUrl());
        } else {
            loadMoreProgress.setVisibility(GONE);
            llAroundTheWeb.setVisibility(GONE);
            llMoreFromWeb.setVisibility(GONE);
        }

    }

    /**
     * Loads the MetaDataInfo feed and adds read more, editor's pick and related articles
     *
     * @param smid metadata feed url
     */
    private void addComponents(String smid) {

        // Fills read-more, editor's pick and related articles from one metadata feed. When the
        // read-more list is missing, the other two sections are not filled either and stay hidden
        // from initView.
        FeedParams metaInfoParam = new FeedParams(smid, MetaDataInfo.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                loadMoreProgress.setVisibility(GONE);
                MetaDataInfo object = null;
                if (response != null && response instanceof MetaDataInfo) {
                    object = (MetaDataInfo) response;
                }

                if (object != null && object.getArrlistItem() != null) {
                    ArrayList<ReadMoreObject> arrlistItem = (ArrayList<ReadMoreObject>) object.getArrlistItem();
                    addReadMore(arrlistItem);
                    if (object.getEditorPick() != null) {
                        addEditorsPick(object.getEditorPick());
                    } else {
                        rlEditorsPickParent.setVisibility(GONE);
                    }
                    if (object.getRelatedStories() != null) {
                        addRelatedArticles(object.getRelatedStories());
                    } else {
                        rlRelatedArticlesParent.setVisibility(GONE);
                    }
                } else {

                    mRelatedTopicsHeader.setVisibility(GONE);
                    llReadMoreButtons.setVisibility(GONE);
                }
            }
        }, new Response.ErrorListener() {
            // A failed request hides the loader and the read-more header and chips; editor's pick
            // and related articles stay hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                loadMoreProgress.setVisibility(GONE);
                mRelatedTopicsHeader.setVisibility(GONE);
                llReadMoreButtons.setVisibility(GONE);
            }
        });

        FeedManager.getInstance().queueJob(metaInfoParam);

    }

    /**
     * adds RelatedArticles the MetaDataInfo from MetadataInfo object
     *
     * @param arrlistRelated
     */
    private void addRelatedArticles(ArrayList<RelatedStories> arrlistRelated) {
        // Rebuilds the related list from scratch. Images are hidden on every row, the last row
        // loses its divider, and each row is tagged with its story so a tap opens that story by
        // id.
        if (arrlistRelated != null && arrlistRelated.size() > 0) {
            rlRelatedArticlesParent.setVisibility(View.VISIBLE);
            LinearLayout llRelatedArticles = (LinearLayout) mViewReference.findViewById(R.id.relatedArticles);
            TextView relatedArticlesHeader = (TextView) mViewReference.findViewById(R.id.relatedArticlesHeader);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", relatedArticlesHeader);
            llRelatedArticles.removeAllViews();

            for (int i = 0; i < arrlistRelated.size(); i++) {

                final View relatedArticleItemView = mInflater.inflate(R.layout.view_item_related_article, null);
                TextView relatedArticleHeadline = (TextView) relatedArticleItemView.findViewById(R.id.relatedHeadline);
                Utils.setFont(mContext, "HINDVADODARA_REGULAR", relatedArticleHeadline);

                CustomImageView relatedArticleImage = (CustomImageView) relatedArticleItemView.findViewById(R.id.relatedImgView);

                relatedArticleHeadline.setText(arrlistRelated.get(i).getRlsName());

                relatedArticleItemView.setTag(arrlistRelated.get(i));
                // Only the last row hides its divider, so dividers appear only between rows.
                if (i == (arrlistRelated.size() - 1)) {
                    LinearLayout divider = (LinearLayout) relatedArticleItemView.findViewById(R.id.related_story_divider);
                    divider.setVisibility(GONE);
                }

                relatedArticleImage.setVisibility(GONE);

                relatedArticleItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RelatedStories relatedStory = (RelatedStories) v.getTag();
                        StoryPageFragment storyFragment = new StoryPageFragment();
                        storyFragment.setNavigationControl(mNavigationControl);
                        storyFragment.setClickedNewsItemId(relatedStory.getRlsMsid());
                        ((BaseActivity) mContext).changeFragment(storyFragment);
                    }
                });

                llRelatedArticles.addView(relatedArticleItemView);
            }
            Utils.setFonts(mContext, llRelatedArticles);

        } else {

            rlRelatedArticlesParent.setVisibility(GONE);

        }
    }

    /**
     * adds Editor Picks the MetaDataInfo from MetadataInfo object
     *
     * @param arrlistEditorsPick
     */
    private void addEditorsPick(ArrayList<EditorPick> arrlistEditorsPick) {
        // Same row layout as related articles, but the image is shown when the pick has one and
        // the divider is kept on every row.
        if (arrlistEditorsPick != null && arrlistEditorsPick.size() > 0) {
            rlEditorsPickParent.setVisibility(View.VISIBLE);
            LinearLayout llEditorsPickParent = (LinearLayout) mViewReference.findViewById(R.id.editorsPick);
            TextView editorsPickHeader = (TextView) mViewReference.findViewById(R.id.editorsPickHeader);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", editorsPickHeader);
            llEditorsPickParent.removeAllViews();
            for (EditorPick editorPick : arrlistEditorsPick) {

                final View relatedArticleItemView = mInflater.inflate(R.layout.view_item_related_article, null);
                TextView relatedArticleHeadline = (TextView) relatedArticleItemView.findViewById(R.id.relatedHeadline);
                CustomImageView relatedArticleImage = (CustomImageView) relatedArticleItemView.findViewById(R.id.relatedImgView);

                relatedArticleHeadline.setText(editorPick.getRlsName());

                relatedArticleItemView.setTag(editorPick);

                if (!TextUtils.isEmpty(editorPick.getRlsImg())) {
                    relatedArticleImage.setVisibility(VISIBLE);
                    relatedArticleImage.bindImage(editorPick.getRlsImg());
                } else {
                    relatedArticleImage.setVisibility(GONE);
                }

                relatedArticleItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditorPick editorPick = (EditorPick) v.getTag();
                        StoryPageFragment storyFragment = new StoryPageFragment();
                        storyFragment.setClickedNewsItemId(editorPick.getRlsMsid());
                        ((BaseActivity) mContext).changeFragment(storyFragment);
                    }
                });

                llEditorsPickParent.addView(relatedArticleItemView);
            }
            Utils.setFonts(mContext, llEditorsPickParent);
        } else {
            rlEditorsPickParent.setVisibility(GONE);
        }
    }

    /**
     * adds read more section the MetaDataInfo from MetadataInfo object
     *
     * @param xmlObject
     */
    private void addReadMore(ArrayList<ReadMoreObject> xmlObject) {

        // readMoreIds runs parallel to the list, index for index, and is used to spot entries
        // whose smid is "6".
        if (xmlObject != null) {
            String[] readMoreIds = new String[xmlObject.size()];

            for (int i = 0; i < xmlObject.size(); i++) {
                readMoreIds[i] = xmlObject.get(i).getSmid();
            }
            mRelatedTopicsHeader.setVisibility(VISIBLE);
            llReadMoreButtons.setVisibility(View.VISIBLE);
            addReadmoreButtons(xmlObject, readMoreIds);

        } else {
            mRelatedTopicsHeader.setVisibility(GONE);
            llReadMoreButtons.setVisibility(GONE);
        }

    }

    /**
     * Adds readmore buttons, wrapping them into rows that fit the display width
     *
     * @param xmlObject
     * @param readMoreIds
     */
    private void addReadmoreButtons(ArrayList<ReadMoreObject> xmlObject, String[] readMoreIds) {
        // Lays the read-more chips into horizontal rows and starts a new row when the running
        // width reaches the display width.
        LinearLayout ll_read_more = new LinearLayout(mContext);
        int totalWidth = mDisplay.getWidth();
        getResources();
        LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_read_more.setLayoutParams(linearlayout);
        ll_read_more.setOrientation(LinearLayout.HORIZONTAL);

        int horizontalMargin = (int) (mContext.getResources().getDimension(R.dimen.activity_horizontal_margin));

        LinearLayout.LayoutParams textViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParam.setMargins(0, horizontalMargin / 4, horizontalMargin / 2, horizontalMargin / 4);

        int total = 0;
        for (int i = 0; i < xmlObject.size(); i++) {

            final TextView textView = new TextView(mContext);
            // Chip ids are simply 0..n-1 in list order.
            textView.setId(i);
            textView.setTextAppearance(mContext, R.style.text_grey_normal_14_readmore);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", textView);
            final ReadMoreObject tempRmObject = xmlObject.get(i);
            textView.setTag(tempRmObject);
            textView.setLines(1);
            textView.setPadding(horizontalMargin, horizontalMargin / 4, horizontalMargin, horizontalMargin / 4);
            textView.setBackgroundResource(R.drawable.selector_readmore);
            textView.setText(tempRmObject.getText());
            textView.setLayoutParams(textViewLayoutParam);
            // measure(0, 0) measures with unspecified bounds, so the measured width is the chip's
            // natural single-line width.
            textView.measure(0, 0);

            // Each chip counts as its width plus 36 when the margin is 16. Width 1080 with
            // 300-wide chips gives totals 336, 672 and 1008, so three chips share a row and the
            // fourth, reaching 1344, starts a new row with its total reset to 300.
            total += textView.getMeasuredWidth() + (horizontalMargin / 2) * 4 + 4;

            if (total < totalWidth) {
                ll_read_more.addView(textView);
            } else {
                llReadMoreButtons.addView(ll_read_more);

                ll_read_more = new LinearLayout(mContext);
                ll_read_more.setLayoutParams(linearlayout);
                ll_read_more.setOrientation(LinearLayout.HORIZONTAL);

                ll_read_more.addView(textView);
                total = textView.getMeasuredWidth();
            }

            // Chips whose smid is "6" open the company page for their topic key, setting the
            // shared navigation control's business object and id first; all other chips go to
            // readMoreOnClickListener.
            if ("6".equals(readMoreIds[i])) {
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReadMoreObject rObject = (ReadMoreObject) v.getTag();
                        if (!TextUtils.isEmpty(rObject.getSmid())) {
                            CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();
                            companyDetailFragment.setSectionItem(mSectionItem);
                            if (mNavigationControl != null) {
                                mNavigationControl.setBusinessObject(rObject);
                                mNavigationControl.setBusinessObjectId(rObject.getTopickey());
                                if (TextUtils.isEmpty(mNavigationControl.getParentSection())) {
                                    mNavigationControl.setParentSection("article");
                                }
                                companyDetailFragment.setNavigationControl(mNavigationControl);
                            }
                            companyDetailFragment.setCompanyId(rObject.getTopickey());
                            ((BaseActivity) mContext).changeFragment(companyDetailFragment);
                        }
                    }
                });
            } else {

                textView.setOnClickListener(readMoreOnClickListener);
            }

        }
        // The row being filled when the loop ends is only added here.
        llReadMoreButtons.addView(ll_read_more);

        // Related-company feeds are requested only after the chips are in place.
        checkIdSix(xmlObject, readMoreIds);
    }

    /**
     * Checks the Id=6 for Related companies section
     *
     * @param xmlObject
     * @param readMoreIds
     */

    private void checkIdSix(ArrayList<ReadMoreObject> xmlObject, String[] readMoreIds) {
        // Every entry with smid "6" starts its own fetch with its topic key appended, and all
        // responses add to the same lists and container.
        for (int i = 0; i < readMoreIds.length; i++) {
            if ("6".equals(readMoreIds[i])) {
                fetchRelatedCompanies("http://feeds.example/mobileapps/bsensejson?companyid="
                        + xmlObject.get(i).getTopickey());
            }
        }
    }

    /**
     * Fetches related companies for a particular story if exists
     *
     * @param url
     */
    private void fetchRelatedCompanies(String url) {

        // NSE items are drawn as they arrive, while BSE items are only stored until the toggle
        // asks for them. isToBeRefreshed(true) is set on these requests.
        FeedParams relatedStoryparam = new FeedParams(url,
                SensexNiftyModel.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        if (response != null && response instanceof SensexNiftyModel) {

                            SensexNiftyModel.SensexNiftyRoot sensexNiftyRoot = ((SensexNiftyModel) response).getSensexNiftyRoot();
                            if (sensexNiftyRoot != null && sensexNiftyRoot.getSensexNifityItems() != null) {
                                for (SensexNiftyModel.SensexNifityItem sensexNiftyItem : sensexNiftyRoot.getSensexNifityItems()) {
                                    if (sensexNiftyItem != null) {
                                        if ("BSE".equalsIgnoreCase(sensexNiftyItem.getSegment())) {
                                            sensexNiftyItemsBSE.add(sensexNiftyItem);
                                        } else if ("NSE".equalsIgnoreCase(sensexNiftyItem.getSegment())) {
                                            sensexNiftyItemsNSE.add(sensexNiftyItem);
                                            initRelatedCompanyView(sensexNiftyItem);
                                        }
                                    }
                                }

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An error hides the section only when no row has been shown yet.
                        if (showRelatedCompanies == false) {
                            rlRelatedCompaniesParent.setVisibility(View.GONE);
                        }
                    }
                });

        relatedStoryparam.isToBeRefreshed(true);
        FeedManager.getInstance().queueJob(relatedStoryparam);

    }

    /**
     * The first row added makes the section visible; every call appends one more row.
     */
    private void initRelatedCompanyView(SensexNiftyModel.SensexNifityItem sensexNiftyItem) {
        if (showRelatedCompanies == false) {
            showRelatedCompanies = true;
            rlRelatedCompaniesParent.setVisibility(View.VISIBLE);
        }
        RelatedCompanyItemView relatedCompanyItemView = new RelatedCompanyItemView(mContext);
        relatedCompanyItemView.setNavigationControl(mNavigationControl);
        relatedCompanyItemView.initView(sensexNiftyItem);
        llRelatedCompanies.addView(relatedCompanyItemView);

    }

    /**
     * Clears the rows and redraws from the NSE list for "50" or the BSE list for "47"; any other
     * value leaves the section empty.
     */
    private void inflateRelatedCompanyView(String segment) {
        llRelatedCompanies.removeAllViews();
        if ("50".equals(segment)) {
            for (SensexNiftyModel.SensexNifityItem item : sensexNiftyItemsNSE) {
                initRelatedCompanyView(item);
            }
        } else if ("47".equals(segment)) {
            for (SensexNiftyModel.SensexNifityItem item : sensexNiftyItemsBSE) {
                initRelatedCompanyView(item);
            }
        }
    }


    /**
     * Opens the comment list for the bound item with the page's navigation control and section.
     */
    private void readComent() {
        if (mNewsItem != null) {

            CommentFragment commentFragment = new CommentFragment();

            commentFragment.setNavigationControl(mNavigationControl);
            commentFragment.setSectionItem(mSectionItem);
            commentFragment.setNewsItem(mNewsItem);
            ((BaseActivity) mContext).changeFragment(commentFragment);
        }
    }

    /**
     * Asks BaseActivity to log the user in first and opens the comment screen only when the login
     * status is true.
     */
    private void addComment() {
        if (mNewsItem != null) {

            ((BaseActivity) mContext).checkAndDoLogin("", new BaseActivity.OnLoginListener() {
                @Override
                public void loginStatus(boolean status) {

                    if (status) {
                        CommentFragment commentFragment = new CommentFragment();
                        commentFragment.setNavigationControl(mNavigationControl);
                        commentFragment.setSectionItem(mSectionItem);
                        commentFragment.setNewsItem(mNewsItem);
                        ((BaseActivity) mContext).changeFragment(commentFragment);
                    }
                }
            });

        }
    }

    /**
     * Hides the loader and both web sections when columbia ads are disabled or the item has no
     * getWu value.
     */
    private void handleAroundTheWebAndMoreFromWeb() {

        if (RootFeedManager.getInstance().isColumbiaAdEnabled()) {
            if (!TextUtils.isEmpty(mNewsItem.getWu())) {
                Long colombiaAdUnit = Long.parseLong("206462");

            } else {
                loadMoreProgress.setVisibility(GONE);
                llAroundTheWeb.setVisibility(GONE);
                llMoreFromWeb.setVisibility(GONE);
            }
        } else {
            loadMoreProgress.setVisibility(GONE);
            llAroundTheWeb.setVisibility(GONE);
            llMoreFromWeb.setVisibility(GONE);
        }
    }

    /**
     * Onclick handling
     */
    @Override
    public void onClick(View v) {
        // The base class handles the tap first. Teaser, footer and next-story button all ask the
        // fragment for mPosition + 1; only the teaser also sends an analytics event.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.footer_next_story_container:
            case R.id.ll_next_story:
                if (v.getId() == R.id.ll_next_story) {
                    GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Click", "Next Story Static");
                }
                ((StoryPageFragment) mFragment).nextStory(mPosition + 1);
                break;
            case R.id.iv_share:
                // These tags are set by getImageViewForString and getStoryImage. Video and
                // slideshow types first fetch a web url, and every other type is shared right
                // away.
                String url = (String) v.getTag(R.string.url_type);
                String type = (String) v.getTag(R.string.type);
                if ("video".equalsIgnoreCase(type)) {
                    launchVideo(v, url);
                } else if ("slideshow".equalsIgnoreCase(type)) {
                    launchSlideShow(v, url);
                } else {
                    shareImage(v, url);
                }
                break;
            case R.id.dp_slot_item:
                // Only "web" template items with a non-empty getWu open a chrome tab; other dp
                // slot taps do nothing.
                NewsItem tempNewsItem = (NewsItem) v.getTag();
                if ("web".equalsIgnoreCase(tempNewsItem.getTemplate())) {
                    if (!TextUtils.isEmpty(tempNewsItem.getWu())) {
                        ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, tempNewsItem.getWu());
                    }
                }

                break;
            case R.id.mfw_item1:
                moreFromWebClicked(v);
                break;
            case R.id.nextStoryButton:
                ((StoryPageFragment) mFragment).nextStory(mPosition + 1);
                break;
            case R.id.mfw_item2:
                moreFromWebClicked(v);
                break;

        }
    }

    /**
     * Resolves a slideshow feed to the web url of its first item and shares that; an empty list or
     * an error shares nothing.
     */
    private void launchSlideShow(View v, String url) {
        progressDialog = ProgressDialog.show(mContext, "", "Sharing...", true);
        FeedParams slideshowItemParam = new FeedParams(url, SlideshowItemListModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                hideProgressDialog();
                if (response != null && response instanceof SlideshowItemListModel) {
                    SlideshowItemListModel slideshowItemListModel = (SlideshowItemListModel) response;
                    if (slideshowItemListModel.getNewsList() != null && slideshowItemListModel.getNewsList().size() > 0) {
                        String url = ((SlideshowItems) slideshowItemListModel.getNewsList().get(0)).getWebUrl();
                        if (!TextUtils.isEmpty(url)) {
                            shareImage(v, url);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        });

        FeedManager.getInstance().queueJob(slideshowItemParam);
    }

    /**
     * Shares getHl plus the url through the system chooser. With getHl "T", url "U" and caption
     * "C", the body is "T\n\nU\n\nC", but "T\n\nU" for inline images; Utils.getFooterShareText
     * then decorates it. A missing url or getHl hides the tapped icon instead.
     */
    private void shareImage(View view, String url_) {
        hideProgressDialog();
        String type = (String) view.getTag(R.string.type);
        String caption = (mNewsItem.getCaption());
        String hl = (mNewsItem.getHl());
        final String url = url_;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(hl)) {
            try {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", "Central", "Channel");
                // Analytics, Lotame and Urban Airship tags are sent before the chooser opens, and
                // any exception in this block is swallowed.
                if (mContext instanceof BaseActivity) {
                    if (mNavigationControl != null) {
                        ((BaseActivity) mContext).sendLotameEvents("ua", "share:newsreader/" + mNavigationControl.getParentSection());
                    }
                }
                UrbanAirshipManager.getInstance().tag("share");
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, hl);
                String shareBody = hl + "\n\n" + url + (!TextUtils.isEmpty(caption) && !"inside_image".equalsIgnoreCase(type) ? ("\n\n" + caption) : "");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Utils.getFooterShareText(shareBody, false));
                mContext.startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));
            } catch (Exception e) {

            }
        } else {
            view.setVisibility(GONE);
        }
    }


    /**
     * The url comes from the view's tag; an empty tag makes the tap do nothing.
     */
    private void moreFromWebClicked(View v) {
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url)) {
            ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, url);
        }
    }

    /**
     * Shares the story on the chosen channel, fetching the share item first if needed
     */
    public void fetchShareItem(final NewsItem item, final String openedFrom, final String shareMedium) {
        // Offline, only a cached share item can be used, and a snackbar appears otherwise. Online,
        // the cache is used when present; otherwise the share feed url plus the item id is fetched
        // under a progress dialog, shared on arrival and cached for later taps.
        if (!Utils.hasInternetAccess(mContext)) {
            if (shareItem != null) {
                genericSharer(shareItem, openedFrom, shareMedium);
            } else {
                Utils.showMessageSnackbar("No Internet Connectecion", mViewReference);
            }
        } else {

            String smapUrl = RootFeedManager.getInstance().getShareFeedUrl();
            String url = smapUrl + item.getId();
            if (shareItem != null) {
                genericSharer(shareItem, openedFrom, shareMedium);
            } else {
                ((BaseActivity) mContext).showProgressDialog(false,"Loading");
                FeedParams param = new FeedParams(url, ShareItem.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null && response instanceof ShareItem) {
                            ShareItem item = (ShareItem) response;
                            if (item != null) {
                                ((BaseActivity) mContext).hideProgressDialog();
                                genericSharer(item, openedFrom, shareMedium);

                                setShareItem(item);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error is", "" + error.getMessage());
                        ((BaseActivity) mContext).hideProgressDialog();
                    }
                });
                FeedManager.getInstance().queueJob(param);
            }
        }
    }

    public void setShareItem(ShareItem item) {
        this.shareItem = item;
    }

    /**
     * Dispatches to the ShareManager method matching openedFrom and passes the share item's text
     * for that channel; an unmatched key shares nothing. The Google Plus key is sent through
     * shareOnMail.
     */
    public void genericSharer(ShareItem item, String openedFrom, String shareMedium) {
        switch (openedFrom) {
            case "SHARETYPE_WHATSAPP":
                ShareManager.getInstance().shareOnWhatsapp(mContext, mNewsItem.getHl(), item.getWa(), true, "article", shareMedium);
                break;
            case "SHARETYPE_TWITTER":
                ShareManager.getInstance().shareOnTwitter(mContext, mNewsItem.getHl(), item.getTwt(), true, "article", shareMedium);
                break;
            case "SHARETYPE_SMS":
                ShareManager.getInstance().shareOnSms(mContext, mNewsItem.getHl(), item.getSms(), "article", shareMedium);
                break;
            case "SHARETYPE_GOOGLE_PLUS":
                ShareManager.getInstance().shareOnMail(mContext, mNewsItem.getHl(), item.getGp(), shareMedium);
                break;
            // Facebook gets footer text built from getHl, a newline and getWu, plus getIm for the
            // image.
            case "SHARETYPE_FACEBOOK":
                ShareManager.getInstance().shareWithFB(mContext, item.getFb(), mNewsItem.getHl(), Utils.getFooterShareText(mNewsItem.getHl() + "\n" + mNewsItem.getWu(), true), mNewsItem.getIm(), "article", shareMedium);
                break;
        }
    }

    /**
     * Handles add and read comment clicks
     */

    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        // Each tap sends its Lotame event before acting, so the event is recorded even when no
        // item is bound or login fails.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addComment:
                    ((BaseActivity) mContext).sendLotameEvents("comment.add");
                    addComment();

                    break;
                case R.id.readComment:

                    ((BaseActivity) mContext).sendLotameEvents("comment.read");

                    readComent();

                    break;

            }
        }
    };

    /**
     * Index 0 of the toggle draws the NSE list ("50") and any other index draws the BSE list
     * ("47").
     */
    private NseBseCompoundButton.OnCheckChangedListener onCheckChangedListener = new NseBseCompoundButton.OnCheckChangedListener() {
        @Override
        public void onCheckChanged(int id) {
            if(id == 0){
                inflateRelatedCompanyView("50");
            }else{
                inflateRelatedCompanyView("47");
            }
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every share path needs the bound item, so taps before binding are ignored.
            if (mNewsItem == null)
                return;
            switch (v.getId()) {
                case R.id.share_whatsapp:
                    // Footer and top icons call the same share flow; the medium label is the only
                    // difference between them.
                    fetchShareItem(mNewsItem, "SHARETYPE_WHATSAPP", "On Page Footer");
                    break;
                case R.id.share_twitter:
                    fetchShareItem(mNewsItem, "SHARETYPE_TWITTER", "On Page Footer");

                    break;
                case R.id.share_facebook:
                    fetchShareItem(mNewsItem, "SHARETYPE_FACEBOOK", "On Page Footer");
                    break;
                case R.id.share_sms:
                    fetchShareItem(mNewsItem, "SHARETYPE_SMS", "On Page Footer");
                    break;
                case R.id.share_mail:
                    fetchShareItem(mNewsItem, "SHARETYPE_GOOGLE_PLUS", "On Page Footer");
                    break;
                case R.id.iv_ripple:
                    if (mNewsItem != null) {
                        QuickReadFragment mQuickReadDialog = new QuickReadFragment();
                        if (!TextUtils.isEmpty(mNewsItem.getSectionName())) {
                            mQuickReadDialog.setSectionName(mNewsItem.getSectionName());
                        }
                        mQuickReadDialog.setQuickReadUrl(mContext, mNewsItem.getQuickReadUrl());
                        mQuickReadDialog.setNavigationControl(mNavigationControl);
                        mQuickReadDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "quick_read");

                    }
                    break;

                case R.id.share_whatsapp_top:
                    fetchShareItem(mNewsItem, "SHARETYPE_WHATSAPP", "On Page");
                    break;
                case R.id.share_twitter_top:
                    fetchShareItem(mNewsItem, "SHARETYPE_TWITTER", "On Page");

                    break;
                case R.id.share_facebook_top:
                    fetchShareItem(mNewsItem, "SHARETYPE_FACEBOOK", "On Page");
                    break;
                case R.id.share_sms_top:
                    fetchShareItem(mNewsItem, "SHARETYPE_SMS", "On Page");
                    break;
                case R.id.share_mail_top:
                    fetchShareItem(mNewsItem, "SHARETYPE_GOOGLE_PLUS", "On Page");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the table layout of the inflated view with the rows and cells of an html table,
     * giving border cells matching backgrounds.
     */
    private void parseHTMLTable(View toolbar, String table_str) {
        // Fills the table layout from td cells of every tr found inside table elements, so th
        // cells are skipped. Each cell's background is chosen by its position, which draws the
        // border of the whole grid.
        TableLayout ll = (TableLayout) toolbar.findViewById(R.id.ll_table);

        Document doc = Jsoup.parse(table_str);
        org.jsoup.select.Elements r = doc.select("table");
        // 10dp of padding on all four sides of every cell.
        int leftRightCellPadding = Utils.convertDpToPixelInt(10, mContext);

        r = r.select("tr");
        int numberRows = r.size();

        for (int i = 0; i < numberRows; i++) {
            TableRow row = new TableRow(mContext);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            org.jsoup.select.Elements td = r.get(i).select("td");
            int numberCol = td.size();

            for (int j = 0; j < numberCol; j++) {
                String c = td.get(j).text();

                TextView tv = new TextView(mContext);
                TableRow.LayoutParams trparam = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                tv.setPadding(leftRightCellPadding, leftRightCellPadding, leftRightCellPadding, leftRightCellPadding);
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(trparam);
                tv.setText(c);
                tv.setTextColor(Color.BLACK);

                // Corners are checked before edges. In a 3x3 grid (0,0) gets left_top, (0,2)
                // top_right, (2,0) left_bottom, (2,2) right_bottom, the other edge cells get left,
                // right_line, top_line or bottom_line, and the center gets rect_box. In a one-row
                // table the first cell takes left_top, because that branch is tested first.
                if (i == 0 && j == 0) {
                    tv.setBackgroundResource(R.drawable.left_top);
                } else if (i == (numberRows - 1) && j == 0) {
                    tv.setBackgroundResource(R.drawable.left_bottom);
                } else if (i == 0 && j == (numberCol - 1)) {
                    tv.setBackgroundResource(R.drawable.top_right);
                } else if (i == (numberRows - 1) && j == (numberCol - 1)) {
                    tv.setBackgroundResource(R.drawable.right_bottom);
                } else if (j == 0) {
                    tv.setBackgroundResource(R.drawable.left);
                } else if (j == (numberCol - 1)) {
                    tv.setBackgroundResource(R.drawable.right_line);
                } else if (i == 0) {
                    tv.setBackgroundResource(R.drawable.top_line);
                } else if (i == (numberRows - 1)) {
                    tv.setBackgroundResource(R.drawable.bottom_line);
                } else {
                    tv.setBackgroundResource(R.drawable.rect_box);
                }

                row.addView(tv);
            }
            ll.addView(row);
        }
    }
}
