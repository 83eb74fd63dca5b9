/*
 * Builds and sends share requests: WeChat web-page messages go through the app-wide WeChat API
 * object, and QQ shares go through the social SDK's ShareAction. Each WeChat method makes a
 * thumbnail, either downloaded by returnBitmap or decoded from an asset. It then wraps the target
 * URL in a web-page object and sends it to a chat or to Moments. getUMImage and shareAction serve
 * the QQ path: the first picks a remote or bundled image, and the second passes it to share2Q,
 * which reports the result in a toast.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.WeiXinTool;
import com.syratix.carzs.util.ResourceTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtil {
    //分享到微信联网
    public static void sharewxonline(final String img, final String webpageurl, final String title,
                              final String desc) {
        // The request is created before the download but sent only once a thumbnail exists.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // returnBitmap returns null on failure, and createScaledBitmap throws on a null source, so
        // a failed download ends this share without sending.
        Bitmap bmp = returnBitmap(img);
        if (bmp == null) {
            return;
        }
        // The download is shrunk to a fixed 90 by 60 dp thumbnail, and the full-size bitmap is
        // recycled at once because only the thumbnail is used from here on.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, DensityUtil.dp2px(90),
                DensityUtil.dp2px(60), true);
        bmp.recycle();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageurl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = WeiXinTool.getBitmapBytes(ResourceTool.getContext(), thumbBmp, true);

        // The scene chooses the destination: a one-to-one chat here, and Moments in
        // sharewxfriendonline.
        req.transaction = WeiXinTool.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        BaseApplication.wxApi.sendReq(req);
    }

    //分享到朋友圈联网
    public static void sharewxfriendonline(final String img, final String webpageurl, final String title,
                                    final String desc) {
        // Same steps as sharewxonline; only the scene that is sent differs.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bitmap bmp = returnBitmap(img);
        if (bmp == null) {
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, DensityUtil.dp2px(90),
                DensityUtil.dp2px(60), true);
        bmp.recycle();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageurl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = WeiXinTool.getBitmapBytes(ResourceTool.getContext(), thumbBmp, true);

        req.transaction = WeiXinTool.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.wxApi.sendReq(req);
    }

    //从网络地址下载图片，失败时返回null
    public static Bitmap returnBitmap(String url) {
        // The call blocks on the network, so callers must run it off the main thread, as
        // ShareDialog does. Any exception, such as a malformed URL or an HTTP error status raised
        // by getInputStream, is caught and logged, and decodeStream also gives null for bytes it
        // cannot decode.
        Bitmap bitmap = null;

        try {
            URL fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    // 分享到微信朋友脱机
    public static void sharewxoffline(String imgName, String webpageurl,
                                         String title, String desc) {
        // The thumbnail comes from the app's assets, so no network is used; a missing asset throws
        // IOException, which is caught, and then nothing is sent.
        AssetManager asm = ResourceTool.getContext().getAssets();
        try {
            Bitmap bmp = BitmapFactory.decodeStream(asm.open(imgName));
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = webpageurl;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(
                    localWXWebpageObject);
            localWXMediaMessage.title = title;
            localWXMediaMessage.description = desc;
            // Unlike the online variants, the asset bitmap is passed to getBitmapBytes without
            // scaling.
            localWXMediaMessage.thumbData = WeiXinTool.getBitmapBytes(ResourceTool.getContext(), bmp, true);

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = WeiXinTool.buildTransaction("webpage");
            localReq.message = localWXMediaMessage;
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
            BaseApplication.wxApi.sendReq(localReq);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 分享到微信朋友圈脱机
    public static void sharewxfriendoffline(String imgName, String webpageurl,
                                            String title, String desc) {
        // Sends to Moments, with desc filling both the title and the description.
        AssetManager asm = ResourceTool.getContext().getAssets();
        try {
            Bitmap bmp = BitmapFactory.decodeStream(asm.open(imgName));
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = webpageurl;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(
                    localWXWebpageObject);
            localWXMediaMessage.title = desc;
            localWXMediaMessage.description = desc;
            localWXMediaMessage.thumbData = WeiXinTool.getBitmapBytes(ResourceTool.getContext(), bmp, true);

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = WeiXinTool.buildTransaction("webpage");
            localReq.message = localWXMediaMessage;
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            BaseApplication.wxApi.sendReq(localReq);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a URL-based image when cover is non-empty and the bundled share_icon.png otherwise. If
     * that asset cannot be opened, the result is null, and share2Q then attaches no image.
     */
    public static UMImage getUMImage(Activity activity, String cover) {
        UMImage gimage = null;
        if (!TextUtils.isEmpty(cover)){
            gimage = new UMImage(activity, cover);
        }
        if (gimage == null) {
            InputStream is = null;
            AssetManager asm = activity.getAssets();
            try {
                is = asm.open("share_icon.png");
                Bitmap bmp = BitmapFactory.decodeStream(is);
                gimage = new UMImage(activity, bmp);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream whether decoding succeeds or throws.
                if (is != null) try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gimage;
    }

    /**
     * Only QQ and QZONE are handled, and any other platform shares nothing. Arguments shift here:
     * the fixed label becomes share2Q's title, and the caller's title becomes its text.
     */
    public static void shareAction(SHARE_MEDIA platform, Activity activity, String title, String url, UMImage image) {
        switch (platform) {
            case QQ:
                share2Q(platform, activity, "分享到QQ", title, url, image);
                break;
            case QZONE:
                share2Q(platform, activity, "分享到QZONE", title, url, image);
                break;
        }
    }

    private static void share2Q(
            final SHARE_MEDIA platform,
            final Activity activity,
            String title, String text, String url, UMImage image) {
        // The toasts name the platform given by the caller, not the share_media value reported
        // back by the SDK.
        ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("plat","platform" + String.valueOf(platform));
                if(platform.name().equals("WEIXIN_FAVORITE")){
                    Toast.makeText(activity,platform + " 收藏成功啦",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(activity,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
            }
        });
        shareAction.withTitle(title);
        shareAction.withTargetUrl(url);
        // A null image from a failed asset read leaves the share without media instead of failing.
        if (image != null) {
            shareAction.withMedia(image);//设置分享图片
        }
        shareAction.withText(text);
        shareAction.share();
    }

}
