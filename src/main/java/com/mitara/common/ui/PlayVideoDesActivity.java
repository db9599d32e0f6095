/*
 * Plays one network video full screen in a VideoView, with a header, a footer holding a play/pause
 * button, a seek bar and time labels, and a middle play button. onCreate reads the URL, name and
 * screen type from the intent and builds the views. For a network URL it hands the path to the
 * VideoView, and playback begins in onPrepared. Every play, pause, completion and
 * control-visibility change goes through updateView. It is driven by clicks, seek-bar touches,
 * audio focus, lifecycle callbacks and two delayed Handler messages: a 200 ms progress tick and a
 * 3 s auto-hide of the controls. mPaused records a pause so that a later start or re-preparation
 * can seek back to the seek bar's position.
 */
package com.mitara.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.report.TrackerWrapper;
import app.util.LogUtils;

import com.mitara.common.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayVideoDesActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "PlayVideoDesActivity";

    /**
     * Milliseconds the controls stay visible before MSG_HIDE_CONTRAL hides them.
     */
    public static final int DELAY_TIME_HIDE = 3000;
    /**
     * Milliseconds between progress ticks while the video plays.
     */
    public static final int DELAY_TIME_UPDATE = 200;
    public static final int MSG_UPDATE_VIDEO = 0x10;
    public static final int MSG_HIDE_CONTRAL = 0x20;

    /**
     * Commands for updateView; STATUS_PLAYING is the periodic progress tick sent by the Handler,
     * not a user action.
     */
    public static final int STATUS_START = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_HIDE_CONTRAL = 5;
    public static final int STATUS_SHOW_CONTRAL = 6;

    public String mPlayImage = null;
    public String mPlayUrl = null;
    public String mAppName;

    public ImageView mFooterPlayBtn;
    public Button mMidPlayBtn;
    public Button mBackBtn;
    public TextView mCurrentTime;
    public TextView mTotalTime;
    public SeekBar mSeekBar;
    public VideoView mWideoView;
    public ProgressBar mLodingBar;

    public View mHeaderView;
    public View mFooterView;
    public View mForegroundView;

    public AudioManager mAudioManager;
    /**
     * mPaused is set by STATUS_PAUSE and cleared by STATUS_START. mResumed follows onResume and
     * onPause, so an audio-focus gain only restarts playback in a resumed activity.
     */
    public AtomicBoolean mPaused = new AtomicBoolean();
    public AtomicBoolean mResumed = new AtomicBoolean();

    public boolean isPlayStart = false;

    /**
     * Colours picked by updateVideoViewBackground: index 0 is 0, fully transparent, and index 1 is
     * black, which is used while the activity is paused.
     */
    public int[] videoViewColor = new int[] { 0, Color.BLACK };

    /**
     * 1 means portrait with the name shown in the header; any other value selects landscape. It
     * defaults to 1 when the "type" extra is absent.
     */
    public int mScreenType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
        // Only a network URL is loaded. Otherwise the views still exist but no video is set, and
        // the activity is already finishing.
        if (!isUrlEmpty()) {
            loadVideo();
        }
    }

    private void initParams() {
        mPlayUrl = getIntent().getStringExtra("url");
        // Rejects a null or empty URL and anything URLUtil.isNetworkUrl refuses. finish() only
        // schedules closing, so the rest of this method and initView still run.
        if (isUrlEmpty()) {
            LogUtils.debug("play url:" + mPlayUrl);
            this.finish();
        }
        mAppName = getIntent().getStringExtra("name");
        mPlayImage = getIntent().getStringExtra("image");
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private boolean isUrlEmpty() {
        return TextUtils.isEmpty(mPlayUrl) || !URLUtil.isNetworkUrl(mPlayUrl);
    }

    private void initView() {
        setContentView(R.layout.play_video_des);
        RelativeLayout headerLayout = findViewById(R.id.video_control_header);
        mScreenType = getIntent().getIntExtra("type", 1);
        if (mScreenType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            View.inflate(this, R.layout.video_header_portrait, headerLayout);
            TextView textView = findViewById(R.id.video_name);
            textView.setText(mAppName);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            View.inflate(this, R.layout.video_header_landscape, headerLayout);
        }
        mForegroundView = findViewById(R.id.video_contral_layout);
        mForegroundView.setOnClickListener(this);
        mHeaderView = findViewById(R.id.video_control_header);
        mFooterView = findViewById(R.id.video_control_footer);
        mWideoView = (VideoView) findViewById(R.id.videoView);
        mLodingBar = (ProgressBar) findViewById(R.id.video_progressBar);
        mLodingBar.setVisibility(View.VISIBLE);
        mBackBtn = (Button) findViewById(R.id.video_back_btn);
        mBackBtn.setOnClickListener(this);
        mMidPlayBtn = (Button) findViewById(R.id.video_play_mid_btn);
        mMidPlayBtn.setOnClickListener(this);
        mFooterPlayBtn = (ImageView) findViewById(R.id.video_play_footer_btn);
        mFooterPlayBtn.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mCurrentTime = (TextView) findViewById(R.id.video_current_time);
        mTotalTime = (TextView) findViewById(R.id.video_total_time);

        // Shows the spinner and the buffering background only when buffering interrupts active
        // playback, and clears both when buffering ends. Returning false leaves the event to other
        // handling.
        mWideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (mWideoView.isPlaying()) {
                        mLodingBar.setVisibility(View.VISIBLE);
                        mWideoView.setBackgroundColor(getResources().getColor(R.color.video_buffer));
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mLodingBar.setVisibility(View.GONE);
                    mWideoView.setBackgroundColor(Color.TRANSPARENT);
                    break;
                default:
                    break;
                }
                return false;
            }
        });
    }

    private void loadVideo() {
        // The listeners are attached after the path is set; once the player is ready, onPrepared
        // starts playback and shows the controls.
        mWideoView.setVideoPath(mPlayUrl);
        mWideoView.setOnPreparedListener(this);
        mWideoView.setOnCompletionListener(this);
        mWideoView.setOnErrorListener(this);
        mWideoView.requestFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        // Both permanent and transient loss pause playback but keep this listener registered, so a
        // later AUDIOFOCUS_GAIN can resume it.
        case AudioManager.AUDIOFOCUS_LOSS:
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if (mWideoView.isPlaying()) {
                updateView(STATUS_PAUSE);
            }
            break;
        case AudioManager.AUDIOFOCUS_GAIN:
            // Resumes only a paused video, and only while the activity is resumed and nothing is
            // playing.
            if (mResumed.get() && !mWideoView.isPlaying() && mPaused.get()) {
                updateView(STATUS_START);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.video_back_btn) {
            this.finish();
        } else if (viewId == R.id.video_contral_layout) {
            // Taps on the video area toggle the controls, using the header's visibility as the
            // current state.
            if (mHeaderView.isShown()) {
                updateView(STATUS_HIDE_CONTRAL);
            } else {
                updateView(STATUS_SHOW_CONTRAL);
            }
        } else if (viewId == R.id.video_play_mid_btn) {
            updateView(STATUS_START);
        } else if (viewId == R.id.video_play_footer_btn) {
            if (mWideoView.isPlaying()) {
                // Focus is given up before pausing, so a pause chosen by the user is not undone by
                // a later AUDIOFOCUS_GAIN callback.
                mAudioManager.abandonAudioFocus(this);
                updateView(STATUS_PAUSE);
            } else {
                updateView(STATUS_START);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // In landscape mode, on API levels above 25, portrait is requested again while finishing.
        if (mScreenType != 1) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        updateView(STATUS_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's default handling.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases focus, stops playback and drops any pending progress tick, so no update runs
        // against a stopped view.
        mAudioManager.abandonAudioFocus(this);
        mWideoView.stopPlayback();
        if (mHandler.hasMessages(MSG_UPDATE_VIDEO)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here sets mPaused, so onPrepared or a focus gain can restore the position later.
        // The black background covers the video while the activity is away.
        if (mWideoView.isPlaying()) {
            updateView(STATUS_PAUSE);
        }
        mResumed.set(false);
        updateVideoViewBackground(1);
        TrackerWrapper.getInstance().trackPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // play
        updateVideoViewBackground(0);
        // On a first prepare mPaused is false: the seek bar range becomes the duration in
        // milliseconds and playback starts. If the player prepares again after a pause, it seeks
        // back to the saved seek-bar position and stays paused.
        if (!mPaused.get()) {
            mLodingBar.setVisibility(View.GONE);
            mSeekBar.setMax(mWideoView.getDuration());
            updateView(STATUS_START);
            updateView(STATUS_SHOW_CONTRAL);
        } else {
            mWideoView.seekTo(mSeekBar.getProgress());
            updateView(STATUS_PAUSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed.set(true);
        updateVideoViewBackground(0);
        TrackerWrapper.getInstance().trackResume();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. The tick's own setProgress calls must not seek, or playback
        // would jump on every tick. Progress is in milliseconds because the bar's max is the
        // duration.
        if (fromUser) {
            mWideoView.seekTo(progress);
            mCurrentTime.setText(convetTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showTouchView();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        updateView(STATUS_SHOW_CONTRAL);
    }

    /**
     * Keeps the controls shown during a drag by cancelling any pending auto-hide.
     * onStopTrackingTouch then restarts the 3 s timer through STATUS_SHOW_CONTRAL.
     */
    private void showTouchView() {
        if (mHeaderView != null && mFooterView != null) {
            mHeaderView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
        }
        if (mHandler.hasMessages(MSG_HIDE_CONTRAL)) {
            mHandler.removeMessages(MSG_HIDE_CONTRAL);
        }
    }

    /**
     * The single place that changes playback and control state. Each status also starts or cancels
     * the Handler messages that keep the tick and the auto-hide running.
     */
    private void updateView(int status) {
        switch (status) {
        case STATUS_START:
            // Focus is requested on every start, including a resume after focus loss.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (!mWideoView.isPlaying()) {
                if (isPlayStart) {
                    isPlayStart = false;
                }
                // After a pause the seek bar holds the position to return to, which the user may
                // have dragged while paused.
                if (mPaused.get()) {
                    mWideoView.seekTo(mSeekBar.getProgress());
                }
                mWideoView.start();
            }
            mPaused.set(false);
            mMidPlayBtn.setVisibility(View.GONE);
            mFooterPlayBtn.setImageResource(R.drawable.video_ic_vidcontrol_pause);
            mCurrentTime.setText(convetTime(mWideoView.getCurrentPosition()));
            mTotalTime.setText(convetTime(mWideoView.getDuration()));
            // Starts the tick chain; each STATUS_PLAYING run schedules the next one.
            sendMessage(MSG_UPDATE_VIDEO, DELAY_TIME_UPDATE);
            break;
        case STATUS_PLAYING:
            int position = mWideoView.getCurrentPosition();
            int duration = mWideoView.getDuration();
            // While the position is short of the end, the tick reschedules itself. At or past the
            // duration it pins the bar and label to the duration and stops ticking. The bar is
            // left alone while pressed so it does not fight a user drag.
            if (position < duration) {
                if (!mSeekBar.isPressed()) {
                    mSeekBar.setProgress(position);
                }
                mCurrentTime.setText(convetTime(position));
                sendMessage(MSG_UPDATE_VIDEO, DELAY_TIME_UPDATE);
            } else {
                if (!mSeekBar.isPressed()) {
                    mSeekBar.setProgress(duration);
                }
                mCurrentTime.setText(convetTime(duration));
            }
            break;
        case STATUS_PAUSE:
            mPaused.set(true);
            if (mHandler.hasMessages(MSG_UPDATE_VIDEO)) {
                mHandler.removeMessages(MSG_UPDATE_VIDEO);
            }
            mWideoView.pause();
            mFooterPlayBtn.setImageResource(R.drawable.video_ic_vidcontrol_play);
            mMidPlayBtn.setVisibility(View.VISIBLE);
            mLodingBar.setVisibility(View.GONE);
            break;
        case STATUS_COMPLETE:
            mAudioManager.abandonAudioFocus(this);
            mFooterPlayBtn.setImageResource(R.drawable.video_ic_vidcontrol_play);
            if (mHandler.hasMessages(MSG_UPDATE_VIDEO)) {
                mHandler.removeMessages(MSG_UPDATE_VIDEO);
            }
            // Resets the bar and label to zero and shows the middle button, so the user can replay
            // from the start.
            mSeekBar.setProgress(0);
            mCurrentTime.setText(convetTime(0));
            mMidPlayBtn.setVisibility(View.VISIBLE);
            isPlayStart = true;
            break;
        case STATUS_HIDE_CONTRAL:
            if (mHandler.hasMessages(MSG_HIDE_CONTRAL)) {
                mHandler.removeMessages(MSG_HIDE_CONTRAL);
            }
            mHeaderView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
            break;
        case STATUS_SHOW_CONTRAL:
            mHeaderView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            // Restarts the 3 s hide timer on every show, because sendMessage drops any pending
            // hide first.
            sendMessage(MSG_HIDE_CONTRAL, DELAY_TIME_HIDE);
            break;
        default:
            break;
        }
    }

    /**
     * Formats milliseconds as mm:ss. For example, 75500 ms becomes 75 s, which is minute 1 and
     * second 15, giving "01:15". Zero or negative input gives "00:00", and 100 or more minutes
     * print three digits.
     */
    private String convetTime(int time) {
        if (time > 0) {
            time = time / 1000;
        } else {
            time = 0;
        }
        StringBuilder sb = new StringBuilder();
        int minute = time / 60;
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        int seconds = time % 60;
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * Created during construction on the main thread, so it binds to that thread's looper and runs
     * updateView on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_HIDE_CONTRAL:
                updateView(STATUS_HIDE_CONTRAL);
                break;
            case MSG_UPDATE_VIDEO:
                if (mWideoView == null) {
                    LogUtils.debug("wideoView is null!");
                    return;
                }
                updateView(STATUS_PLAYING);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Drops any pending message with the same what before posting. At most one of each kind is
     * queued, and each call restarts its delay.
     */
    private void sendMessage(int what, long delayMillis) {
        if (mHandler.hasMessages(what)) {
            mHandler.removeMessages(what);
        }
        Message message = Message.obtain();
        message.what = what;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    private void updateVideoViewBackground(int colorIndex) {
        if (null != mWideoView) {
            mWideoView.setBackgroundColor(videoViewColor[colorIndex]);
        }
    }

    // pause playback when the window loses focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            if (mWideoView.isPlaying()) {
                updateView(STATUS_PAUSE);
            }
        }
    }
}
