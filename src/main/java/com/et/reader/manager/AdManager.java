/*
 * Decides which section ads are shown and how. Header and footer ads are requested through
 * LibAdManager when a SectionItem carries a URL and RootFeedManager enables that slot; the
 * returned view goes into a container the caller supplies, and otherwise the container is cleared
 * and hidden. Footer ads are swapped in with an animation, and each placement first checks that
 * the container's ad_tag still matches the hash code of the activity's current fragment.
 * Interstitial requests pass through a frequency gate built from a static per-process counter, a
 * first-launch flag and a last-accepted time kept in shared preferences.
 */
package com.et.reader.manager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.models.SectionItem;
import com.et.reader.util.PreferenceKeys;
import com.et.reader.util.Utils;

public class AdManager {

    /**
     * Ad feature flag.
     */
    public static final boolean IS_AD_ENABLED = true;
    private static final boolean IS_AD_LOGS_ENABLED = false;
    private static final boolean IS_AD_TOAST_ENABLED = false;

    /**
     * Lazily created single instance returned by getInstance, so the URL fields and interstitial
     * state below are shared by every caller and overwritten by each serve call.
     */
    private static AdManager mAdManager;
    private static final String LOG_TAG = AdManager.class.getName();
    private String topAdUrl;
    private String footerAdUrl;
    private String interstitialAdUrl;
    private boolean isInterstitialOpened = false;
    /**
     * Counts the interstitial requests rejected since the last accepted one. It is static, so it
     * lasts for the process and is reset only in resetInterstitialCountTime.
     */
    private static int mICount = 0;

    /**
     * Interstitial request state. serveInterstitialAd moves it from "loaded" to "loading" only
     * while no interstitial is open and it still reads "loaded", compared ignoring case.
     */
    private String loadingStatus = "loaded";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AdManager getInstance() {
        if (mAdManager == null)
            mAdManager = new AdManager();
        return mAdManager;
    }

    /**
     * This Method(removeTopAds) is used to remove the current ads.
     *
     * @param adContainer
     */
    public void removeTopAds(final ViewGroup adContainer) {
        // Empties and hides the container without checking any section or feed setting.
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }

