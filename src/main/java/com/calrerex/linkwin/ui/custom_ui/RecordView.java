/*
 * Records a voice clip of up to 90 seconds to an MP3 file, lets the user play it back, and offers
 * send and retry actions. One state field decides what each tap on the record button does: IDLE
 * starts recording, RECORDING stops it, RECORDED starts playback and PLAYING stops it. While
 * recording or playing, a Timer task fires every 100 ms and posts a message to handler, which
 * works out elapsed seconds from startTime and updates the ring and the seconds label. Send goes
 * through only when the clip reaches 10 seconds, and release frees the timer, player and recorder
 * and deletes the file.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordView extends LinearLayout implements View.OnClickListener {

    /**
     * STATE_WAITING has no branch in onClick, so taps on the record button in that state do
     * nothing.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_RECORDED = 3;
    public static final int STATE_PLAYING = 4;

    public RecordView(Context context) {
        super(context);
        initView(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private com.czt.mp3recorder.MP3Recorder mp3Recorder;
    private File recordFile;
    private Timer timer;
    private long startTime;
    /**
     * Whole seconds of the last recording, updated only by recording ticks. Playback ticks leave
     * it alone, so stopPlaying can put the recorded length back on the label.
     */
    private int recordSeconds;
    /**
     * Recording cap in milliseconds. It matches the 90 set as the progress bar's max, so one ring
     * step is one second.
     */
    private final long maxDuration = 90000;
    private int state = STATE_IDLE;
    private PublishListener publishListener;
    private MediaPlayer player;
    private CommonDialog retryDialog;
    private CommonDialog tooShortDialog;

    /**
     * The task scheduled by the last startTimer call. Every stop path cancels it, and it also
     * cancels itself once state leaves RECORDING and PLAYING.
     */
    private RecordTimerTask recordTask;

    private TextView tipText;
    private TextView sendView;
    private TextView retryView;

    private FrameLayout recordButton;
    private FrameLayout recordLayout;
    private RoundProgressBar progressBar;
    private TextView initIcon;
    private TextView stateText;

    private TextView timeText;
    private ImageView voiceIcon;

    private LinearLayout initLayout;

    // 100: recording tick, 101: playback tick
    private Handler handler = new Handler() {
        // Because the handler is created without a Looper, it runs on the thread that built the
        // view, so messages from the Timer thread reach the widgets there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Elapsed time counts from startTime, which startTimer resets at each start of
            // recording or playback; for example, 12,345 ms gives 12 seconds.
            long timeDiff = System.currentTimeMillis() - startTime;
            int seconds = (int) (timeDiff / 1000);
            switch (msg.what) {
                case 100:
                    // Once 90,000 ms is reached, the tick ends recording itself: the task is
                    // cancelled, stopRecording moves state to RECORDED, and seconds is pinned at
                    // 90. A late tick at 91,200 ms would otherwise give 91, but the stored length
                    // and label still read 90.
                    if (timeDiff >= maxDuration) {
                        recordTask.cancel();
                        stopRecording();
                        seconds = 90;
                    }
                    recordSeconds = seconds;
                    progressBar.setProgress(seconds);
                    timeText.setText(String.format("%02d", seconds) + "\"");
                    break;
                case 101:
                    // Playback ticks show the time since playback began and do not touch
                    // recordSeconds.
                    progressBar.setProgress(seconds);
                    timeText.setText(String.format("%02d", seconds) + "\"");
                    break;
            }
        }
    };

    /**
     * Returns whole seconds as counted by recording ticks, which is 0 until the first tick after a
     * start.
     */
    public int getRecordTimeLength() {
        return recordSeconds;
    }

    /**
     * Null until the first recording starts; each new recording replaces it with a fresh file.
     */
    public File getCurrentRecordFile() {
        return recordFile;
    }

    /**
     * Wires the three clickable views to onClick and sets the ring max to 90, so ring progress is
     * measured in seconds against the 90 second cap.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recoradview, this);
        tipText = (TextView) findViewById(R.id.record_tip);
        sendView = (TextView) findViewById(R.id.send_voice);
        retryView = (TextView) findViewById(R.id.retry);
        initIcon = (TextView) findViewById(R.id.record_init_icon);
        stateText = (TextView) findViewById(R.id.record_state);
        timeText = (TextView) findViewById(R.id.record_time);
        voiceIcon = (ImageView) findViewById(R.id.voice);
        initLayout = (LinearLayout) findViewById(R.id.record_init);
        recordButton = (FrameLayout) findViewById(R.id.record_button);
        recordLayout = (FrameLayout) findViewById(R.id.record_layout);
        progressBar = (RoundProgressBar) findViewById(R.id.record_progress);
        initIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        stateText.setTypeface(TApplication.getInstance().getIconTypeface());
        sendView.setOnClickListener(this);
        retryView.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        timeText.setText("00\"");
        progressBar.setMax(90);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The record button's action depends on state; send and retry are
        // enabled by the stop paths and disabled by playback start and reset.
        switch (v.getId()) {
            case R.id.send_voice:
                onSendClick();
                break;
            case R.id.record_button:
                if (state == STATE_IDLE) {
                    startRecording();
                } else if (state == STATE_RECORDING) {
                    stopRecording();
                } else if (state == STATE_RECORDED) {
                    startPlaying();
                } else if (state == STATE_PLAYING) {
                    stopPlaying();
                }
                break;
            case R.id.retry:
                // The confirm dialog is built once and reused. Confirming deletes the current file
                // and returns the view to IDLE; cancelling does nothing.
                if (retryDialog == null) {
                    retryDialog = CommonDialog.create(tipText.getContext());
                    retryDialog.setTitleAndContent("重新录制会删除当前语音", "是否确定重新录制");
                    retryDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            FileUtil.deleteFile(recordFile);
                            resetRecord();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                retryDialog.show();
                break;
        }
    }

    private void onSendClick() {
        // A clip must reach 10 counted seconds: 9 shows the too-short dialog, while 10 calls the
        // listener. With no listener set, a clip of enough length does nothing.
        if (recordSeconds < 10) {
            if (tooShortDialog == null) {
                tooShortDialog = CommonDialog.create(tipText.getContext());
                tooShortDialog.setSingleButton(true);
                tooShortDialog.setTitleAndContent("您录制的语音过短不能发布", "语音必须超过10秒，请重新录制");
            }
            tooShortDialog.show();
        } else if(publishListener != null){
            publishListener.onPublish();
        }
    }

    /**
     * Names the file by the current millis in the app's temp directory, so each recording gets its
     * own file.
     */
    private File getRecordFile() {
        return new File(AppSettings.getTmpDir(), System.currentTimeMillis() + ".mp3");
    }

    /**
     * Returns the view to IDLE: the initial layout is shown, send and retry are disabled, the ring
     * and label are zeroed, any running tick is cancelled, and playback is stopped and reset so
     * the player can take a new data source.
     */
    private void resetRecord() {
        state = STATE_IDLE;
        tipText.setText("推荐录制，最多90秒，点击开始");
        timeText.setText("00\"");
        initLayout.setVisibility(VISIBLE);
        recordLayout.setVisibility(GONE);
        setSendAndRetryDisabled(true);
        progressBar.setProgress(0);
        if (recordTask != null) {
            recordTask.cancel();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    private void startRecording() {
        recordFile = getRecordFile();
        recordSeconds = 0;
        // A new recorder is built for each recording and bound to the new file.
        mp3Recorder = new com.czt.mp3recorder.MP3Recorder(recordFile);
        // The UI switches to recording only when isRecording() is false and start(...) returns 1. Any other
        // result leaves state IDLE and the layout unchanged.
        if (!mp3Recorder.isRecording()) {
            try {
                int ret = mp3Recorder.start(getContext());
                if (ret == 1) {
                    state = STATE_RECORDING;
                    tipText.setText("录音中，点击停止录音");
                    initLayout.setVisibility(GONE);
                    recordLayout.setVisibility(VISIBLE);
                    stateText.setText(R.string.icon_yuyin2);
                    startTimer();
                }
            } catch (IOException e) {
                resetRecord();
                ToastUtils.showString("抱歉，录音出现异常，请重试！");
                e.printStackTrace();
            }
        }
    }

    private void stopRecording() {
        // Called both by the record button and by the 90 second tick. Afterwards the clip is in
        // RECORDED, with send and retry enabled.
        mp3Recorder.stop();
        if (recordTask != null) {
            recordTask.cancel();
        }
        tipText.setText("完成录音，点击播放试听");
        state = STATE_RECORDED;
        stateText.setText(R.string.icon_yuyin3);
        progressBar.setProgress(0);
        setSendAndRetryDisabled(false);
    }

    private void startPlaying() {
        if (recordFile == null) {
            ToastUtils.showString("抱歉，播放文件不存在");
        } else {
            // The player is made once and reused. Its completion listener runs stopPlaying. The
            // error listener returns false, which makes MediaPlayer call the completion listener
            // too, so an error also returns the view to RECORDED.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlaying();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ToastUtils.showString("抱歉，播放出错啦");
                        return false;
                    }
                });
            }
            // The UI switches to PLAYING before prepare so the catch below can roll back to
            // RECORDED. The ring starts from zero because startTimer resets startTime.
            if (!player.isPlaying()) {
                try {
                    state = STATE_PLAYING;
                    tipText.setText("试听中，点击停止播放");
                    setSendAndRetryDisabled(true);
                    stateText.setText(R.string.icon_yuyin2);
                    player.setDataSource(recordFile.getAbsolutePath());
                    player.prepare();
                    player.start();
                    startTimer();
                } catch (IOException e) {
                    // reset returns the player to its idle state, so a later setDataSource is
                    // allowed.
                    player.reset();
                    state = STATE_RECORDED;
                    setSendAndRetryDisabled(false);
                    tipText.setText("完成录音，点击播放试听");
                    stateText.setText(R.string.icon_yuyin3);
                    ToastUtils.showString("抱歉，播放出错啦");
                    e.printStackTrace();
                }
            }
        }
    }

    private void stopPlaying() {
        if (player != null) {
            // stop followed by reset leaves the player idle, so the next startPlaying can set the
            // data source again.
            player.stop();
            player.reset();
        }
        if (recordTask != null) {
            recordTask.cancel();
        }
        setSendAndRetryDisabled(false);
        tipText.setText("完成录音，点击播放试听");
        // Puts the recorded length back on the label; a 42 second clip shows 42 again once
        // playback ends.
        String timeStr = String.format("%02d", recordSeconds) + "\"";
        progressBar.setProgress(0);
        timeText.setText(timeStr);
        state = STATE_RECORDED;
        stateText.setText(R.string.icon_yuyin3);
    }

    /**
     * true disables both send and retry and gives them the disabled background; false enables them
     * with their own backgrounds.
     */
    public void setSendAndRetryDisabled(boolean flag) {
        if (flag) {
            sendView.setEnabled(false);
            sendView.setBackgroundResource(R.drawable.record_disabled);
            retryView.setEnabled(false);
            retryView.setBackgroundResource(R.drawable.record_disabled);
        } else {
            sendView.setEnabled(true);
            sendView.setBackgroundResource(R.drawable.record_send);
            retryView.setEnabled(true);
            retryView.setBackgroundResource(R.drawable.record_retry);
        }
    }

    /**
     * One Timer is reused. Each call resets startTime and schedules a new task that fires at once
     * and then every 100 ms, so the label can refresh up to ten times a second while showing only
     * whole seconds.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        startTime = System.currentTimeMillis();
        recordTask = new RecordTimerTask();
        timer.schedule(recordTask, 0, 100);
    }

    /**
     * Cancels the tick and the Timer, releases and drops the player, stops the recorder and
     * deletes the current file. After Timer.cancel, that Timer cannot schedule further tasks.
     */
    public void release() {
        if (timer != null) {
            if (recordTask != null) {
                recordTask.cancel();
            }
            timer.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (mp3Recorder != null) {
            mp3Recorder.stop();
        }
        FileUtil.deleteFile(recordFile);
    }

    public void setPublishListener(PublishListener listener) {
        publishListener = listener;
    }

    public interface PublishListener {

        void onPublish();
    }

    /**
     * Runs on the Timer thread, so it only posts messages; the handler does the UI work.
     */
    private class RecordTimerTask extends TimerTask {

        @Override
        public void run() {
            if (state == STATE_RECORDING) {
                handler.sendEmptyMessage(100);
            } else if (state == STATE_PLAYING) {
                handler.sendEmptyMessage(101);
            } else {
                // Any other state ends the task, so ticking stops even if a stop path missed its
                // cancel.
                cancel();
            }
        }
    }
}
