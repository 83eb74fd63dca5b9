/*
 * Shows the picture or video attached to a question. refreshView sizes the video, the loading
 * overlay and the error image to the screen width and a 2:5 height. A URL ending in .jpg or .jpeg
 * is loaded into the image view. Any other non-empty URL plays as a looping video: the overlay
 * fades out once playback is prepared, and it is replaced by a default error image if playback
 * fails. An empty URL hides both areas. zoomImage is a separate static helper that scales a
 * bitmap.
 */
package com.syratix.carzs.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;

public class GuestionPicHolder extends BaseHolder<DriverQuestionEntity> {

    private ImageView iv_pic;
    private RelativeLayout rl_video;
    private VideoView video;
    private ImageView iv_error;
    private LinearLayout ll_loading;

    public GuestionPicHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView(final DriverQuestionEntity data, int position) {

        // The height is width / 5 * 2 in integer arithmetic, so the division truncates first: a
        // width of 1080 gives 216 * 2 = 432, and 1082 also gives 432.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
        params.width = SystemUtils.getScreenResolutionValue()[0];
        params.height = params.width / 5 * 2;

        // The overlay and the error image take the video's width and height, so each one covers
        // the video area exactly.
        RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) ll_loading.getLayoutParams();
        loadingParams.width = SystemUtils.getScreenResolutionValue()[0];
        loadingParams.height = params.width / 5 * 2;

        RelativeLayout.LayoutParams errorParams = (RelativeLayout.LayoutParams) iv_error.getLayoutParams();
        errorParams.width = SystemUtils.getScreenResolutionValue()[0];
        errorParams.height = params.width / 5 * 2;

        final String url = data.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // The suffix test is case-sensitive, so a URL ending in .JPG is sent to the video
            // branch.
            if (url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                iv_pic.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                // A non-null bitmap from load is set directly. A null result falls back to
                // ImageManager.display with the same URL and image view.
                ImageManager.load(url, new ImageManager.CallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null) {

                            iv_pic.setImageBitmap(bitmap);


                        } else {
                            ImageManager.display(context, data.getUrl(), iv_pic);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

            } else {
                iv_pic.setVisibility(View.GONE);
                rl_video.setVisibility(View.VISIBLE);
                video.setVisibility(View.VISIBLE);
                iv_error.setVisibility(View.GONE);
                // An earlier bind may have left the overlay partly faded, or GONE through
                // onAnimationEnd. Cancelling the animation and restoring alpha 1 makes it fully
                // visible again for the new video.
                ViewPropertyAnimator.animate(ll_loading).cancel();
                ViewHelper.setAlpha(ll_loading, 1f);
                ll_loading.setVisibility(View.VISIBLE);
                video.setVideoPath(url);
                video.start();
                video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // After preparation the overlay fades to alpha 0 over 800 ms. It is set to
                        // GONE only when the fade ends, so it stays in the layout while fading.
                        ViewPropertyAnimator.animate(ll_loading).alpha(0).setDuration(800).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ll_loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        video.start();
                    }
                });

                // On error the video and the overlay are hidden and the default image is shown.
                // Returning true reports the error as handled, so MediaPlayer does not go on to
                // call the completion listener.
                video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        video.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.GONE);
                        iv_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.drawable.img_default_video_out);
                        return true;
                    }
                });

                video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Seeking to 0 and starting again plays the clip in a loop.
                        video.seekTo(0);
                        video.start();
                    }
                });


            }

        } else {
            // With no URL neither the image nor the video container takes space.
            iv_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
        }


    }

    /**
     * 缩放Bitmap图片
     *
     * @param bgimage 原图片。
     * @param newWidth 缩放后宽度。
     * @param newHeight 缩放后高度。
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The whole source bitmap is copied through the matrix with filtering on, so the result
        // has the requested size, rounded by the bitmap code.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Stores the five views that refreshView sizes and toggles.
     */
    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.driverguestionpic, null);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
        video = (VideoView) view.findViewById(R.id.video);
        iv_error = (ImageView) view.findViewById(R.id.iv_error);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        return view;
    }


}
