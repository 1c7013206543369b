/*
 * Builds a video renderer and an audio renderer for a single media URI read through an extractor,
 * with no playlist step, and hands them to the player. All the work happens synchronously in init,
 * and the bandwidth meter built there goes to the player along with the renderers.
 */
package com.et.reader.views.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

public class VideoRendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * With 64 KiB segments, the sample source may buffer 256 × 65,536 = 16,777,216 bytes, 16 MiB.
     */
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private Context mContext;
    private VideoView player;
    private Uri uri;
    private String userAgent;

    public VideoRendererBuilder(Context context, String userAgent, Uri uri, VideoView player) {
        this.mContext = context;
        this.userAgent = userAgent;
        this.uri = uri;
        this.player = player;
    }

    public void init() {
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        // Build the video and audio renderers.
        Handler mainHandler = player.getMainHandler();
        // The meter is built with the player's main handler but no event listener.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, null);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(mContext, bandwidthMeter,
                userAgent);
        // Video and audio share this one sample source, which reads the URI through the
        // bandwidth-metered data source.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        // 5000L is the video renderer's allowed joining time in milliseconds.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource, MediaCodecSelector.DEFAULT,
                1, 5000L);
        // The null argument gives no DRM session manager.
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT, null, true);

        // Invoke the callback.
        TrackRenderer[] renderers = new TrackRenderer[2];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        player.onRenderers(renderers, bandwidthMeter);
    }

}
