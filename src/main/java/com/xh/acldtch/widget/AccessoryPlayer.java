/*
 * Plays an audio attachment in a small floating dialog, through one shared player instance.
 * Callers get the instance, optionally call reset, supply an Activity context with initContext,
 * set the URL and flags, then call show. show resolves a local file or downloads one first.
 * Courseware URLs are handed to an external player through an intent; everything else goes through
 * prepare into a MediaPlayer. While playing, a Timer posts a message every 100 ms and
 * handleMessage moves the seek bar. hide saves the position when enabled, releases the MediaPlayer
 * and dismisses the dialog.
 */
package com.xh.acldtch.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RecordingManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.TimeUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 课件附件音频播放器
 */
public class AccessoryPlayer extends LinearLayout implements GlHandler.Callback, MediaPlayer.OnPreparedListener {

    private static final String TAG = AccessoryPlayer.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccessoryPlayer accessoryPlayer;
    private boolean isFromTiku = false;
    private static final String COURSEWARE_FORMAT_1 = ".xh";
    private static final String COURSEWARE_FORMAT_2 = ".cwp";
    private int currentPosition = 0;
    private boolean isShowing = false;
    private Timer timer;

    private View view;
    @BindView(R.id.listening_player_close_iv) ImageView mCloseIv;
    @BindView(R.id.listening_player_progress_pb) MySeekBar mSeekBar;
    @BindView(R.id.listening_player_current_progress_tv) TextView mCurProgressTv;
    @BindView(R.id.listening_player_total_progress_tv) TextView mTotalProgressTv;
    @BindView(R.id.listening_player_play_iv) ImageView mPlayIv;
    @BindView(R.id.multipleTv) TextView multipleTv;
    private int totalTime;
    private Dialog mDialog;
    private MediaPlayer mediaPlayer;
    private boolean progressSavable = false;
    private String studentWorkId, questionId;
    /**
     * Static, so the speed is shared by the single instance; getInstance resets it and
     * currentPlaySpeedIndex back to 1.0 and 0 on every call.
     */
    private static float playMultiple = 1.0f;      //播放倍数
    private static int currentPlaySpeedIndex = 0;  //当前的播放倍数索引
    /**
     * Speeds cycled by the multiple button. currentPlaySpeedIndex modulo this length picks the
     * entry.
     */
    private float[] speedList = new float[]{1.0f,1.25f,1.5f,1.75f,2.0f};
    private boolean isRecordingTopic = false;
    private boolean isAutoPlay = false;             //进入播放器是否自动播放
    // 音频文件下载链接
    private String accessoryUrl;
    // 附件本地路径
    private String localPath;
    // 上下文
    private Context mContext;
    /**
     * Built once per instance by getErrFileName and then cached, so later writes reuse the date
     * from the first one.
     */
    private String mErrFileName = null;

    /**
     * The handler is created with this player as its callback, which is how timer ticks reach
     * handleMessage.
     */
    private AccessoryPlayer(Context context) {
        super(context);
        mHandler = new GlHandler<>(this, this);
    }


    public static void hidePlayer() {
        getInstance().hide();
    }

    public static AccessoryPlayer getInstance() {
        if (accessoryPlayer == null) {
            synchronized (AccessoryPlayer.class) {
                if (accessoryPlayer == null) {
                    // Built on the application context. The Activity context the dialog needs is
                    // supplied separately through initContext.
                    accessoryPlayer = new AccessoryPlayer(XhTchApplication.mContext);
                }
            }
        }
        // Runs on every call, not only on creation, so each caller starts at 1.0x unless it calls
        // setPlayMultiple afterwards.
        currentPlaySpeedIndex = 0;
        playMultiple = 1.0f;
        return accessoryPlayer;
    }

    //重置播放器
    public AccessoryPlayer reset(){
        // Clears the mode flags and the position but keeps accessoryUrl, localPath, studentWorkId
        // and questionId.
        hide();
        isAutoPlay = false;
        isRecordingTopic = false;
        progressSavable = false;
        currentPosition = 0;
        return this;
    }

    public AccessoryPlayer initContext(Context context) {
        this.mContext = context;
        return this;
    }

