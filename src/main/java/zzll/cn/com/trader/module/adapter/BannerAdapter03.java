/*
 * Shows product banner pages from BannerDetail items and, when the video flag is on, turns the
 * page at position 0 into a video player. Binding page 0 stores its player in the shared
 * media_player field and wires it through setPlayerControl; other pages hide the player and show
 * the image. The state listener ties playback to the pager: preparing, prepared and playing stop
 * automatic looping, pause restarts it, and completion turns looping back on and releases the
 * player. pause and release act on whichever player page 0 last stored.
 */
package zzll.cn.com.trader.module.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BannerDetail;
import zzll.cn.com.trader.ownView.CornerImageView;

public class BannerAdapter03 extends BaseBannerAdapter<BannerDetail,BannerAdapter03.BannerViewHolder> {
    /**
     * Shared by all holders and public. It holds the player found on the page last bound at
     * position 0, and stays null until such a bind happens with the video flag on.
     */
    public VideoView media_player;
    private Context context;
    /**
     * Read on every bind. It is false by default, so pages show only images until setVideo(true)
     * is called and the pages are bound again.
     */
    private boolean isVideo = false;
    /**
     * The pager this adapter drives. The listener switches its looping on and off, so it must be
     * the same pager that shows these pages.
     */
    private BannerViewPager bannerViewPager;
    private String TAG = "====";

    public BannerAdapter03(Context context,BannerViewPager banner) {
        this.context = context;
        bannerViewPager = banner;
    }

    public Context getContext() {
        return context;
    }


    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    protected void onBind(BannerViewHolder holder, BannerDetail data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode03;
    }

    /**
     * One listener instance, added to the player in setPlayerControl. It reacts only to play
     * states and leaves the player-state callback empty.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            //监听VideoView播放状态
            switch (playState) {
                case VideoView.STATE_PREPARING:
                    /*禁止轮播图自动轮播*/
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 正在准备播放");
                    break;
                case VideoView.STATE_PREPARED:
                    /*禁止轮播图自动轮播*/
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 准备完成状态");
                    break;
                case VideoView.STATE_PLAYING:
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 正在播放状态");
                    break;
                case VideoView.STATE_PAUSED:
                    /*让轮播图继续轮播*/
                    bannerViewPager.setCanLoop(true);
                    bannerViewPager.startLoop();
                    Log.d(TAG, "onPlayStateChanged: 暂停播放状态");
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    Log.d(TAG, "onPlayStateChanged: 播放完成");
                    Log.d("====", "onPlayStateChanged: " + media_player);
                    /*让轮播图循环播放*/
                    bannerViewPager.setCanLoop(true);
                    media_player.release();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    //设置播放器
    private void setPlayerControl(VideoView video, String title, String url, String video_image) {
        // Wires the given player: url becomes its source, and a new standard controller holds the
        // prepare and error components plus the default controls titled with title. The shared
        // state listener is attached last.
        video.setScreenScaleType(3);
        video.setUrl(url);
        StandardVideoController controller = new StandardVideoController(getContext());
        setPlayerUi(controller, video_image);
        controller.addDefaultControlComponent(title, false);
        video.setVideoController(controller);
        video.addOnStateChangeListener(mOnStateChangeListener);
    }

    private void setPlayerUi(StandardVideoController controller, String video_image) {
        // The prepare view's thumb image gets the video_image cover through Glide, and an
        // ErrorView is added as a further control component.
        PrepareView prepareView = new PrepareView(getContext());
        ImageView prepareThumb = prepareView.findViewById(R.id.thumb);
        Glide.with(getContext()).load(video_image).into(prepareThumb);
        controller.addControlComponent(prepareView);
        ErrorView errorView = new ErrorView(getContext());
        controller.addControlComponent(errorView);
    }

    public void release() {
        // media_player is null until page 0 has been bound with the video flag on, so before that
        // both release and pause return without doing anything.
        if (media_player == null) return;
        Log.d(TAG, "bindData: "+ media_player);
        //释放视频
        media_player.release();

    }

    public void pause() {
        if (media_player == null) return;
        Log.d(TAG, "bindData: "+ media_player);
        //暂停视频
        media_player.pause();

    }

    public class BannerViewHolder extends BaseViewHolder<BannerDetail> {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BannerDetail data, int position, int pageSize) {
            ImageView imageView = (CornerImageView) itemView.findViewById(R.id.banner_image);
            Glide.with(imageView).load(data.getImageUrl()).into(imageView);
            Log.d(TAG, "bindData: " + position);

            // With the flag off, neither branch runs, so the player and the image keep whatever
            // visibility the layout gives them.
            if (isVideo()) {
                // Only the page at position 0 gets the player. Its url and cover come from the
                // item's video fields, and its title is a fixed string. Looping is switched on
                // here, and the state listener switches it off once the player starts preparing.
                if (position == 0) {
                    media_player = itemView.findViewById(R.id.media_player);
                    Log.d(TAG, "bindData: " + media_player);
                    String url = data.getVideo();
                    setPlayerControl(media_player,"商品视频",url,data.getVideo_image());
                    media_player.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    bannerViewPager.setCanLoop(true);
                }else {
                    // Other pages hide the player view and show the image. This also resets a page
                    // view that earlier showed the video.
                    itemView.findViewById(R.id.media_player).setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
