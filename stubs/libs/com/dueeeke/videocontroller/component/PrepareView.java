// Stand-in for DKVideoPlayer 3.2.x (com.dueeeke.videocontroller): the cover shown before playback,
// a thumbnail (id thumb) with a play button, and a spinner while the video prepares. A click
// starts the video.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends FrameLayout implements IControlComponent {
    private final View startPlay;
    private final View loading;
    private BaseVideoController controller;

    public PrepareView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_prepare_view, this, true);
        startPlay = findViewById(R.id.start_play);
        loading = findViewById(R.id.loading);
        // The click always starts the video here. The library's PrepareView starts on click only
        // after setClickStart is called.
        setOnClickListener(v -> {
            if (controller != null && controller.getVideoView() != null) {
                controller.getVideoView().start();
            }
        });
    }

    @Override
    public void attach(BaseVideoController controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean preparing = playState == VideoView.STATE_PREPARING;
        // The cover also stays shown after playback completes, where the library hides it.
        boolean shown = preparing || playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED;
        setVisibility(shown ? VISIBLE : GONE);
        startPlay.setVisibility(preparing ? GONE : VISIBLE);
        loading.setVisibility(preparing ? VISIBLE : GONE);
    }
}
