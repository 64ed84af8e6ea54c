/*
 * Plays a fixed network video stream as soon as the screen opens, with the platform's standard
 * playback controls.
 */
package zzll.cn.com.trader.module.home.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        StatusBarUtil.setColor(activity,
                ContextCompat.getColor(activity, R.color.stus), 0);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Links the controller and the view in both directions, so the controller's buttons drive
        // this VideoView.
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        videoView.setVideoPath("http://ivi.bupt.edu.cn/hls/cctv6hd.m3u8");
        // Gives the view focus so it can take key events, then begins playback.
        videoView.requestFocus();
        videoView.start();
    }
}
