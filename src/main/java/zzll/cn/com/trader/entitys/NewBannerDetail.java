package zzll.cn.com.trader.entitys;

/**
 * A page of the goods banner: an image, or a video with its cover when video is not empty.
 */
public class NewBannerDetail {

    private String imageUrl;
    private String video;
    private String video_image;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public NewBannerDetail(String imageUrl, String video, String video_image) {
        this.imageUrl = imageUrl;
        this.video = video;
        this.video_image = video_image;
    }
}
