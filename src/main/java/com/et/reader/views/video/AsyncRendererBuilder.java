/*
 * Loads an HLS playlist once, then builds a video renderer and an audio renderer over one shared
 * HLS sample source and hands them to the player. The constructor only prepares the fetcher. init
 * starts the load on the looper of the player's main handler, and ManifestFetcher then calls
 * onSingleManifest or onSingleManifestError. The context and user agent serve both the playlist
 * load and the data source for media segments.
 */
package com.et.reader.views.video;

import android.content.Context;

import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

import java.io.IOException;

public class AsyncRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * The sample source's buffer is this count times the segment size: 254 × 65,536 = 16,646,144
     * bytes.
     */
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private final ManifestFetcher<HlsPlaylist> playlistFetcher;
    private String url;
    private String userAgent;
    private VideoView player;
    private Context mContext;
    public AsyncRendererBuilder(Context context, String userAgent, String url, VideoView player) {
        this.mContext = context;
        this.userAgent = userAgent;
        this.url = url;
        this.player = player;
        HlsPlaylistParser mediaPlaylistParser = new HlsPlaylistParser();
        playlistFetcher = new ManifestFetcher<>(url, new DefaultUriDataSource(mContext,userAgent), mediaPlaylistParser);
    }

    public void init() {
        // Nothing plays until this is called. The callbacks run on this handler's looper, so
        // onRenderers and onPlayerError reach the player on that thread.
        playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
    }



    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
        // The allocator hands out 64 KiB blocks, and this load control governs how far ahead the
        // sample source buffers.
        DefaultLoadControl loadControl = new DefaultLoadControl(new com.google.android.exoplayer.upstream.DefaultAllocator(BUFFER_SEGMENT_SIZE));
        com.google.android.exoplayer.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer.upstream.DefaultBandwidthMeter();
        HlsChunkSource hlsChunkSource;

        com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider mLibDataSource = new com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider();

        if(manifest instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist dashManifest=(HlsMasterPlaylist) manifest;

        }
        // One bandwidth meter is shared by this data source, the chunk source and the player, so
        // throughput measured on segment downloads is what the chunk source sees.
        DefaultUriDataSource mDataSource = new DefaultUriDataSource(mContext, bandwidthMeter, userAgent);

        hlsChunkSource = new HlsChunkSource(true, mDataSource, manifest, DefaultHlsTrackSelector.newDefaultInstance(mContext), bandwidthMeter, mLibDataSource,
                1);

        com.google.android.exoplayer.hls.HlsSampleSource hlsSampleSource = new com.google.android.exoplayer.hls.HlsSampleSource(hlsChunkSource, loadControl,
                MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE);

        // Both renderers read from the same sample source; video is first in the array and audio
        // second.
        TrackRenderer[] renderers = new TrackRenderer[]{new MediaCodecVideoTrackRenderer(mContext, hlsSampleSource, MediaCodecSelector.DEFAULT, 1),
                new MediaCodecAudioTrackRenderer(hlsSampleSource, MediaCodecSelector.DEFAULT)};

        player.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * A playlist load failure never reaches onRenderers, so it goes to the player's error path.
     */
    @Override
    public void onSingleManifestError(IOException e) {
        player.onPlayerError(new ExoPlaybackException(e));
    }
}