    public AccessoryPlayer initView() {
        // Inflated without attaching; showPlayerView adds it to this layout later. ButterKnife
        // then binds the fields and the @OnClick methods to this view.
        view = LayoutInflater.from(XhTchApplication.mContext).inflate(R.layout.accessory_player, this, false);
        ButterKnife.bind(this, view);
        return this;
    }

    public AccessoryPlayer setSeekable(boolean b) {
        // mSeekBar is only bound after initView, so initView must be called before this.
        mSeekBar.setSeekable(b);
        return this;
    }

    public AccessoryPlayer setIsFromTiku(boolean b) {
        this.isFromTiku = b;
        return this;
    }

    public AccessoryPlayer setParams(String studentWorkId, String questionId) {
        this.studentWorkId = studentWorkId;
        this.questionId = questionId;
        return this;
    }

    public AccessoryPlayer setAccessoryUrl(String accessoryUrl) {
        this.accessoryUrl = accessoryUrl;
        return this;
    }

    public void show() {
        // Passes if either the URL or a localPath left over from an earlier show is non-empty.
        if (TextUtils.isEmpty(accessoryUrl) && TextUtils.isEmpty(localPath)) {
            ToastHelper.showShort("请设置附件的下载地址!");
            LogManager.Companion.getInstance().write(getErrFileName(), "请设置附件的下载地址!");
            return;
        }
        // For recording topics, a value that is an existing local file rather than a URL is played
        // directly.
        if (isRecordingTopic && !FileUtil.checkIsUrl(accessoryUrl) && FileUtil.isFileExist(accessoryUrl)) {
            localPath = accessoryUrl;
        } else {
            // An empty result means no local copy is known for this URL, which triggers the
            // download branch below.
            localPath = FileManager.getPathByUrl(accessoryUrl);
        }
        if (!TextUtils.isEmpty(localPath)) {
            showPlayerView();
        } else {
            // Preset to the expected download location; onSuccess then overwrites it with the path
            // the download manager reports.
            localPath = FileUtil.getAudioAssetsPath() + getFileName();
            if (XhTchApplication.isOffline()) {
                ToastHelper.showLong(ErrorCode.getValue(ErrorCode.OFFLINE_STATE));
                return;
            } else if (XhTchApplication.networkNotConnected()) {
                ToastHelper.showLong(ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
                return;
            }
            // The progress indicator is hidden again in both onSuccess and onFailed.
            EventBus.getDefault().post(new ShowProgressEvent(isFromTiku, "下载中"));
            DownloadEntity downloadEntity = new DownloadEntity(accessoryUrl);
            downloadEntity.setSavePath(FileUtil.getAudioAssetsPath());
            DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    // The result map is keyed by the requested URL.
                    localPath = map.get(accessoryUrl);
                    EventBus.getDefault().post(new HideProgressEvent(isFromTiku));
                    // The download can finish after the Activity has finished or after the dialog
                    // was dismissed, which nulls mContext.
                    if (isFinishAct()) {
                        LogManager.Companion.getInstance().write(getErrFileName(), "下载完后，activity 可能被关闭了，内存被回收,当前播放器已失效,请重新打开听力播放器!");
                        hide();
                        return;
                    }
                    showPlayerView();
                }

                @Override
                public void onFailed(String msg) {
                    EventBus.getDefault().post(new HideProgressEvent(isFromTiku));
                    ToastHelper.showShort(msg);
                }
            });
        }
    }

    /**
     * 获取报错文件名
     */
    private String getErrFileName() {
        if (TextUtils.isEmpty(mErrFileName)) {
            mErrFileName = "听力播放器异常" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
        }
        return mErrFileName;
    }

    private String getFileName() {
        int endIndex = accessoryUrl.lastIndexOf("/");
        String fileName = accessoryUrl.substring(endIndex + 1);
        return fileName;
    }

    /**
     * Activity 是否销毁
     */
    private boolean isFinishAct() {
        // Also true after a dialog dismissal, because the dismiss listener clears mContext.
        return mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing());
    }

    /**
     * 获取当前播放进度的key
     */
    private String getCurrentPositionKey() {
        // Saved positions are keyed per work and question, e.g. "w1_q2"; unset values join as
        // "null".
        return studentWorkId + "_" + questionId;
    }

    private void setPlaySpeedText(){
        // Uses the float's string form, so 1.25 shows "1.25X" and 1.0 shows "1.0X".
        multipleTv.setText(String.format("%sX", String.valueOf(playMultiple)));
    }

    /**
     * Runs after a local file is available, either right away from show or from the download
     * callback.
     */
    private void showPlayerView() {
        if (mContext == null) {
            LogUtils.INSTANCE.d(TAG, "context为空，内存被回收,当前播放器已失效,请重新打开听力播放器");
            LogManager.Companion.getInstance().write(getErrFileName(), "context为空，内存被回收,当前播放器已失效,请重新打开听力播放器!");
            return;
        }
        if (view == null) {
            initView();
            if (view == null) {
                LogUtils.INSTANCE.d(TAG, "内存被回收,当前播放器已失效,请重新打开听力播放器");
                LogManager.Companion.getInstance().write(getErrFileName(), "view为空，内存被回收,当前播放器已失效,请重新打开听力播放器!");
                return;
            }
        }

        // Matches the extension text anywhere in the URL, not only at its end.
        if(accessoryUrl.contains(COURSEWARE_FORMAT_1) || accessoryUrl.contains(COURSEWARE_FORMAT_2)){
            jumpToCwpPlayer();
            if (multipleTv != null) {
                multipleTv.setVisibility(GONE);
            }
            return;
        }

        // 播放器初始化
        if(!prepare()){ return; }

        if( multipleTv != null){
            multipleTv.setVisibility(VISIBLE);
        }

        if (isFinishAct()) {
            LogManager.Companion.getInstance().write(getErrFileName(), "activity 可能被关闭了，内存被回收,当前播放器已失效,请重新打开听力播放器!");
            hide();
            return;
        }

        // A view that already has a parent cannot be added again, so the view and this layout are
        // first detached from any earlier parent or dialog.
        if (view.getParent() != null) {((ViewGroup)(view.getParent())).removeView(view);}
        if (getParent() != null) {((ViewGroup)(getParent())).removeView(this);}
        addView(view);
        setPlaySpeedText();
        mDialog = new Dialog(mContext, R.style.player_dialog);
        mDialog.setContentView(this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.format = PixelFormat.RGBA_8888;
            // NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind.
            // NOT_FOCUSABLE keeps the dialog from taking input focus.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.CENTER | Gravity.TOP;
            // With TOP gravity, this is a 200 pixel offset down from the top of the screen.
            params.y = 200;
            window.setAttributes(params);
        }
        // Clearing the context here means each later show needs a fresh initContext call.
        mDialog.setOnDismissListener(dialog -> mContext = null);
        // Checked again right before showing, because showing a dialog on a finishing Activity can
        // fail.
        if (isFinishAct()) {
            LogManager.Companion.getInstance().write(getErrFileName(), "activity 可能被关闭了，内存被回收,当前播放器已失效,请重新打开听力播放器!");
            hide();
            return;
        }
        // If show throws, hide tears everything down so the singleton is left without a half-open
        // dialog.
        try {
            mDialog.show();
            isShowing = true;
            if (isAutoPlay) play();
        } catch (Exception e){
            hide();
        }
    }

    /**
     * The three flags launch the external player in a new, cleared task, which is required when
     * starting an activity from the application context.
     */
    private void jumpToCwpPlayer() {
        try {
            Intent intent = new Intent("com.zalnerex.cwpplayer");
            intent.putExtra("path", localPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XhTchApplication.mContext.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShort("播放器启动失败,请检查播放器是否安装!!");
            LogManager.Companion.getInstance().write(getErrFileName(), "播放器启动失败,请检查播放器是否安装!!");
            e.printStackTrace();
        }
    }

    /**
     * Returns false if the views are unbound or any step throws. On a throw it also deletes the
     * local file and hides the player.
     */
    private boolean prepare() {
        try {
            if (mTotalProgressTv == null || mCurProgressTv == null || mSeekBar == null) {
                return false;
            }
            // An existing player is reset back to the idle state, which setDataSource requires.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(comPleteListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(localPath);
            //支持倍速播放
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(playMultiple);
                    mediaPlayer.setPlaybackParams(playbackParams);
                    multipleTv.setVisibility(View.VISIBLE);
                } catch (IllegalStateException e) {
                    multipleTv.setVisibility(View.GONE);
                    e.printStackTrace();
                } catch (Exception e) {
                    multipleTv.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                multipleTv.setVisibility(View.GONE);
            }
            mediaPlayer.setOnPreparedListener(this);
            // Synchronous prepare, so the duration is valid on the next line and the onPrepared
            // callback can stay empty.
            mediaPlayer.prepare();
            totalTime = mediaPlayer.getDuration();
            // Restores the saved position only when saving is enabled. Recording topics use
            // RecordingManager; other work uses preferences under getCurrentPositionKey.
            if (progressSavable) {
                if (isRecordingTopic) {
                    currentPosition = RecordingManager.getSavePlayPosition(studentWorkId, questionId, currentPosition);
                } else {
                    currentPosition = SharedPreferManager.getInt(XhTchApplication.mContext, "accessory_time", getCurrentPositionKey(), 0);
                }
            }
            // Milliseconds to seconds: a 125000 ms track shows "02:05".
            String totalTimeStr = secondToMinute(totalTime / 1000);
            String currentTimeStr = secondToMinute(currentPosition / 1000);
            mTotalProgressTv.setText(totalTimeStr);
            mCurProgressTv.setText(currentTimeStr);
            mSeekBar.setMax(totalTime);
            // setProgress fires onProgressChanged, which sets currentPosition to the same value.
            mSeekBar.setProgress(currentPosition);
            mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            this.multipleTv.setOnClickListener(onMultipleClickListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showShort("听力文件损坏或格式错误!!!");
            LogManager.Companion.getInstance().write(getErrFileName(), "听力文件损坏或格式错误!!!");
            FileUtil.deleteFile(localPath);
            hide();
            return false;
        }
        return true;
    }

    /**
     * Each click moves to the next speed and wraps around. From index 4 (2.0x), the next click
     * gives 5 % 5 = 0, which is 1.0x. The new speed only takes effect through a fresh prepare.
     */
    private final OnClickListener onMultipleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                currentPlaySpeedIndex += 1;
                playMultiple = speedList[ ( currentPlaySpeedIndex ) % speedList.length];

                // The position is saved first, because prepare reloads the saved value when saving
                // is enabled.
                if(progressSavable){
                    if (isRecordingTopic) {
                        RecordingManager.onSavePlayPosition(studentWorkId, questionId, currentPosition);
                    } else {
                        SharedPreferManager.putInt(XhTchApplication.mContext, "accessory_time", getCurrentPositionKey(), currentPosition);
                    }
                }
                boolean isPlaying = mediaPlayer.isPlaying();
                // Stopped before prepare resets the player and sets the new speed through
                // PlaybackParams.
                mediaPlayer.stop();
                prepare();
                // play seeks to currentPosition and restarts the timer. A paused player just seeks
                // so the position survives the speed change.
                if(isPlaying){
                    play();
                } else{
                    mediaPlayer.seekTo(currentPosition);
                    mSeekBar.setProgress(currentPosition);
                }
                setPlaySpeedText();
            }
        }
    };

    /**
     * The timer is cancelled before the player is released, so no tick reads a released
     * MediaPlayer.
     */
    public void hide() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            // Puts the speed back to 1.0 before releasing; the static playMultiple itself is
            // unchanged here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(1.0f);
                    mediaPlayer.setPlaybackParams(playbackParams);
                } catch(IllegalStateException e){
                    e.printStackTrace();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            if (progressSavable) {
                if (isRecordingTopic) {
                    RecordingManager.onSavePlayPosition(studentWorkId, questionId, currentPosition);
                } else {
                    SharedPreferManager.putInt(XhTchApplication.mContext, "accessory_time", getCurrentPositionKey(), currentPosition);
                }
                progressSavable = false;
            }
            currentPosition = 0;
            // mSeekBar and mPlayIv are bound whenever mediaPlayer exists, because prepare creates
            // the player only after checking the bindings.
            mSeekBar.setProgress(0);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mPlayIv.setImageResource(R.mipmap.listening_player_play);
        }
        // Views are detached so the next showPlayerView can add them to a new dialog.
        if (isShowing) {
            isShowing = false;
        }
        if (view != null && view.getParent() != null) {((ViewGroup)(view.getParent())).removeView(view);}
        if (getParent() != null) {((ViewGroup)(getParent())).removeView(this);}
        removeAllViews();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Intentionally empty: prepare() is synchronous, so no work waits for this callback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) { }

    /**
     * Stops the timer and fills the bar. setProgress(totalTime) sets currentPosition to totalTime
     * through the seek listener, so it is cleared to 0 afterwards, and the next play restarts from
     * the beginning.
     */
    MediaPlayer.OnCompletionListener comPleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            mPlayIv.setImageResource(R.mipmap.listening_player_play);
            mSeekBar.setProgress(totalTime);
            mCurProgressTv.setText(secondToMinute(totalTime / 1000));
            currentPosition = 0;
        }
    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mPlayIv != null) {
                mPlayIv.setImageResource(R.mipmap.listening_player_play);
            }
            ToastHelper.showShort("听力文件损坏或格式错误!!!");
            LogManager.Companion.getInstance().write(getErrFileName(), "听力文件损坏或格式错误!!!");
            return true;
        }
    };

    /**
     * Whole seconds to mm:ss: 125 gives "02:05" and 59 gives "00:59". Minutes are not capped at
     * 59.
     */
    public static String secondToMinute(int second) {
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for the timer's setProgress calls alike, so currentPosition
            // follows the playback position.
            currentPosition = progress;
            if (mCurProgressTv != null) {
                String time = secondToMinute(currentPosition / 1000);
                mCurProgressTv.setText(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing stops the timer, so it does not move the thumb while the user drags it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Always resumes from the dragged position, even if playback was paused before the
            // drag started.
            play();
        }
    };

    @OnClick(R.id.listening_player_play_iv)
    public void playOrPause() {
        // Before prepare has succeeded, or after hide, mediaPlayer is null and the button does
        // nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if(mPlayIv != null){
                mPlayIv.setImageResource(R.mipmap.listening_player_play);
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void play() {
        if (mediaPlayer != null) {

            ToastHelper.showShort("播放");
            // Seeks first, so play resumes from currentPosition. That is 0 after completion or
            // hide, which restarts the track.
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.start();
            // A running timer is reused and given another 100 ms task.
            if (timer == null){
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. It only posts message 0 through mHandler, and
                    // handleMessage updates the views.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }, 0, 100);
            mPlayIv.setImageResource(R.mipmap.listening_player_pause);
        }
    }

    /**
     * Assigned in the constructor, which is why it can be final despite being declared here.
     */
    private final GlHandler<AccessoryPlayer> mHandler;

    /**
     * Reads the live position on each tick: 65400 ms sets the bar to 65400 and the label to
     * "01:05".
     */
    @Override
    public void handleMessage(Message msg) {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            String time = secondToMinute(position / 1000);
            if (mSeekBar != null) {
                mSeekBar.setProgress(position);
            }
            if (mCurProgressTv != null) {
                mCurProgressTv.setText(time);
            }
        }
    }

    @OnClick(R.id.listening_player_close_iv)
    public void closePlayer() {
        hide();
    }

    /**
     * The mode setters only turn flags on; reset turns them off again.
     */
    public AccessoryPlayer setProgressSavable() {
        this.progressSavable = true;
        return this;
    }

    public AccessoryPlayer setRecordingTopic(){
        this.isRecordingTopic = true;
        return this;
    }

    public AccessoryPlayer setAutoPlay(){
        this.isAutoPlay = true;
        return this;
    }

    /**
     * Non-positive values become 1.0x. The index is matched against the raw argument: 1.5 selects
     * index 2, while 0 or an unlisted speed leaves the index unchanged.
     */
    public AccessoryPlayer setPlayMultiple( float multiple, FragmentManager fragmentManager){
        AccessoryPlayer.playMultiple = multiple <= 0 ? 1.0f : multiple;
        for(int i=0; i<this.speedList.length; i++){
            if(multiple == this.speedList[i]){
                currentPlaySpeedIndex = i;
                break;
            }
        }
        return this;
    }

    /**
     * Selects 1.0x, which matches index 0.
     */
    public AccessoryPlayer setPlayMultiple(FragmentManager fragmentManager){
       return this.setPlayMultiple( 1.0f, fragmentManager);
    }
}
