/*
 * Embeds an ExoPlayer video player in a custom view with a surface, a loading spinner, a
 * play/pause overlay, a seek bar and elapsed and total timers. A caller stores the URL with
 * setVideoUrl and then calls initView. That stops any audio playing in the shared media player,
 * creates a fresh ExoPlayer, hands renderer construction to a live or on-demand builder, and
 * requests audio focus. onRenderers then attaches the surface, prepares the player and starts
 * playback. Player callbacks drive the spinner and overlay, a handler refreshes the on-demand
 * timer every 200 ms, and killPlayer releases the player, drops audio focus and cancels pending
 * handler work.
 */
package com.et.reader.views.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.framework.GaanaMediaPlayer;
import com.et.reader.framework.PlayerCommandsManager;
import com.et.reader.models.PropertiesModel;
import com.et.reader.util.Segement;
import com.et.reader.views.BaseView;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;

import java.util.concurrent.TimeUnit;

public class VideoView extends BaseView implements AudioManager.OnAudioFocusChangeListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExoPlayer.Listener{


    private static final String TAG = VideoView.class.getName();
    /**
     * Renderer slot count; the same value is passed as a literal to ExoPlayer.Factory.newInstance,
     * and onRenderers treats slot 0 (TYPE_VIDEO) as the video renderer.
     */
    public static final int RENDERER_COUNT = 2 ;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    /**
     * Created in init on the constructing thread; it carries both the repeating timer refresh and
     * the delayed hiding of the play/pause button, and killPlayer cancels both.
     */
    private Handler mainHandler;


    // UI
    private FrameLayout mVideoViewLayout;
    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;
    private ImageView mPausePlayButton ;
    private TextView mTotalTime , mCurrentTime ;
    private SeekBar mSeekBar;
    private LinearLayout mTimerLayout;

    private ExoPlayer player;
    private PlayerControl playerControl;
    private TrackRenderer videoRenderer;


    private String mVideoUrl ;
    /**
     * Kept in step by the setVisibility override; while true, initView does not start playback.
     */
    private boolean isVisibilityGone ;
    private boolean isLiveTv ;

    private String userAgent;

    private ImageButton rotate,close;
    private boolean isPausedOnAudioFocus ;  //indicates that player is paused because of AUDIO focus CHANGE
    /**
     * Set only by the user's toggle; onPlayerStateChanged re-pauses whenever the player reaches
     * READY again, so a user pause survives rebuffering.
     */
    private boolean isPausedManually ;

    private View viewReference = null;
    private AudioManager mAudioManager;

