/*
 * Shares web links and images to WeChat, either to a chat (WXSceneSession) or to Moments
 * (WXSceneTimeline). Each method that sends creates an IWXAPI and registers the app. It then wraps
 * the payload in a WXMediaMessage with a JPEG thumbnail from bmpToByteArray or setThumbImage, tags
 * the request with a time-based transaction string and calls sendReq. The link entry points that
 * take an image URL either use the launcher icon at once (wx == 1) or download the image through
 * AsyncTask and call the Bitmap overload from the callback. The class has no fields, so calls
 * share no state, and each sending method catches and drops every exception, giving the caller no
 * result.
 */
package zzll.cn.com.trader.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.network.NetworkingService;
import zzll.cn.com.trader.utils.ImageUtils;

/**
 * description :  微信分享
 */
public class ThirdParties {

    /**
     * 分享网页链接到微信好友
     *
     * @param currentActivity 上下文
     * @param title           代表标题
     * @param content         代表内容
     * @param url             链接
     * @param urlimgPath      图片链接
     * @param wx              为1时使用应用图标，否则下载图片链接
     */
    public void toWXApp(final Context currentActivity, final String title, final String content, final String url, final String urlimgPath, int wx) {
        // Only the exact value 1 skips the download; any other value, such as 0, fetches
        // urlimgPath. The launcher icon is passed unscaled, so the Bitmap overload compresses it
        // at full size.
        if (wx==1){
            toWXApp(currentActivity,title, content,url, BitmapFactory.decodeResource(currentActivity.getResources(),
                R.mipmap.ic_launcher));
        }else {
            // Both serviceExceptionError and operationWin forward to outPut, so the share is sent
            // from outPut on either path.
            new AsyncTask().startThread(1, new AsyncTask.OnMutual() {
                @Override
                public void serviceExceptionError(Message msg) {
                    operationWin(msg);
                }

                @Override
                public void operationWin(Message msg) {
                    outPut(msg);
                }

                @Override
                public void outPut(Message msg) {

                    // A null bitmap, meaning the download failed or threw, falls back to the
                    // launcher icon.
                    if (msg != null) {
                        // msg.obj holds whatever inPut stored: the downloaded Bitmap or null.
                        Bitmap downloaded = (Bitmap) msg.obj;
                        Bitmap bmp = null;
                        if (downloaded != null) {
                            //这里改大小
                            if (downloaded.getWidth() > 120) {
                                // Keeps the aspect ratio at a width of 120. For example, a 480x320
                                // download gives a height of 320 * 120.0 / 480 = 80, so 120x80.
                                // Images 120 wide or narrower go through zoomBitmap at their own
                                // size.
                                bmp = ImageUtils.zoomBitmap(downloaded, 120, (int) (downloaded.getHeight() * 120.00 / downloaded.getWidth()));
                            } else {
                                bmp = ImageUtils.zoomBitmap(downloaded, downloaded.getWidth(), downloaded.getHeight());
                            }
                            bmp = ImageUtils.getPhoto(bmp);
                        } else {
                            bmp = BitmapFactory.decodeResource(currentActivity.getResources(),
                                    R.mipmap.ic_launcher);
                        }
                        // Hands off to the Bitmap overload, which sends to a chat session.
                        toWXApp(currentActivity, title, content, url, bmp);
                    }
                }

                @Override
                public Message inPut() {
                    Message msg = new Message();
                    // what is set to 1 here; outPut does not read it.
                    msg.what = 1;
                    try {
                        // Any exception from the download leaves msg.obj null, which outPut treats
                        // as "use the launcher icon".
                        msg.obj = new NetworkingService(currentActivity).getUrlimg(urlimgPath);
                    } catch (IOException e) {
                        msg.obj = null;

                    } catch (Exception e) {
                        msg.obj = null;

                    }
                    return msg;
                }
            });
        }

    }

