/*
 * Reads news headlines and synopses aloud with the platform TextToSpeech engine and mirrors
 * playback in a notification with pause/play, next and previous buttons. A client binds, gets the
 * service through NotificationBinder, registers an OnTtsRemoteViewClickListener and then calls
 * speak or speakText. Button taps come back as start-service intents carrying a "tts_do" extra,
 * which updateUI turns into listener calls. isStart decides both the stop button's icon and the
 * action it sends, isTTSStop holds back done events after a stop, and mSid ties an asynchronous
 * image result to the current story. Audio focus loss, ringing and call-in-progress all go through
 * audioInProgress, which stops speech and shows the paused state.
 */
package com.et.reader.framework;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.interfaces.OnIncomingCallListener;
import com.et.reader.interfaces.OnTtsRemoteViewClickListener;
import com.et.reader.models.NewsItem;

import java.util.HashMap;
import java.util.Locale;

public class EtTtsService extends Service implements AudioManager.OnAudioFocusChangeListener, OnImageLoaderListener, OnIncomingCallListener {

    /**
     * Returned from onBind, so an in-process client can call this service's public methods
     * directly.
     */
    private final NotificationBinder notificationBinder = new NotificationBinder();
    private TextToSpeech tts;
    private AudioManager audioManager;
    private NotificationCompat.Builder nBuilder;
    private NotificationManager nManager;
    private RemoteViews remoteView,remoteViewSmall;
    /**
     * isStart true means the speaking state: pause icon, and the stop button sends "stop".
     * isTTSStop is set by stopSpeech and clearTTS and cleared by the next utterance's onStart.
     */
    private boolean isStart = true, isTTSStop;
    private OnTtsRemoteViewClickListener remoteViewClickListener;
    private NewsItem newsItem;
    /**
     * Id of the story whose image was last requested; updateImage drops bitmaps for any other id.
     */
    private String mSid;

