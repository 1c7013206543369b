/*
 * Plays a video passed in through intent extras in a VideoView. A direct VideoUrl extra takes
 * priority. Otherwise a VideoDetailUrl is either played directly when it contains ".mp4" or
 * fetched as a VideoDetail feed whose item supplies the stream URL. The player is released in
 * onPause and rebuilt in onResume, so playback follows the activity's foreground state.
 */
package com.et.reader.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.VideoDetail;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.views.video.VideoView;

public class VideoViewActivity extends AppBaseActivity {
    private VideoView videoView;
    private NavigationControl mNavigationControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        mContext = this;
        String videoUrl = getIntent().getStringExtra("VideoUrl");

        if (getIntent() != null) {
            mNavigationControl = (NavigationControl) getIntent().getSerializableExtra("navigationIntent");
        }
        String videoDetailUrl = getIntent().getStringExtra("VideoDetailUrl");
        boolean mislivetv = getIntent().getBooleanExtra("IsLiveTV", false);
        videoView = (VideoView) findViewById(R.id.videoView);
        // With VideoUrl set, VideoDetailUrl is ignored even if present; with neither set, no URL
        // is given to the view.
        if (!TextUtils.isEmpty(videoUrl)) {
            // Only this path passes true as the second argument; both detail paths pass false.
            videoView.setVideoUrl(videoUrl, true);
            populateView();
        } else if (!TextUtils.isEmpty(videoDetailUrl)) {
            getVideoUrl(videoDetailUrl, mislivetv);
        }

        // Tags live.tv.launch through UrbanAirshipManager on every creation, whichever extra was
        // used.
        UrbanAirshipManager.getInstance().tag("live.tv.launch");
    }

    /**
     * Called only after a URL has been set on the view; it also registers the lhs/livetv section
     * with ChartBeatManager.
     */
    private void populateView() {
        videoView.initView();
        ChartBeatManager.getInstance().setChartBeatSectionsOnly("lhs/livetv", mContext);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and rebuilds the player after onPause has called killPlayer.
        videoView.initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.killPlayer();
    }

    private void getVideoUrl(String videoDetailUrl, final boolean isLiveTv) {
        // A URL containing ".mp4" anywhere, such as .../clip.mp4?x=1, is treated as a playable
        // file and skips the feed request.
        if (!TextUtils.isEmpty(videoDetailUrl) && videoDetailUrl.contains(".mp4")) {
            videoView.setVideoUrl(videoDetailUrl, false);
            populateView();
        } else {
            // Otherwise the URL is queued on FeedManager to be parsed into VideoDetail. Playback
            // starts only if the response is a VideoDetail whose item has a non-empty video URL.
            FeedParams feedParams = new FeedParams(videoDetailUrl, VideoDetail.class, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    if (response != null && response instanceof VideoDetail) {
                        VideoDetail videoDetail = (VideoDetail) response;
                        if (videoDetail != null && videoDetail.getVideoItem() != null) {
                            String url = videoDetail.getVideoItem().getVideoUrl();
                            if (!TextUtils.isEmpty(url)) {
                                videoView.setVideoUrl(url, false);
                                populateView();
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            FeedManager.getInstance().queueJob(feedParams);
        }
    }
}
