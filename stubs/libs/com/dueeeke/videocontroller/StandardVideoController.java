// Stand-in for DKVideoPlayer 3.2.x (com.dueeeke.videocontroller): the usual controller. A tap
// pauses or resumes the video (not for live streams), and the default components add a title
// shown along the top while the video is not playing.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends BaseVideoController {
    private TextView titleView;
    private boolean isLive;
    private int playState = VideoView.STATE_IDLE;

    public StandardVideoController(Context context) {
        super(context);
        // A single tap here pauses or resumes. In the library a single tap shows or hides the
        // controls, and a double tap pauses or resumes.
        setOnClickListener(v -> {
            VideoView videoView = getVideoView();
            if (videoView == null || isLive) {
                return;
            }
            if (playState == VideoView.STATE_PLAYING) {
                videoView.pause();
            } else if (playState == VideoView.STATE_PAUSED) {
                videoView.start();
            }
        });
    }

    /**
     * Only a title view is added here. The library adds complete, error, prepare and title
     * components, a live or on-demand control bar, and a gesture view.
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        this.isLive = isLive;
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setBackgroundColor(0x66000000);
            int pad = Math.round(10 * getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        titleView.setText(title);
        titleView.setVisibility(playState == VideoView.STATE_PLAYING ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
        super.setPlayState(playState);
        if (titleView != null) {
            titleView.setVisibility(playState == VideoView.STATE_PLAYING ? View.GONE : View.VISIBLE);
            titleView.bringToFront();
        }
    }
}
