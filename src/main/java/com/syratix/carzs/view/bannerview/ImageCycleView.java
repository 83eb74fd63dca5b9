/*
 * Builds a ViewPager banner with a row of dots laid over its bottom edge. setImageResources makes
 * one ImageView and one dot per advert, has the listener load each image and report taps, and
 * installs an adapter over those views. A Runnable on the main thread advances the pager by one
 * page every three seconds, wrapping from the last page to the first, and is posted again only
 * while more than one page exists. Page changes recolour the dots, and attaching or detaching the
 * view starts or stops the cycle.
 */
package com.syratix.carzs.view.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syratix.carzs.pojo.banner.AdvQueryReply;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: one page per advert image, turning to the next page every few seconds, with a dot
 * per page at the bottom. The listener loads each image and is told when one is tapped.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(AdvQueryReply.AdvQueryPojo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options);
    }

    /**
     * Milliseconds between page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the page views the adapter shows, in advert order; the dots row has one child per
     * entry.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // The modulo wraps the last page to the first: with 3 pages, page 2 becomes (2 +
                // 1) % 3 = 0. With one page or none the Runnable is not posted again, so the cycle
                // stops.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is given an id because ViewPager needs one to save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The dots sit 8 dp above the bottom edge of the banner.
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Any pending turn is removed first, so that a repeated call does not leave two cycles
     * running.
     */
    public void setImageResources(final List<AdvQueryReply.AdvQueryPojo> infos,
                                  final ImageCycleViewListener listener, DisplayImageOptions options) {
        handler.removeCallbacks(cycle);
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the advert at the position captured for this view,
                    // together with the tapped ImageView.
                    listener.onImageClick(infos.get(position), position, imageView);
                }
            });
            listener.displayImage(infos.get(i).getImage(), imageView, options);
            pages.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            // Each dot is 6 dp across with 3 dp on either side.
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            dots.addView(dot, dotParams);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView object is both the page view and the key, which is why
                // isViewFromObject compares them directly.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first dot is coloured right away, since setting an adapter does not call
        // onPageSelected for page 0.
        selectDot(0);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Only the dot at the selected position is solid white; the others are half
            // transparent.
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(circle);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single pending turn when the view is attached again.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(cycle);
    }

    private int dp(int dp) {
        // Converts dp to whole pixels by the screen density: 6 dp at density 2 gives 12 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
