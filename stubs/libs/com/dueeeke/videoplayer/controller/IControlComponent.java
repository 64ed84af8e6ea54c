// Stand-in for DKVideoPlayer 3.2.x (com.dueeeke.videoplayer): a view that a controller shows over
// the video and tells about play state changes.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    void attach(BaseVideoController controller);

    View getView();

    /** playState is one of the VideoView.STATE_ constants. */
    void onPlayStateChanged(int playState);
}