    /**
     * Posted with a 2000 ms delay by the tap handlers; removing it before reposting restarts the
     * countdown instead of stacking hides.
     */
    private Runnable hidePlayPauseRunnable = new Runnable() {
        @Override
        public void run() {
            hidePlayPauseButton();
        }
    };
    /**
     * Splits milliseconds into hh.mm.ss by subtracting whole hours from minutes and whole minutes
     * from seconds, e.g. 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, so
     * "01.02.05".
     */
    private Runnable updateTimerRunnable = new Runnable() {
        @Override
        public void run() {

            String totalTime = String.format("%02d.%02d.%02d",
                    TimeUnit.MILLISECONDS.toHours(player.getDuration()),
                    TimeUnit.MILLISECONDS.toMinutes(player.getDuration()) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(player.getDuration())),
                    TimeUnit.MILLISECONDS.toSeconds(player.getDuration()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(player.getDuration())));

            String secText = String.format("%02d.%02d.%02d",
                    TimeUnit.MILLISECONDS.toHours(player.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition()) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(player.getCurrentPosition())),
                    TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition())));

            mCurrentTime.setText(secText);
            mTotalTime.setText(totalTime);

            // The max is the duration in milliseconds, so seek bar progress is also in
            // milliseconds, which lets onStopTrackingTouch pass it straight to seekTo.
            mSeekBar.setMax((int) player.getDuration());
            mSeekBar.setProgress((int) player.getCurrentPosition());
            mSeekBar.setSecondaryProgress((int) player.getBufferedPosition());
            mSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            // Reposts itself, so the refresh repeats every 200 ms until killPlayer removes it.
            mainHandler.postDelayed(updateTimerRunnable , 200);

        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only stores the values; nothing plays until initView is called afterwards.
     */
    public void setVideoUrl(String mUrl , boolean isLiveTVVideo) {
        this.mVideoUrl = mUrl ;
        this.isLiveTv = isLiveTVVideo ;
    }

    public VideoView(Context context) {
        super(context);
        init() ;
    }

    /**
     * Called by both constructors; inflates the layout into this view, looks up the child views,
     * registers this class as the click and seek listener, and fetches the AudioManager used for
     * focus requests.
     */
    private void init() {
        mainHandler = new Handler();
        viewReference = mInflater.inflate(R.layout.view_video,this,true);

        mVideoViewLayout = (FrameLayout) viewReference.findViewById(R.id.video_view_root);
        mSurfaceView = (SurfaceView) viewReference.findViewById(R.id.video_view_surface_view);
        mProgressBar = (ProgressBar) viewReference.findViewById(R.id.video_view_progressBar);
        mPausePlayButton = (ImageView) viewReference.findViewById(R.id.video_view_pause_play);
        mCurrentTime = (TextView) viewReference.findViewById(R.id.video_view_current_duration);
        mTotalTime = (TextView) viewReference.findViewById(R.id.video_view_total_duration);
        mSeekBar = (SeekBar) viewReference.findViewById(R.id.video_view_seek_bar);
        mTimerLayout = (LinearLayout) viewReference.findViewById(R.id.video_view_timer) ;
        rotate = (ImageButton)viewReference.findViewById(R.id.rotate);
        close = (ImageButton) viewReference.findViewById(R.id.close);

        mSeekBar.setOnSeekBarChangeListener(this);
        mVideoViewLayout.setOnClickListener(this);
        mPausePlayButton.setOnClickListener(this);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Does nothing with an empty or null URL or while the view is GONE. The surface stays hidden
     * until onPlayWhenReadyCommitted shows it, and the pause icon is set up front because
     * onRenderers starts playback automatically.
     */
    public void initView(){
        if (!TextUtils.isEmpty(mVideoUrl) && !isVisibilityGone){
            mProgressBar.setVisibility(VISIBLE);
            mSurfaceView.setVisibility(GONE);
            mPausePlayButton.setImageResource(R.drawable.ic_action_pause_large);
            stopAudioPlayerIfPlaying();
            executeVideoPlayer();
            mAudioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void setCloseAndRotateButtonVisibility(int visibilty){
        close.setVisibility(visibilty);
        rotate.setVisibility(visibilty);
    }

    /**
     * Stops the shared audio player so its audio does not play over the video.
     */
    private void stopAudioPlayerIfPlaying(){

        if (GaanaMediaPlayer.getInstance().isPlaying()){
            PlayerCommandsManager.stop(mContext);
        }
    }

    @Override
    public void onClick(View view) {

        // A tap on the button toggles playback; a tap anywhere else on the root toggles the
        // overlay button's visibility.
        switch (view.getId()){
            case R.id.video_view_pause_play :
                updatePausePlayStatus();
                break;
            case R.id.video_view_root:
                showPlayPauseButton();
                break;
        }

    }

    private void executeVideoPlayer() {


            // A player made earlier (onCreate, then again on resume) is released before it is replaced.
            killPlayer();
            // The argument is the renderer count and matches RENDERER_COUNT.
            player = ExoPlayer.Factory.newInstance(2);
            playerControl = new PlayerControl(player) ;
            player.addListener(this);

            if (player != null){
                userAgent = Util.getUserAgent(mContext, TAG);
                buildRenderers();
            }

    }

    /**
     * Live streams use the async builder and get no timer loop or timer layout; other videos start
     * the 200 ms refresh and show the timers. Both report a "Read" event labelled "Live Video" or
     * "Video" with the parent section, but only when a navigation control is set.
     */
    private void buildRenderers() {

        if (isLiveTv){
            new AsyncRendererBuilder(mContext, userAgent, mVideoUrl, this).init();
            PropertiesModel propertiesModel = null ;

            if (mNavigationControl != null){
                propertiesModel = new PropertiesModel("Live Video" ,mNavigationControl.getParentSection());
            }
            if (propertiesModel != null){
                Segement.updateReadEvent("Read" , propertiesModel);
            }

        }else{
            //allows updating of progress bar and timer
            mainHandler.postDelayed(updateTimerRunnable , 200);
            mTimerLayout.setVisibility(VISIBLE);
            new VideoRendererBuilder(mContext , userAgent , Uri.parse(mVideoUrl) , this).init();

            PropertiesModel propertiesModel = null ;
            if (mNavigationControl != null){
                propertiesModel = new PropertiesModel("Video" ,mNavigationControl.getParentSection());
            }
            if (propertiesModel != null){
                Segement.updateReadEvent("Read" , propertiesModel);
            }
        }

    }


    /**
     * Replaces null slots with DummyTrackRenderer so prepare always gets a fully populated array,
     * keeps slot 0 as the video renderer for pushSurface, then prepares and sets play-when-ready,
     * which starts playback once buffered.
     */
    void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {

        for (int i = 0; i < renderers.length; i++) {
            if ( renderers[i] == null)
                renderers[i] = new DummyTrackRenderer();

        }
        if(renderers[0] != null)
            videoRenderer = renderers[0];

        // Sent before prepare and without blocking, so the call returns at once.
        pushSurface(false);
        player.prepare(renderers);
        player.setPlayWhenReady(true);

    }

    /**
     * Sends the surface view's Surface to the video renderer as message 1; the blocking form waits
     * for delivery, the other queues it. Nothing is sent before a video renderer has been stored.
     */
    private void pushSurface(boolean blockForSurface) {

        if (videoRenderer == null)
            return;
        if(blockForSurface)
            player.blockingSendMessage(videoRenderer , 1 , mSurfaceView.getHolder().getSurface());
        else
            player.sendMessage(videoRenderer , 1 , mSurfaceView.getHolder().getSurface());
    }


    /**
     * Restarts the 2-second hide timer, then flips between playing and paused, updating the icon
     * and the manual-pause flag. It does nothing to playback before a player exists.
     */
    private void updatePausePlayStatus(){

        if (mainHandler != null && hidePlayPauseRunnable != null){
            mainHandler.removeCallbacks(hidePlayPauseRunnable);
            mainHandler.postDelayed(hidePlayPauseRunnable , 2 * 1000);
        }

        if (playerControl != null){
            if (playerControl.isPlaying()){
                playerControl.pause();
                mPausePlayButton.setImageResource(R.drawable.ic_action_play_large);
                isPausedManually = true ;
            }
            else{
                isPausedManually = false ;
                playerControl.start();
                mPausePlayButton.setImageResource(R.drawable.ic_action_pause_large);
            }
        }
    }

    /**
     * Leaves isPausedManually unchanged, so pauses from audio focus loss or from the READY
     * callback are not recorded as user pauses.
     */
    public void pauseMediaPlayer(){
        if (playerControl != null){
                playerControl.pause() ;
                mPausePlayButton.setImageResource(R.drawable.ic_action_play_large);
        }
    }

    /**
     * Requires playerControl to exist, so it may only be called after initView has built a player;
     * it is a no-op while already playing.
     */
    public void playMediaPlayer(){
        if(!playerControl.isPlaying()){
            playerControl.start() ;
            mPausePlayButton.setImageResource(R.drawable.ic_action_pause_large);
        }
    }

    /**
     * Same precondition as playMediaPlayer: playerControl must already exist.
     */
    public boolean isVideoPlaying(){

        if(playerControl.isPlaying())
            return true;
        return false;
    }

    /**
     * Lets a caller force pause or play; it always shows the button and restarts the hide timer,
     * and it does not change isPausedManually.
     */
    public void setPlayPauseButton(boolean pause){

        if (mainHandler != null && hidePlayPauseRunnable != null){
            mainHandler.removeCallbacks(hidePlayPauseRunnable);
            mainHandler.postDelayed(hidePlayPauseRunnable , 2 * 1000) ;
        }

        mPausePlayButton.setVisibility(View.VISIBLE);

        if(pause) {
            playerControl.pause();
            mPausePlayButton.setImageResource(R.drawable.ic_action_play_large);
        }
        else {
            playerControl.start();
            mPausePlayButton.setImageResource(R.drawable.ic_action_pause_large);
        }

    }

    private void hidePlayPauseButton(){
        mPausePlayButton.setVisibility(View.GONE);
        mainHandler.removeCallbacks(hidePlayPauseRunnable);
    }

    /**
     * Acts as a toggle: a visible button is hidden at once and its pending hide is cancelled,
     * while a hidden button is shown and scheduled to hide after 2 seconds.
     */
    public void showPlayPauseButton(){

        if (mPausePlayButton.getVisibility() == View.VISIBLE){
            mainHandler.removeCallbacks(hidePlayPauseRunnable);
            mPausePlayButton.setVisibility(View.GONE);
        }else{
            mPausePlayButton.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(hidePlayPauseRunnable , 2 * 1000) ;
        }

    }

    /**
     * Releasing the player and abandoning audio focus happen only when a player exists, but the
     * handler callbacks are cancelled either way, which stops the timer loop.
     */
    public void killPlayer(){
        if (player != null){
            player.release();
            player.removeListener(this);
            if(mAudioManager != null)
                mAudioManager.abandonAudioFocus(this);
        }
        if (mainHandler != null){
            if (hidePlayPauseRunnable != null)
                mainHandler.removeCallbacks(hidePlayPauseRunnable);
            if (updateTimerRunnable != null)
                mainHandler.removeCallbacks(updateTimerRunnable);
        }
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the touch is released, using the millisecond progress set by the timer
     * refresh.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.seekTo(seekBar.getProgress());
    }

    public View getRotate(){
        return rotate;
    }

    public View getClose(){
        return close;
    }

    /**
     * Records whether the view is GONE so initView can skip starting playback; INVISIBLE does not
     * count.
     */
    @Override
    public void setVisibility (int visibility){

        super.setVisibility(visibility);

        if((GONE == visibility) )
            isVisibilityGone = true ;
        else
            isVisibilityGone = false ;
    }

    /**
     * Focus-loss codes are zero or negative. The OR keeps the flag set across repeated losses, so
     * regaining focus resumes playback only if the video was playing at the first loss, e.g. a
     * transient loss followed by another loss.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        if (focusChange <= 0) {
            isPausedOnAudioFocus = isPausedOnAudioFocus || (playerControl != null && playerControl.isPlaying());
            pauseMediaPlayer();
        }
        else{
            if (isPausedOnAudioFocus){
                playMediaPlayer();
                isPausedOnAudioFocus = false ;
            }
        }
    }

    /**
     * Shows the spinner while preparing or buffering and hides it when idle or ready.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState){
            case ExoPlayer.STATE_IDLE:
                mProgressBar.setVisibility(GONE);
                break;
            case ExoPlayer.STATE_PREPARING:
                mProgressBar.setVisibility(VISIBLE);
                break;

            case ExoPlayer.STATE_BUFFERING:
                mProgressBar.setVisibility(VISIBLE);
                break;

            case ExoPlayer.STATE_READY:
                mProgressBar.setVisibility(GONE);

                // Re-applies a user pause that the player would otherwise override after
                // rebuffering.
                if (isPausedManually){
                    pauseMediaPlayer();
                }

                break;

            // The button stays visible at the end with the play icon, because no hide is scheduled
            // here.
            case ExoPlayer.STATE_ENDED:
               mPausePlayButton.setImageResource(R.drawable.ic_action_play_large);
               mPausePlayButton.setVisibility(View.VISIBLE);
               break;
                
        }
    }

    /**
     * Reveals the surface hidden in initView once play-when-ready has taken effect.
     */
    @Override
    public void onPlayWhenReadyCommitted() {
        if (player.getPlayWhenReady()){
            mProgressBar.setVisibility(GONE);
            mSurfaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * The spinner stays visible after an error and is hidden again only by a later state change.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        mProgressBar.setVisibility(VISIBLE);
    }
}
