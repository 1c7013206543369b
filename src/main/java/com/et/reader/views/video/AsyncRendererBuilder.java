package com.et.reader.views.video;

import android.content.Context;

import com.google.android.exoplayer.e.b;
import com.google.android.exoplayer.e.c;
import com.google.android.exoplayer.e.e;
import com.google.android.exoplayer.e.h;
import com.google.android.exoplayer.e.i;
import com.google.android.exoplayer.f_2;
import com.google.android.exoplayer.g.l;
import com.google.android.exoplayer.h.j;
import com.google.android.exoplayer.n;
import com.google.android.exoplayer.o;
import com.google.android.exoplayer.r;
import com.google.android.exoplayer.y;

import java.io.IOException;

/**
 * Fetches the playlist at url asynchronously, then builds the video and audio renderers from the
 * parsed manifest.
 */
public class AsyncRendererBuilder implements j.b<h> {

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * 254 segments of 64 KiB give a sample buffer of 254 * 65536 = 16,646,144 bytes.
     */
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private final j<h> playlistFetcher;
    private String url;
    private String userAgent;
    private VideoView player;
    private Context mContext;
    public AsyncRendererBuilder(Context context, String userAgent, String url, VideoView player) {
        this.mContext = context;
        this.userAgent = userAgent;
        this.url = url;
        this.player = player;
        i mediaPlaylistParser = new i();
        playlistFetcher = new j<>(url, new l(mContext,userAgent), mediaPlaylistParser);
    }

    public void init() {
        // Callbacks arrive on the player's main looper, so onSingleManifest runs on that thread.
        playlistFetcher.a(player.getMainHandler().getLooper(), this);
    }



    @Override
    public void onSingleManifest(h manifest) {
        f_2 loadControl = new f_2(new com.google.android.exoplayer.g.i(BUFFER_SEGMENT_SIZE));
        com.google.android.exoplayer.g.j bandwidthMeter = new com.google.android.exoplayer.g.j();
        c hlsChunkSource;

        com.google.android.exoplayer.e.l mLibDataSource = new com.google.android.exoplayer.e.l();

        // The cast result is not used; every manifest type takes the same path below.
        if(manifest instanceof e) {
            e dashManifest=(e) manifest;

        }
        l mDataSource = new l(mContext, bandwidthMeter, userAgent);

        hlsChunkSource = new c(true, mDataSource, manifest, b.a(mContext), bandwidthMeter, mLibDataSource,
                1);

        com.google.android.exoplayer.e.j hlsSampleSource = new com.google.android.exoplayer.e.j(hlsChunkSource, loadControl,
                MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE);

        y[] renderers = new y[]{new r(mContext, hlsSampleSource, o.a, 1),
                new n(hlsSampleSource, o.a)};

        // Index 0 is the video renderer and index 1 the audio renderer; both share one sample
        // source.
        player.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * A playlist load failure is ignored, so onRenderers is never called and playback does not
     * start.
     */
    @Override
    public void onSingleManifestError(IOException e) {

    }
}
