package com.et.reader.views.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.d.h;
import com.google.android.exoplayer.g.i;
import com.google.android.exoplayer.g.j;
import com.google.android.exoplayer.g.l;
import com.google.android.exoplayer.n;
import com.google.android.exoplayer.o;
import com.google.android.exoplayer.r;
import com.google.android.exoplayer.y;

public class VideoRendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * 256 segments of 64 KiB give 256 * 65536 = 16,777,216 bytes of sample buffer.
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
        // Allocator hands out buffer memory in 64 KiB segments.
        i allocator = new i(BUFFER_SEGMENT_SIZE);
        // Build the video and audio renderers.
        Handler mainHandler = player.getMainHandler();
        // Bandwidth events go to the player's main handler with no listener attached.
        j bandwidthMeter = new j(mainHandler, null);
        l dataSource = new l(mContext, bandwidthMeter,
                userAgent);
        // Plays a single uri directly, with no playlist fetch before renderers are built.
        h sampleSource = new h(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        r videoRenderer = new r(mContext, sampleSource, o.a,
                1, 5000L);
        n audioRenderer = new n(sampleSource, o.a, null, true);

        // Invoke the callback.
        y[] renderers = new y[2];
        // Video goes at index 0 and audio at index 1; the player relies on this order.
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        player.onRenderers(renderers, bandwidthMeter);
    }

}