    /**
     * This Method(serveTopAd) is used to load the header ad of a section.
     *
     * @param context
     * @param sectionItem
     * @param adContainer
     */
    public void serveTopAd(Context context, SectionItem sectionItem,
                           final ViewGroup adContainer) {

        // A missing section returns early and leaves the container as it was, so an ad from an
        // earlier section stays visible.
        if (sectionItem == null) {
            return;
        }

        log("Section = " + sectionItem.getTemplate() + " Top Ad Url -> " + sectionItem.getHeaderAd());

        topAdUrl = sectionItem.getHeaderAd();

        // The header slot is filled only when the section has a header ad URL and the root feed
        // enables header ads; if either fails, the container is cleared and hidden.
        if (!TextUtils.isEmpty(topAdUrl) && RootFeedManager.getInstance().isHeaderAdEnabled()) {

            LibAdManager.getInstance().loadAd(context, topAdUrl, null,
                    new LibAdManager.AdManagerListener() {
                        @Override
                        public void AdLoaded(View view) {
                            // This null check only guards the callback. The else branch below uses
                            // adContainer directly, so callers must pass a non-null container.
                            if (adContainer != null) {
                                //Removing old ads before adding new ads.
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.addView(view);
                            }
                        }

                        // A failed load changes nothing, so whatever the container already showed
                        // stays in place.
                        @Override
                        public void AdFailed(final int errorCode) {
                        }
                    }, new Object());
        } else {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This Method(serveFooterAd) is used to load the footer ad of a section.
     *
     * @param context
     * @param sectionItem
     * @param adContainer
     * @param id
     */
    public void serveFooterAd(final Context context, SectionItem sectionItem,
                              final ViewGroup adContainer, int id) {

        if (sectionItem == null) {
            return;
        }

        // Stores the caller's id on the container under ad_tag. The placement code later compares
        // it with the current fragment's hashCode and drops the ad when they differ.
        adContainer.setTag(R.id.ad_tag, Integer.valueOf(id));

        log("Section = " + sectionItem.getTemplate() + " Bottom Ad Url -> " + sectionItem.getFooterAd());

        //Footer container
        footerAdUrl = sectionItem.getFooterAd();

        if (!TextUtils.isEmpty(footerAdUrl) && RootFeedManager.getInstance().isFooterAdEnabled()) {

            LibAdManager.getInstance().loadAd(context, footerAdUrl, null,
                    new LibAdManager.AdManagerListener() {
                        @Override
                        public void AdLoaded(final View view) {

                            // The context must be a BaseActivity, since it is cast here and in
                            // every tag check; any other Context throws ClassCastException when
                            // the ad arrives.
                            BaseFragment fragment = ((BaseActivity) context).getCurrentFragment();

                            // While the current fragment is a TabbedFragment in daily brief view,
                            // a loaded footer ad is discarded and the container hidden.
                            if ((fragment instanceof TabbedFragment)
                                    && ((TabbedFragment) fragment).isDailyBriefView()) {
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.GONE);
                            } else {

                                if (adContainer != null) {
                                    adContainer.setVisibility(View.VISIBLE);
                                    // Stops any animation still running on the container so the
                                    // new one starts from a clean state.
                                    adContainer.clearAnimation();

                                    // A container measured taller than 10 pixels takes the replace
                                    // path (isViewAdded true, or shrink then grow). A smaller one,
                                    // such as one never laid out, takes the plain show path.
                                    if (adContainer.getMeasuredHeight() > 10) {

                                        // SDK_INT strictly above HONEYCOMB means API 12 and up use
                                        // the property animators in animateView; older devices
                                        // fall back to XML view animations.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            animateView(context, view, 400, true, adContainer);
                                        } else {
                                            Animation shrinkAnim = AnimationUtils.loadAnimation(context
                                                    , R.anim.shrink_to_middle);
                                            // The new ad is attached only after the shrink ends,
                                            // and only if the container still belongs to the
                                            // current fragment; otherwise the container is left
                                            // empty.
                                            shrinkAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    adContainer.removeAllViews();
                                                    if (adContainer.getTag(R.id.ad_tag).equals(((BaseActivity) context).getCurrentFragment().hashCode())) {
                                                        adContainer.addView(view);
                                                        Animation growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                                                        adContainer.startAnimation(growAnim);
                                                    }
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                            adContainer.startAnimation(shrinkAnim);
                                        }

                                    } else {
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            animateView(context, view, 400, false, adContainer);
                                        } else {
                                            Animation growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                                            //Removing old ads before adding new ads.
                                            adContainer.removeAllViews();
                                            // Old views are removed even when the tag no longer
                                            // matches, so a stale load leaves the container empty
                                            // but visible.
                                            if (adContainer.getTag(R.id.ad_tag).equals(((BaseActivity) context).getCurrentFragment().hashCode())) {
                                                adContainer.addView(view);
                                                adContainer.startAnimation(growAnim);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Failures are ignored, and the container keeps its previous content and
                        // visibility.
                        @Override
                        public void AdFailed(int errorCode) {
                        }
                    }, new Object());
        } else {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This Method(serveInterstitialAd) is used to Load ads as Interstitial Ads.
     * Only logging to handle interstitial implementation.
     * @param context
     * @param sectionItem
     */
    //Interstitial
    public void serveInterstitialAd(final Context context, SectionItem sectionItem) {
        // A null section skips the frequency check, so it neither counts toward mICount nor resets
        // the stored time.
        if (sectionItem == null) {
            return;
        }

        // Check for preconditions of interstitial count, time, etc
        final boolean isValidRequest = checkValidInterstitialRequest(context);
        // The gate runs before the URL and the feed switch are read. A request therefore updates
        // the count or the stored time even when the section has no interstitial URL or
        // interstitials are turned off.
        if (!isValidRequest) {
            return;
        }

        interstitialAdUrl = sectionItem.getInterstitialAd();
        if (!TextUtils.isEmpty(interstitialAdUrl) && RootFeedManager.getInstance().isInterstitialsAdEnabled()) {

            log("Section = " + sectionItem.getTemplate() + " Interstitial Ad Url -> " + sectionItem.getInterstitialAd());

            if (!isInterstitialOpened && "loaded".equalsIgnoreCase(loadingStatus)) {
                loadingStatus = "loading";
            } else
                return;
        }
    }

    /**
     *
     * Function which has logic for Interstitial frequencies.
     * @param context
     * @return true if an interstitial should be served; false otherwise
     */
    private boolean checkValidInterstitialRequest(Context context) {
        // A request is accepted by the first-launch rule or else by the repeat rule; a rejection
        // adds one to mICount, and an acceptance resets the count, the flag and the time. Example
        // with a threshold count of 3 and 15 minutes, once the flag is cleared: requests seeing
        // counts 0, 1 and 2 are rejected. The fourth sees 3 and passes only if 15 minutes have
        // passed since the stored time; otherwise the count keeps rising.
        boolean isValidInterstitialRequest = false;
        boolean isFirstTimeAppLaunch = firstTimeAppLaunchLogic(context);
        if (isFirstTimeAppLaunch) {
            isValidInterstitialRequest = true;
        } else {
            isValidInterstitialRequest = nextTimeAppLaunchLogic(context);
            if (!isValidInterstitialRequest) {
                isValidInterstitialRequest = false;
                mICount++;
            } else {
                isValidInterstitialRequest = true;
            }
        }

        // Reset Interstitial state in SharedPreferences
        if (isValidInterstitialRequest) {
            // Only an accepted request rewrites the preferences, so the time window is measured
            // from the last accepted request, not from the last attempt.
            resetInterstitialCountTime(context);
        }
        return isValidInterstitialRequest;
    }

    /**
     * Logic applied here for 1st time App opening
     * @param context
     * @return
     */
    private boolean firstTimeAppLaunchLogic(Context context) {
        // True only while the first-time flag is still set and the session count has reached the
        // threshold. With a threshold of 0, the very first request passes.
        return Utils.getBooleanDataFromSharedPref(context, PreferenceKeys.IS_INTERSTITIAL_FIRST_TIME)
                && !isInterstitialCountUnderThershold();
    }

    /**
     *Logic applied here to check interstitial
     * @param context
     * @return true if an interstitial should be served; false otherwise
     */
    private boolean nextTimeAppLaunchLogic(final Context context) {
        // All three must hold: the first-time flag is cleared, the count is at or above the
        // threshold, and the time window has elapsed.
        return !Utils.getBooleanDataFromSharedPref(context,
                PreferenceKeys.IS_INTERSTITIAL_FIRST_TIME)
                && !isInterstitialCountUnderThershold()
                && !isInterstitialTimeUnderThershold(context);
    }

    /**
     * Returns if the current session's Interstitial count is below the thershold or not.
     * @return true if session's Interstitial count is below the thershold; false otherwise
     */
    private boolean isInterstitialCountUnderThershold() {
        // The threshold is read from the root feed on each call, so a changed feed value applies
        // at once.
        return mICount < RootFeedManager.getInstance().getInterstitialThresholdCount();
    }

    /**
     * Returns if the thershold time since the last interstitial has not passed yet.
     * @return true if the thershold time has not passed yet; false otherwise
     */
    private boolean isInterstitialTimeUnderThershold(final Context context) {
        String pastIntTime = Utils.getStringPreferences(context,
                PreferenceKeys.SHARED_PREFERENCE_15MIN_INTERSTTIAL);
        if (!TextUtils.isEmpty(pastIntTime)) {
            // The stored value must be a decimal millisecond count as written by
            // resetInterstitialCountTime; other text makes Long.parseLong throw
            // NumberFormatException. An empty value counts as the window having passed.
            long timeLong = Long.parseLong(pastIntTime);
            // With a threshold of 15 minutes the window is 15*60*1000 = 900000 ms, so a time
            // stored at T blocks requests until System.currentTimeMillis() reaches T + 900000.
            return (System.currentTimeMillis()
                    < timeLong + RootFeedManager.getInstance().getInterstitialThresholdMinutes()*60*1000L);
        } else {
            return false;
        }
    }

    /**
     * This function is used to reset the interstitial time and count.
     * @param context
     */
    private void resetInterstitialCountTime(final Context context) {
        // Clears the session count, marks the first launch as used, and stores the current time as
        // a decimal string that isInterstitialTimeUnderThershold reads back.
        mICount = 0;
        Utils.addBooleanToSharedPref(context, PreferenceKeys.IS_INTERSTITIAL_FIRST_TIME, false);
        Utils.writeToPreferences(context, PreferenceKeys.SHARED_PREFERENCE_15MIN_INTERSTTIAL
                , String.valueOf(System.currentTimeMillis()));
    }

    /**
     * This function is used to display the animation.
     * It is used to remove old ad and display a new ad.
     *
     * @param context
     * @param mView
     * @param duration
     * @param isViewAdded
     * @param adContainer
     */
    public void animateView(final Context context, final View mView, final int duration, final boolean isViewAdded,
                            final ViewGroup adContainer) {
        // The container is emptied before the tag check, so on a mismatch it is left empty and no
        // animation runs.
        adContainer.removeAllViews();
        if (!adContainer.getTag(R.id.ad_tag).equals(((BaseActivity) context).getCurrentFragment().hashCode())) {
            return;
        }
        // The new view is attached before any animation runs, so the flip-out below plays on the
        // incoming ad itself.
        adContainer.addView(mView);

        // Both animators are loaded from XML and cast to ObjectAnimator, so each resource must
        // define a single objectAnimator. Both target the new view with the same duration, 400 ms
        // from the footer path.
        ObjectAnimator animFlipIn = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.ad_flipping_in);
        animFlipIn.setTarget(mView);
        animFlipIn.setDuration(duration);

        ObjectAnimator animFlipOut = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.ad_flipping_out);
        animFlipOut.setTarget(mView);
        animFlipOut.setDuration(duration);

        AnimatorSet flipInAnimation = new AnimatorSet();
        ObjectAnimator fadeOutForOutAnim = ObjectAnimator.ofFloat(mView, "alpha", 1, 0.2f);
        fadeOutForOutAnim.setDuration(duration);
        flipInAnimation.play(animFlipIn);

        final AnimatorSet flipOutAnimation = new AnimatorSet();
        ObjectAnimator fadeInForFlipOutAnimation = ObjectAnimator.ofFloat(mView, "alpha", 1);
        fadeInForFlipOutAnimation.setDuration(duration);
        flipOutAnimation.play(animFlipOut);

        // When isViewAdded is true, the view is detached and reattached after the flip-out, again
        // only if the tag still matches the current fragment.
        flipOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isViewAdded) {
                    adContainer.removeAllViews();
                    if (adContainer.getTag(R.id.ad_tag).equals(((BaseActivity) context).getCurrentFragment().hashCode())) {
                        adContainer.addView(mView);
                    }
                }
                // flipIn always follows flipOut on the same view, whatever isViewAdded is.
                flipInAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Only the flip-out set is started here; the flip-in set runs from its end listener.
        flipOutAnimation.start();
    }

    /**
     * Discards the message, so the log calls in this class produce no output.
     */
    private void log(String message) {
    }

}
