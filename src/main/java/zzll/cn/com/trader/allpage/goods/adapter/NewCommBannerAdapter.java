/*
 * Binds banner pages for a BannerViewPager, loading each page's image with Glide into the shared
 * item layout. When video mode is on, page 0 hides its image and shows a VideoView that is given a
 * URL, a controller, a thumbnail prepare view and an error view. One state listener, shared by the
 * player, switches the banner's auto-loop off while the video prepares or plays. It turns looping
 * back on when the video pauses or completes, and releases the player on completion. setVideo must
 * be called before pages bind, and media_player holds the page-0 player so the host can pause or
 * release it.
 */
package zzll.cn.com.trader.allpage.goods.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBannerDetail;
import zzll.cn.com.trader.ownView.CornerImageView;
import zzll.cn.com.trader.ownView.NewStandardVideoController;

public class NewCommBannerAdapter extends BaseBannerAdapter<NewBannerDetail, NewCommBannerAdapter.BannerViewHolder> {

    private  Context context;
    private  BannerViewPager bannerViewPager;
    /**
     * Read on every bind; while false, bindData sets no visibility, so each page keeps whatever
     * the layout declares for the image and the player.
     */
    private boolean isVideo = false;
    private String TAG = "====";

    public Context getContext() {
        return context;
    }

    /**
     * The pager is kept because bindData and the state listener both switch its looping.
     */
    public NewCommBannerAdapter(Context context, BannerViewPager bannerViewPager) {
        //构造方法，完成相关初始化配置
        this.context = context;
        this.bannerViewPager = bannerViewPager;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public NewCommBannerAdapter.BannerViewHolder createViewHolder(View view, int viewType) {
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBind(BannerViewHolder holder, NewBannerDetail data, int position, int pageSize) {
        //数据绑定
        holder.bindData(data, position, pageSize);
    }

    /**
     * Video and image pages share this one layout, which holds both views; bindData decides which
     * one is visible.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode03;
    }


    public class BannerViewHolder extends BaseViewHolder<NewBannerDetail> {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(NewBannerDetail data, int position, int pageSize) {
            //加载图片；视频模式下第一页显示播放器
            CornerImageView bannerImageView = itemView.findViewById(R.id.banner_image);
            Glide.with(bannerImageView).load(data.getImageUrl()) .into(bannerImageView);

            Log.d("====", "bindData: "+position);
            if(isVideo()){
                if(position == 0){
                    // Only page 0 assigns media_player, so the field points at the player of the
                    // most recently bound first page.
                    media_player =  itemView.findViewById(R.id.media_player);
                    Log.d("====", "bindData: "+media_player);
                    setPlayerControl(media_player, "商品视频", data.getVideo(), data.getVideo_image());//网络视频
                    media_player.setVisibility(View.VISIBLE);
                    bannerImageView.setVisibility(View.GONE);
                    // Looping is allowed again on each bind of page 0; the listener turns it off
                    // as soon as playback starts preparing.
                    bannerViewPager.setCanLoop(true);
                }else {
                    // Every other page hides the player, so only the first page can show video.
                    itemView.findViewById(R.id.media_player).setVisibility(View.GONE);
                    bannerImageView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Sets the URL, builds a controller with a prepare view, an error view and the title, then
     * attaches it and registers the shared state listener.
     */
    private void setPlayerControl(final VideoView player,String title,String url, String img) {
        player.setScreenScaleType(3);
        player.setUrl(url);
        //创建控制器
        NewStandardVideoController controller = new NewStandardVideoController(context);
        setPlayerUi( controller, img);
        Log.e("setPlayerControl", "setPlayerControl:  " + " "+title+" "+url );
        //设置标题
        controller.addDefaultControlComponent(title, false);

        player.setVideoController(controller);

        //设置状态变化监听器，在播放发生变化时调用
        player.addOnStateChangeListener(mOnStateChangeListener);

    }



    /**
     * 准备播放界面
     */
    private void setPlayerUi( NewStandardVideoController controller, String img) {
        // The thumb view inside the prepare view is filled from img, giving the cover image shown
        // before playback starts.
        PrepareView prepareView = new PrepareView(getContext());
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        Glide.with( getContext()).load(img).into(thumb);
        controller.addControlComponent(prepareView);

        controller.addControlComponent(new ErrorView(getContext()));//错误界面
    }


    /**
     * 播放状态监听
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        // Maps the play state to banner looping: preparing, prepared and playing block
        // auto-advance so the video page stays on screen.
        @Override
        public void onPlayStateChanged(int playState) {
            // Only these five states are handled. Any other value is ignored.
            switch (playState) {
                case VideoView.STATE_PREPARING:
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 正在准备播放");
                    break;
                case VideoView.STATE_PREPARED:
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 准备完成状态");
                    break;
                case VideoView.STATE_PLAYING:
                    bannerViewPager.setCanLoop(false);
                    Log.d(TAG, "onPlayStateChanged: 正在播放状态");
                    break;
                case VideoView.STATE_PAUSED:
                    bannerViewPager.setCanLoop(true);
                    // Only the paused case calls startLoop, so pausing resumes auto-advance at
                    // once, while completion merely permits looping again.
                    bannerViewPager.startLoop();
                    Log.d(TAG, "onPlayStateChanged: 暂停播放状态");
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    Log.d(TAG, "onPlayStateChanged: 播放完成");
                    Log.d("====", "onPlayStateChanged: "+media_player);
                    bannerViewPager.setCanLoop(true);
                    // The player is released through the field, which is not cleared afterwards,
                    // so later release() or pause() calls still reach the same player.
                    media_player.release();
                    break;
            }
        }
    };
    /**
     * Null until page 0 binds in video mode.
     */
    public VideoView media_player;

    /**
     * Does nothing before a video page has bound; otherwise frees the page-0 player.
     */
    public void release(){
        if (media_player == null) {
            return;
        }
        Log.d(TAG, "bindData: "+media_player);
        media_player.release();
    }

    /**
     * If the player then reports STATE_PAUSED, the listener re-enables the banner loop and
     * restarts it.
     */
    public void pause(){
        if (media_player == null) {
            return;
        }
        Log.d(TAG, "bindData: "+media_player);
        media_player.pause();
    }

}