    /**
     * Sends a webpage card to a chat session. The thumbnail is the given bitmap, compressed but
     * not resized, and the bitmap is not recycled, so the caller keeps it usable.
     */
    public void toWXApp(Context currentActivity, String title, String content, String url, Bitmap bmp) {
        try{
            IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, "YOUR_WECHAT_APP_ID", true);//第三参数为：是否绑定到微信。如果为false。之后的 registerApp可以省略
            api.registerApp("YOUR_WECHAT_APP_ID");//将应用的appId注册到微信
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
            mediaMessage.title=title;

            mediaMessage.description=content;

            // This fallback runs only when the bitmap passed in is null. It uses the ic_share_1
            // resource, not the launcher icon used elsewhere.
            if (bmp != null) {
                mediaMessage.thumbData = bmpToByteArray(bmp, false);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(currentActivity.getResources(),
                        R.mipmap.ic_share_1);
                // Integer arithmetic scales to a width of 120. A 192x144 icon gives 144 * 120 /
                // 192 = 90, and any fraction is truncated.
                Bitmap thumb = ImageUtils.zoomBitmap(icon, 120, icon.getHeight() * 120 / icon.getWidth());
                mediaMessage.thumbData = bmpToByteArray(thumb, false);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = mediaMessage;
            // WXSceneSession is the chat session; the toWXpy methods use WXSceneTimeline, which
            // posts to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // sendReq is the last step, so an exception in any step above stops the share without
            // a message.
            api.sendReq(req);
        }catch (Exception e){}

    }

    /**
     * 分享网页链接到朋友圈
     *
     * @param currentActivity 上下文
     * @param title           代表标题
     * @param content         代表内容
     * @param url             链接
     * @param urlimgPath      图片链接
     * @param wx              为1时使用应用图标，否则下载图片链接
     */
    public void toWXpy(final Context currentActivity, final String title, final String content, final String url, final String urlimgPath, int wx) {
        // Same split as the chat version: wx == 1 uses the launcher icon directly, and any other
        // value downloads urlimgPath.
        if (wx==1){

            toWXpy(currentActivity,title,content,url, BitmapFactory.decodeResource(currentActivity.getResources(),
                R.mipmap.ic_launcher));
        }else {
            new AsyncTask().startThread(1, new AsyncTask.OnMutual() {
                @Override
                public void serviceExceptionError(Message msg) {
                    operationWin(msg);
                }

                @Override
                public void operationWin(Message msg) {
                    outPut(msg);

                }

                @Override
                public void outPut(Message msg) {

                    // This checks msg.obj, not msg. When the download gave null, nothing is shared
                    // at all, whereas the chat version falls back to the launcher icon.
                    if (msg.obj != null) {
                        Bitmap downloaded = (Bitmap) msg.obj;
                        Bitmap bmp = null;
                        if (downloaded != null) {
                            //这里改大小
                            if (downloaded.getWidth() > 120) {
                                // Same width-120 resize as the chat version. A 600x400 image
                                // becomes 120x80.
                                bmp = ImageUtils.zoomBitmap(downloaded, 120, (int) (downloaded.getHeight() * 120.00 / downloaded.getWidth()));
                            } else {
                                bmp = ImageUtils.zoomBitmap(downloaded, downloaded.getWidth(), downloaded.getHeight());
                            }
                            bmp = ImageUtils.getPhoto(bmp);
                        } else {
                            bmp = BitmapFactory.decodeResource(currentActivity.getResources(),
                                    R.mipmap.ic_launcher);
                        }
                        // Hands off to the Bitmap overload, which posts to Moments.
                        toWXpy(currentActivity, title, content, url, bmp);
                    }
                }

                @Override
                public Message inPut() {
                    Message msg = new Message();
                    msg.what = 1;
                    try {
                        // Any exception from the download is mapped to a null obj, which outPut
                        // then skips.
                        msg.obj = new NetworkingService(currentActivity).getUrlimg(urlimgPath);
                    } catch (IOException e) {
                        msg.obj = null;
                    } catch (Exception e) {
                        msg.obj = null;

                    }
                    return msg;
                }
            });
        }


    }

