/*
 * Plays one video from a URL on a SurfaceView with MediaPlayer and lets the user toggle a digg on
 * it. surfaceCreated sets the data source and calls prepareAsync. onPrepared sizes the surface,
 * starts playback and schedules a once-per-second timer whose ticks post to handleProgress to
 * refresh the seek bar and time labels. The "video_from" extra picks the digg mode: 1 uses the
 * is_digg and weibo_id extras with addDigg/delDigg, 2 uses the Video's own state with doDigg, and
 * any other value uses the Video's feed id. Background threads post their results to handleDoDigg
 * on the main looper, which keeps digg, ivRight's tag and its icon in step.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.TimeHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class VideoPlayActivity extends ThinksnsAbscractActivity implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        SurfaceHolder.Callback {
    /**
     * Both values are in milliseconds as reported by the player and are refreshed on each progress
     * tick; onCompletion reuses the last duration.
     */
    int duration;
    int position;
    /**
     * These are message codes for handleDoDigg; code 1 there is the videoDigg response.
     */
    protected static final int ADD_DIGG = 3;
    protected static final int DEL_DIGG = 4;
    protected static final int HIDE_PLAY = 5;
    private SurfaceView surface;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private SeekBar skbProgress;// 滚动条
    private TextView tvPostion;
    private TextView tvDuraction;
    private TextView tvDel;
    private LinearLayout llSeekBar;
    /**
     * Captured once at the end of onPrepared; onCompletion only updates the UI if playback had
     * started by then.
     */
    private boolean isPlaying;   //播放标记
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts exactly that
     * case.
     */
    private boolean pausedInBackground;
    private ImageView ivRight;
    private ImageView ivImgFlag;  //图片标识

    private Video video;
    private LinearLayout lyStartPause;
    /**
     * Local copy of the digg state: 1 or 0 after any toggle, though in mode 2 it starts as
     * whatever getIsDigg returned.
     */
    private int digg;
    private Timer mTimer = new Timer();
    private Thinksns app;
    private int weiboId;
    private int from;

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The task runs on the Timer's own thread, so it only posts a message and leaves all
            // view work to handleProgress.
            if (mediaPlayer == null)
                return;
            // Ticks are skipped while the seek bar is pressed, so the user's drag is not
            // overwritten.
            if (mediaPlayer.isPlaying() && skbProgress.isPressed() == false) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Created during construction on the main thread, so it runs on the main looper and may update
     * views.
     */
    Handler handleProgress = new Handler(){
        public void handleMessage(Message msg) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            if (duration > 0) {
                // Scales playback position to the bar's range in int arithmetic. For example, max
                // 100, position 30000 and duration 120000 give 100*30000/120000 = 25.
                long pos = skbProgress.getMax() * position / duration;
                skbProgress.setProgress((int) pos);
                // The labels receive whole seconds; the division drops the milliseconds.
                tvPostion.setText(TimeHelper.getStandardTimeWithSen(position/1000));
                tvDuraction.setText(TimeHelper.getStandardTimeWithSen(duration/1000));
            }
        };
    };

    Handler handleDoDigg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 1 means the request returned a JSON body; only a positive "status"
                    // flips the state. arg1 2 (ApiException) or unparsable JSON leaves everything
                    // as it was.
                    if (msg.arg1 == 1) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") > 0) {
                                // Flips between the two states: tag "1" with digg 0, or tag "2"
                                // with digg 1.
                                if (digg > 0) {
                                    ivRight.setTag("1");
                                    ivRight.setImageResource(R.drawable.gb_cz_wb_z_n_i);
                                    digg = 0;
                                } else {
                                    ivRight.setTag("2");
                                    ivRight.setImageResource(R.drawable.gb_cz_wb_z_y_i);
                                    digg = 1;
                                }
                            }
                            System.err.println("obj" + msg.obj.toString());
                        } catch (Exception e) {
                        }
                    }
                    break;
                case ADD_DIGG:
                    ivRight.setTag("2");
                    ivRight.setImageResource(R.drawable.gb_cz_wb_z_y_i);
                    digg = 1;
                    break;
                case DEL_DIGG:
                    ivRight.setTag("1");
                    ivRight.setImageResource(R.drawable.gb_cz_wb_z_n_i);
                    digg = 0;
                    break;
                case HIDE_PLAY:
                    // HIDE_PLAY is queued right after the play icon is shown, so the overlay is
                    // hidden on the next pass of the main looper.
                    ivImgFlag.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        app = (Thinksns) getApplication();
        findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
        surface = (SurfaceView) findViewById(R.id.surface);

        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        tvPostion = (TextView) this.findViewById(R.id.tv_position);
        tvDuraction = (TextView) this.findViewById(R.id.tv_duration);
        llSeekBar = (LinearLayout) this.findViewById(R.id.ll_seekbar);
        ivImgFlag = (ImageView) this.findViewById(R.id.iv_imgflag);
        // The seek bar and overlay stay hidden until onPrepared or a tap reveals them.
        llSeekBar.setVisibility(View.GONE);
        ivImgFlag.setVisibility(View.GONE);
        tvDel = (TextView) this.findViewById(R.id.tv_delete);

        mediaPlayer = new MediaPlayer();
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        ivRight = (ImageView) findViewById(R.id.grid_right_img);

        if (getIntentData().getSerializable("video") != null) {
            video = (Video) getIntentData().getSerializable("video");
        }
        // A "video" extra on the intent itself overrides the one read from getIntentData when both
        // exist.
        if (getIntent().getSerializableExtra("video") != null) {
            video = (Video) getIntent().getSerializableExtra("video");
        }

        // A missing "video_from" reads as 0, which takes none of the branches below and later uses
        // the feed-id path on click.
        from = getIntentData().getInt("video_from");
        if (from == 1) {
            digg = getIntentData().getInt("is_digg");
            weiboId = getIntentData().getInt("weibo_id");

        } else if (from == 2) {
            if (video != null) {
                digg = video.getIsDigg();
            }
        } else if (from == 3) {
            // Mode 3 shows a delete view that clears AppConstant.staticVideoPath and closes the
            // screen with the exit animation.
            tvDel.setVisibility(View.VISIBLE);
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstant.staticVideoPath = null;
                    finish();
                    Anim.exit(VideoPlayActivity.this);
                }
            });
        }

        Button btn = (Button) this.findViewById(R.id.btn_max);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same URL to an external viewer through ACTION_VIEW with type
                // video/mp4.
                Uri uri = Uri.parse(getIntentData().getString("str_video_url"));
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(uri, "video/mp4");
                startActivity(it);
            }
        });

        // Tag "2" marks the digg as set and "1" as not set; the click handler reads the tag to
        // choose add or delete.
        if (digg == 1) {
            ivRight.setTag("2");
            ivRight.setImageResource(R.drawable.gb_cz_wb_z_y_i);
        } else {
            ivRight.setTag("1");
            ivRight.setImageResource(R.drawable.gb_cz_wb_z_n_i);
        }

        ivRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 2 sends the current tag to the server, mode 1 uses the weibo_id extra, and
                // every other mode uses the Video's feed id, which needs video to be set.
                if (from == 2) {
                    doDigg(ivRight);
                } else if (from == 1) {
                    if (ivRight.getTag().toString().equals("2")) {
                        delDigg(weiboId);
                    } else {
                        addDigg(weiboId);
                    }
                } else {
                    if (ivRight.getTag().toString().equals("2")) {
                        delDigg(video.getFeedId());
                    } else {
                        addDigg(video.getFeedId());
                    }
                }

            }
        });

        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles playback; resuming also queues HIDE_PLAY so the play icon does not
                // stay on screen.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        ivImgFlag.setVisibility(View.VISIBLE);
                        ivImgFlag.setImageResource(R.drawable.zanting);
                    } else {
                        mediaPlayer.start();
                        ivImgFlag.setVisibility(View.VISIBLE);
                        ivImgFlag.setImageResource(R.drawable.bofang);
                        handleDoDigg.sendEmptyMessage(HIDE_PLAY);
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the progress ticks while the screen is in the background.
        mTimerTask.cancel();
        // Only a video that was playing gets paused and flagged, so a video the user paused stays
        // paused after onResume.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedInBackground = true;
            ivImgFlag.setVisibility(View.VISIBLE);
            ivImgFlag.setImageResource(R.drawable.zanting);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video paused when the screen left the front plays on when it comes back.
        if (pausedInBackground) {
            pausedInBackground = false;
            mediaPlayer.start();
            ivImgFlag.setVisibility(View.VISIBLE);
            ivImgFlag.setImageResource(R.drawable.bofang);
            handleDoDigg.sendEmptyMessage(HIDE_PLAY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called only while playing; release then frees the player in every case.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The display can only be attached once the surface exists, so loading starts here rather
        // than in onCreate.
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            String str = getIntentData().getString("str_video_url");
            mediaPlayer.setDataSource(str);
            // prepareAsync returns at once; the player calls onPrepared when the stream is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            System.err.println("surface created error" + e.toString());
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        int total = mediaPlayer.getDuration();
        // Returning on a non-positive duration avoids dividing by zero before the length is known.
        if (total <= 0)
            return;
        int currentProgress = skbProgress.getMax()
                * mediaPlayer.getCurrentPosition() / total;
        // The computed play progress and the buffer percentage are only logged.
        Log.e(currentProgress + "% play", bufferingProgress + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            findViewById(R.id.ly_loading).setVisibility(View.GONE);
            llSeekBar.setVisibility(View.VISIBLE);
            int vWidth = mediaPlayer.getVideoWidth();
            int vHeight = mediaPlayer.getVideoHeight();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Scales the video to the screen width. For example, a 1080 px wide screen and a
            // 640x360 video give bs 1.6875 and a height of 607 px.
            double bs = (double) dm.widthPixels / (double) vWidth;
            int heigth = (int) (vHeight * bs);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, heigth);
            lp.setMargins(8, 0, 8, 0);
            surface.setLayoutParams(lp);
            // Playback starts only when the player reports non-zero video dimensions.
            if (vHeight != 0 && vWidth != 0) {
                mp.start();
            }
            // Ticks start immediately and repeat every 1000 ms on the Timer thread.
            mTimer.schedule(mTimerTask, 0, 1000);

            isPlaying = mediaPlayer.isPlaying();
        } catch (Exception e) {
            System.err.println("onPrepared" + e.toString());

        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isPlaying) {
            skbProgress.setProgress(skbProgress.getMax());
            tvPostion.setText(TimeHelper.getStandardTimeWithSen(duration/1000));
            ivImgFlag.setImageResource(R.drawable.bofang);
            ivImgFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the video id and the current tag to videoDigg on a new thread; handleDoDigg case 1
     * applies the result on the main looper.
     */
    private void doDigg(final ImageView ivDigg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handleDoDigg.obtainMessage();
                try {
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = app.getStatuses().videoDigg(getIntentData().getString("str_video_id"), ivDigg.getTag().toString());
                } catch (ApiException e) {
                    msg.arg1 = 2;
                }
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * Only a result of exactly 1 posts ADD_DIGG; any other result or exception leaves the icon and
     * digg unchanged.
     */
    private void addDigg(final int weiboId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thinksns app = (Thinksns) getApplication();
                try {
                    int result = app.getStatuses().addDigg(weiboId);
                    Log.d("weibo digg", result + "");
                    if (result == 1) {
                        Message msg = handleDoDigg.obtainMessage();
                        msg.what = ADD_DIGG;
                        msg.sendToTarget();
                    }
                } catch (ApiException e) {
                    System.err.println("digg " + e.toString());
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        }).start();
    }

    /**
     * Mirrors addDigg: only a result of 1 posts DEL_DIGG and clears the icon state.
     */
    private void delDigg(final int weiboId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thinksns app = (Thinksns) getApplication();
                try {
                    int result = app.getStatuses().delDig(weiboId);
                    if (result == 1) {
                        Message msg = handleDoDigg.obtainMessage();
                        msg.what = DEL_DIGG;
                        msg.sendToTarget();
                    }
                } catch (ApiException e) {
                    System.err.println("digg " + e.toString());
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        }).start();
    }

    /**
     * Runs the same videoDigg request and case-1 message path as doDigg.
     */
    private void getVideoDetail(final ImageView ivDigg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handleDoDigg.obtainMessage();
                try {
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = app.getStatuses().videoDigg(getIntentData().getString("str_video_id"), ivDigg.getTag().toString());
                } catch (ApiException e) {
                    msg.arg1 = 2;
                }
                msg.sendToTarget();
            }
        }).start();
    }


}