    private UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String s) {
            isTTSStop = false;
            if (remoteViewClickListener != null)
                remoteViewClickListener.onTTSStart();
        }

        @Override
        public void onDone(String s) {
            // While isTTSStop is set, done events reach the listener only for the "et_tts_end"
            // utterance that speakText uses; "et_tts" from speak is held back until a new
            // utterance starts.
            if (remoteViewClickListener != null && (!isTTSStop || s.equalsIgnoreCase("et_tts_end")))
                remoteViewClickListener.onTTSDone(s);
        }

        @Override
        public void onError(String s) {

        }
    };

    public void textToSpeech() {
        // The engine is created once and reused; after clearTTS sets it to null, the next call
        // builds a new one. Initialisation is asynchronous, so the engine is not ready when this
        // method returns.
        if (tts == null) {
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    // The speech rate is 0.85 of normal. English is set first, then en-IN only if
                    // the engine reports that country as available; e.g. LANG_AVAILABLE (English
                    // but not India) or missing data falls back to US English.
                    if (i != TextToSpeech.ERROR) {
                        tts.setSpeechRate(0.85f);
                        tts.setLanguage(Locale.ENGLISH);
                        Locale indianLocale = new Locale("en", "IN");
                        int ret = tts.isLanguageAvailable(indianLocale);
                        switch (ret) {
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                                tts.setLanguage(indianLocale);
                                break;
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                                tts.setLanguage(indianLocale);
                                break;
                            case TextToSpeech.LANG_AVAILABLE:
                                tts.setLanguage(Locale.US);
                                break;
                            case TextToSpeech.LANG_MISSING_DATA:
                                tts.setLanguage(Locale.US);
                                break;
                            case TextToSpeech.LANG_NOT_SUPPORTED:
                                tts.setLanguage(Locale.US);
                                break;
                        }

                        // The listener hears about success only after the language is chosen; on
                        // ERROR nothing is configured and no callback fires.
                        if (remoteViewClickListener != null)
                            remoteViewClickListener.onInitTTSSuccess();

                        tts.setOnUtteranceProgressListener(utteranceProgressListener);
                    }
                }
            });
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding creates the engine, shows an ongoing notification and handles any extras on the
        // bind intent.
        textToSpeech();
        setNotification(true);
        updateUI(intent);
        return notificationBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        textToSpeech();
        updateUI(intent);
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    private void updateUI(Intent intent) {
        // Audio focus is requested on every intent, including ones without extras.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Only the first matching key is handled, in the order "tts_do", "news", "tts_stop".
            if (bundle != null && bundle.containsKey("tts_do")) {
                String data = (String) bundle.get("tts_do");
                if (!TextUtils.isEmpty(data)) {
                    switch (data) {
                        case "start":
                            // setNotification rebuilds the views from the old isStart value;
                            // updateStartStop then rewrites the stop button and posts again with
                            // the new state.
                            setNotification(true);
                            updateStartStop(true);
                            if (remoteViewClickListener != null)
                                remoteViewClickListener.onClickStart();
                            break;

                        case "stop":
                            // A stopped notification is built as not ongoing, so the user can
                            // swipe it away.
                            setNotification(false);
                            updateStartStop(false);
                            if (remoteViewClickListener != null)
                                remoteViewClickListener.onClickStop();
                            break;

                        case "next":
                            setNotification(true);
                            if (remoteViewClickListener != null)
                                remoteViewClickListener.onClickNext();
                            break;

                        case "prev":
                            setNotification(true);
                            if (remoteViewClickListener != null)
                                remoteViewClickListener.onClickPrev();
                            break;

                    }
                }
            } else if (bundle != null && bundle.containsKey("news")) {
                NewsItem newsItem = (NewsItem) bundle.getSerializable("news");
                if (newsItem != null)
                    updateNewsText(newsItem);
            }else if(bundle != null && bundle.containsKey("tts_stop")){
                // Only a true value acts; it shuts the engine down, so textToSpeech must run again
                // before the next speech.
                boolean tts_stop = bundle.getBoolean("tts_stop");
                if(tts_stop){
                    clearTTS();
                    if (remoteViewClickListener != null)
                        remoteViewClickListener.onClickStop();
                    notificationCancel();
                }
            }
        }
    }

    /**
     * Builds both layouts from scratch under notification id 4, the id every other notify and
     * cancel uses. Headline and image set earlier are not carried over until updateNewsText or
     * updateImage writes them again.
     */
    private void setNotification(boolean ongoing) {
        nBuilder = new NotificationCompat.Builder(this, ETApplication.channaleID)
                .setSmallIcon(R.drawable.et_transpent_icon)
                .setOngoing(ongoing);
        remoteView = new RemoteViews(getPackageName(), R.layout.tts_remote_view);
        remoteViewSmall = new RemoteViews(getPackageName(), R.layout.tts_remote_view_small);
        remoteView.setImageViewResource(R.id.button_prev, R.drawable.ic_skip_prev_bitmap);
        remoteView.setImageViewResource(R.id.button_next, R.drawable.ic_skip_next_bitmap);
        remoteView.setImageViewResource(R.id.button_stop, isStart ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);

        remoteViewSmall.setImageViewResource(R.id.button_prev, R.drawable.ic_skip_prev_bitmap);
        remoteViewSmall.setImageViewResource(R.id.button_next, R.drawable.ic_skip_next_bitmap);
        remoteViewSmall.setImageViewResource(R.id.button_stop, isStart ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
        setListeners(remoteView);
        setListeners(remoteViewSmall);

        // The small layout is the collapsed view and the large one the expanded view.
        nBuilder.setContent(remoteViewSmall);
        nBuilder.setCustomBigContentView(remoteView);
        nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nManager.notify(4, nBuilder.build());
    }

    /**
     * Request codes 0, 1 and 2 keep the three PendingIntents apart; intents for the same service
     * differing only in extras would otherwise match one another. The stop button always sends the
     * opposite of the current isStart.
     */
    private void setListeners(RemoteViews view) {
        Intent serviceIntent = new Intent(this, EtTtsService.class);
        serviceIntent.putExtra("tts_do", isStart ? "stop" : "start");
        PendingIntent pIntent = PendingIntent.getService(
                this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        view.setOnClickPendingIntent(R.id.button_stop, pIntent);

        serviceIntent = new Intent(this, EtTtsService.class);
        serviceIntent.putExtra("tts_do", "next");
        pIntent = PendingIntent.getService(
                this, 1, serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        view.setOnClickPendingIntent(R.id.button_next, pIntent);

        serviceIntent = new Intent(this, EtTtsService.class);
        serviceIntent.putExtra("tts_do", "prev");
        pIntent = PendingIntent.getService(
                this, 2, serviceIntent,
                0
        );
        view.setOnClickPendingIntent(R.id.button_prev, pIntent);

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("NotificationScheme", "etandroid://quickread");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(this, 3, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


    }

    public void notificationCancel() {
        // nManager is set only by setNotification, so before the first notification this does
        // nothing.
        if (nManager != null)
            nManager.cancel(4);
    }

    public void setOnRemoteViewClickListener(OnTtsRemoteViewClickListener listener) {
        // A null argument is ignored, so this cannot clear the listener.
        if (listener != null)
            remoteViewClickListener = listener;
    }

    /**
     * Reusing request code 0 with FLAG_UPDATE_CURRENT replaces the extra on the existing stop
     * PendingIntent, so the button toggles between "stop" and "start". Posting with
     * setOngoing(false) makes a paused notification dismissable.
     */
    public void updateStartStop(boolean isStart) {
        this.isStart = isStart;
        if (remoteView != null) {
            remoteView.setImageViewResource(R.id.button_stop, isStart ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
            Intent intent = new Intent(this, EtTtsService.class);
            intent.putExtra("tts_do", isStart ? "stop" : "start");
            PendingIntent pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.button_stop, pIntent);
        }
        if(remoteViewSmall != null){
            remoteViewSmall.setImageViewResource(R.id.button_stop, isStart ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
            Intent intent = new Intent(this, EtTtsService.class);
            intent.putExtra("tts_do", isStart ? "stop" : "start");
            PendingIntent pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViewSmall.setOnClickPendingIntent(R.id.button_stop, pIntent);
        }
        if (nBuilder != null && nManager != null) {
            nBuilder.setOngoing(isStart);
            nManager.notify(4, nBuilder.build());
        }
    }

    /**
     * The default icon is set before the fetch so the old story's picture does not stay up while
     * the download runs. The result arrives later through updateImage, since this service is
     * passed as the FetchTTSImage listener.
     */
    public void updateNewsText(NewsItem item) {
        if (item != null) {
            newsItem = item;
            String imageUrl = item.getIm(), headline = item.getHl();
            if (TextUtils.isEmpty(headline))
                headline = "Advertisement";

            if (remoteView != null) {
                remoteView.setImageViewResource(R.id.iv_tts, R.drawable.icon_et);
            }
            if (remoteViewSmall != null) {
                remoteViewSmall.setImageViewResource(R.id.iv_tts, R.drawable.icon_et);
            }

            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(item.getId())) {
                mSid = item.getId();
                FetchTTSImage.getInstance(this).downloadBitmap(imageUrl, item.getId());
            }

            if (remoteView != null) {
                remoteView.setTextViewText(R.id.tv_tts_news, headline);
            }
            if (remoteViewSmall != null) {
                remoteViewSmall.setTextViewText(R.id.tv_tts_news, headline);
            }

            // Changes to RemoteViews appear only once the notification is posted again.
            if (nManager != null && nBuilder != null)
                nManager.notify(4, nBuilder.build());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine and audio focus and removes the notification.
        super.onDestroy();
        clearTTS();
        notificationCancel();
    }

    /**
     * Text is spoken only when both headline and synopsis are non-empty, joined by a newline;
     * otherwise nothing is spoken, but the notification still switches to the playing state with
     * this story. Throws if item is null.
     */
    public void speak(NewsItem item) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        String toSpeak = "";
        if (!TextUtils.isEmpty(item.getHl())
                && !TextUtils.isEmpty(item.getSyn())) {
            toSpeak = item.getHl() + '\n' + item.getSyn();
        }
        updateStartStop(true);
        updateNewsText(item);
        if (!TextUtils.isEmpty(toSpeak)) {
            HashMap<String, String> myHashAlarm = new HashMap();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "et_tts");
            // The Bundle overload of speak needs API 21; older devices use the HashMap form.
            // QUEUE_FLUSH drops whatever is speaking or queued.
            if (Build.VERSION.SDK_INT >= 21) {
                Bundle params = new Bundle();
                params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "et_tts");
                if (tts != null)
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, params, "et_tts");
            } else {
                if (tts != null)
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            }
        }
    }

    /**
     * Uses utterance id "et_tts_end", whose onDone is forwarded even after a stop, and leaves the
     * notification untouched.
     */
    public void speakText(String toSpeak) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (!TextUtils.isEmpty(toSpeak)) {
            HashMap<String, String> myHashAlarm = new HashMap();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "et_tts_end");
            if (Build.VERSION.SDK_INT >= 21) {
                Bundle params = new Bundle();
                params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "et_tts_end");
                if (tts != null)
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, params, "et_tts_end");
            } else {
                if (tts != null)
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            }
        }
    }

    public void stopSpeech() {
        // Set before stopping, so the done event of the cut-off utterance is held back.
        isTTSStop = true;
        if (tts != null)
            tts.stop();
    }

    /**
     * Unlike stopSpeech this releases audio focus and the engine; textToSpeech must run again
     * before speaking.
     */
    public void clearTTS() {
        isTTSStop = true;
        if (audioManager != null)
            audioManager.abandonAudioFocus(this);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void stateIdle() {

    }

    @Override
    public void stateRinging() {
        audioInProgress();
    }

    @Override
    public void stateCallInProgress() {
        audioInProgress();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // any kind of focus loss stops the speech
        if (focusChange <= 0) {
            audioInProgress();
        }
    }

    @Override
    public void updateImage(Bitmap bitmap, String id) {
        if (remoteView != null && !TextUtils.isEmpty(mSid) && !TextUtils.isEmpty(id) && mSid.equalsIgnoreCase(id)) {
            if (bitmap != null) {
                remoteView.setImageViewBitmap(R.id.iv_tts, bitmap);
            } else {
                remoteView.setImageViewResource(R.id.iv_tts, R.drawable.icon_et);
            }
            if (nManager != null && nBuilder != null)
                nManager.notify(4, nBuilder.build());
        } if (remoteViewSmall != null && !TextUtils.isEmpty(mSid) && !TextUtils.isEmpty(id) && mSid.equalsIgnoreCase(id)) {
            if (bitmap != null) {
                remoteViewSmall.setImageViewBitmap(R.id.iv_tts, bitmap);
            } else {
                remoteViewSmall.setImageViewResource(R.id.iv_tts, R.drawable.icon_et);
            }
            if (nManager != null && nBuilder != null)
                nManager.notify(4, nBuilder.build());
        }
    }

    /**
     * Shared pause path: halts speech, shows the play icon, reapplies the current headline and
     * tells the listener as if stop were tapped. With no story yet, updateNewsText does nothing.
     */
    private void audioInProgress() {
        stopSpeech();
        updateStartStop(false);
        updateNewsText(newsItem);
        if (remoteViewClickListener != null)
            remoteViewClickListener.onClickStop();
    }

    /**
     * Hands out the outer service instance, so it works only for clients in the same process.
     */
    public class NotificationBinder extends Binder {

        public EtTtsService getEtTtsService() {
            return EtTtsService.this;
        }
    }
}