    /**
     * Sends a webpage card to Moments. It mirrors the chat overload except that its null-bitmap
     * fallback is the launcher icon.
     */
    public void toWXpy(Context currentActivity, String title, String content, String url, Bitmap bmp) {
        try{
            IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, "YOUR_WECHAT_APP_ID", true);//第三参数为：是否绑定到微信。如果为false。之后的 registerApp可以省略
            api.registerApp("YOUR_WECHAT_APP_ID");//将应用的appId注册到微信
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
            mediaMessage.title=title;
            mediaMessage.description=content;
            if (bmp != null) {
                mediaMessage.thumbData = bmpToByteArray(bmp, false);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(currentActivity.getResources(),
                        R.mipmap.ic_launcher);
                // Here the height is computed in double and then truncated. A 192x144 icon gives
                // (int) 90.0 = 90, so the result matches the integer form for exact ratios.
                Bitmap thumb = ImageUtils.zoomBitmap(icon, 120, (int) (icon.getHeight() * 120.00 / icon.getWidth()));
                mediaMessage.thumbData = bmpToByteArray(thumb, false);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = mediaMessage;
            // WXSceneTimeline posts the card to Moments rather than to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }catch (Exception e){}

    }

    /**
     * 分享图片文件到微信好友
     *
     * @param currentActivity 上下文
     * @param imageFile       本地图片文件
     */
    public void toImgWXApp(final Context currentActivity, final File imageFile) {
        try {

            // Logs the file's absolute and given path. Neither the existence nor the readability
            // of the file is checked before decoding.
            Log.e("toImgWXApp", "toImgWXApp: " + imageFile.getAbsolutePath() + "   " + imageFile.getPath());
            // ImageUtils.revitionImageSize turns the file path into the bitmap that is used both
            // as the full image and, after scaling, as the thumbnail.
            Bitmap bmp = ImageUtils.revitionImageSize(imageFile.getAbsolutePath());
            Log.e("toImgWXApp", "toImgWXApp:00   " + bmp);
            IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, "YOUR_WECHAT_APP_ID", true);//第三参数为：是否绑定到微信。如果为false。之后的 registerApp可以省略
            api.registerApp("YOUR_WECHAT_APP_ID");//将应用的appId注册到微信
            Log.e("toImgWXApp", "toImgWXApp:11   " + api);
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Log.e("toImgWXApp", "toImgWXApp:22   " + imgObj);
            // The thumbnail is forced to 120x120 whatever the source shape. An 800x600 image is
            // squashed to a square rather than cropped.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            // true recycles thumb once it is compressed; only bmp should be used for the message
            // after this.
            msg.thumbData = bmpToByteArray(thumb, true);

            // This reads the size of thumb after bmpToByteArray was told to recycle it.
            Log.e("toImgWXApp", "toImgWXApp:33   " + thumb.getWidth() + "  " + thumb.getHeight());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The "img" prefix sets image shares apart from the "webpage" link shares in the
            // transaction id.
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            Log.e("toImgWXApp", "toImgWXApp:44   " + req);

            api.sendReq(req);
        } catch (Exception e) {}

    }


    /**
     * 分享图片(bitmap)到微信好友
     *
     * @param currentActivity 上下文
     * @param bmp             要分享的图片
     */
    public void toImgWXApp(final Context currentActivity, final Bitmap bmp) {
        // Same flow as the File overload, but for a bitmap the caller already holds. Only the
        // scaled thumbnail is recycled, not bmp itself.
        try{
            Log.e("toImgWXApp", "toImgWXApp:00   " + bmp);
            IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, "YOUR_WECHAT_APP_ID", true);//第三参数为：是否绑定到微信。如果为false。之后的 registerApp可以省略
            api.registerApp("YOUR_WECHAT_APP_ID");//将应用的appId注册到微信
            Log.e("toImgWXApp", "toImgWXApp:11   " + api);
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Log.e("toImgWXApp", "toImgWXApp:22   " + imgObj);
            // The same fixed 120x120 square thumbnail is used here, so non-square images are
            // stretched.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = bmpToByteArray(thumb, true);

            Log.e("toImgWXApp", "toImgWXApp:33   " + thumb.getWidth() + "  " + thumb.getHeight());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            Log.e("toImgWXApp", "toImgWXApp:44   " + req);

            api.sendReq(req);
        }catch (Exception e){}
    }

    /**
     * Bitmap share to Moments (WXSceneTimeline); otherwise identical to the bitmap chat share
     * without logging.
     */
    public void toImgWXpy(Context currentActivity, Bitmap bmp) {
        // Posts the bitmap to Moments. The flow is the same as the Bitmap chat share, including
        // the 120x120 thumbnail, minus the logging.
        try{
            IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, "YOUR_WECHAT_APP_ID", true);//第三参数为：是否绑定到微信。如果为false。之后的 registerApp可以省略
            api.registerApp("YOUR_WECHAT_APP_ID");//将应用的appId注册到微信
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }catch (Exception e){}

    }

    /**
     * Builds a request id by appending the current time in milliseconds to the type. For example,
     * "img" at 1234 ms gives "img1234", and a null type gives just "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses to JPEG at quality 80 and returns the bytes, or null when bmp is null. With
     * needRecycle set, the bitmap is recycled after compress, so the bytes are already in the
     * stream.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        if (bmp == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            // After this, the caller must not draw or compress bmp again.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
            // by toByteArray above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends a webpage card to a chat using the ic_share_launcher resource as the thumbnail. The
     * image goes through the SDK's setThumbImage, so it bypasses bmpToByteArray and is not resized
     * here.
     */
    public void shareUrlToWx(final Context context, final String url, final String title, final String content, final String appName) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is the bare millisecond time, the same as buildTransaction(null)
            // would give.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
        }

    }

}
