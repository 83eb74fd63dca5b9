/*
 * Fills a news list in which each row shows the author, title, like count, a formatted publish
 * date and up to three thumbnails. DefaultAdapter asks getHolder for a CarNewsHolder. The holder's
 * initView inflates the row and caches its views, and refreshView fills them for each item.
 * Thumbnail size comes from the screen value read once in the constructor, so it does not update
 * if that value changes later.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.pojo.carnews.AppInfoReply;
import com.syratix.carzs.util.DensityUtil;

import java.util.List;

public class CarNewsAdapter extends DefaultAdapter<AppInfoReply.AppInfo> {
    private Context context;
    private int screenwidth;

    public CarNewsAdapter(List<AppInfoReply.AppInfo> datas, Context context) {
        super(datas);
        // Element 0 of the resolution array is taken once and used as the width available for the
        // thumbnail row.
        screenwidth = SystemUtils.getScreenResolutionValue()[0];
        this.context = context;
    }

    @Override
    protected BaseHolder<AppInfoReply.AppInfo> getHolder() {
        return new CarNewsHolder(context);
    }

    class CarNewsHolder extends BaseHolder<AppInfoReply.AppInfo> {
        TextView tv_zanCount;
        TextView tv_title;
        TextView tv_author;
        TextView tv_pub_date;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;

        public CarNewsHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(AppInfoReply.AppInfo data, int position) {
            String author = data.getAuthor();
            tv_author.setText(author);

            String title = data.getTitle();
            tv_title.setText(title);

            int zancount = data.getZanCount();
            tv_zanCount.setText(String.valueOf(zancount));

            Long pub_date = data.getPub_date();
            // The date's decimal digits are read as four, two and two characters joined with
            // hyphens, e.g. 12345678 becomes "1234-56-78". A value with fewer than eight digits
            // makes substring throw StringIndexOutOfBoundsException.
            String year = String.valueOf(pub_date).substring(0,4);
            String month = String.valueOf(pub_date).substring(4,6);
            String date = String.valueOf(pub_date).substring(6,8);
            String pubdate = year+"-"+month+"-"+date;
            tv_pub_date.setText(pubdate);

            String imgs = data.getImgs();
            // The image field is a comma-separated list of addresses, and the length of the split
            // array decides how many thumbnails are shown.
            String[] images =  imgs.split(",");

            // Three equal columns share the width left after 55dp. The height uses integer
            // division before multiplying, e.g. a column of 305px gives 305/4 = 76, then 76*3 =
            // 228px.
            int colunmwidth = (screenwidth-DensityUtil.dp2px(55))/3;
            // A single params object is reused for all three ImageViews, and its margins are
            // rewritten before each setLayoutParams call.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colunmwidth,colunmwidth/4*3);
            if(images.length==1){
                iv1.setVisibility(View.VISIBLE);
                params.setMargins(0,0,0,0);
                iv1.setLayoutParams(params);
                ImageManager.display(context,images[0],iv1);

                // Unused slots are made INVISIBLE rather than GONE so they keep their space and
                // the shown thumbnails stay at column width.
                iv2.setVisibility(View.INVISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv2.setLayoutParams(params);

                iv3.setVisibility(View.INVISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv3.setLayoutParams(params);


            }else if(images.length==2){
                iv1.setVisibility(View.VISIBLE);
                params.setMargins(0,0,0,0);
                iv1.setLayoutParams(params);
                ImageManager.display(context,images[0],iv1);

                iv2.setVisibility(View.VISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv2.setLayoutParams(params);
                ImageManager.display(context,images[1],iv2);

                iv3.setVisibility(View.INVISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv3.setLayoutParams(params);

            }else{
                iv1.setVisibility(View.VISIBLE);
                params.setMargins(0,0,0,0);
                iv1.setLayoutParams(params);
                ImageManager.display(context,images[0],iv1);

                iv2.setVisibility(View.VISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv2.setLayoutParams(params);
                ImageManager.display(context,images[1],iv2);

                iv3.setVisibility(View.VISIBLE);
                params.setMargins(DensityUtil.dp2px(10),0,0,0);
                iv3.setLayoutParams(params);
                ImageManager.display(context,images[2],iv3);
            }

        }

        @Override
        protected View initView() {
            // Inflated with the context from Tool.getContext and no parent, so the root layout's
            // own layout params are not applied.
            View view = View.inflate(Tool.getContext(), R.layout.item_car_news,null);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_pub_date = (TextView)view.findViewById(R.id.tv_pub_date);
            tv_zanCount = (TextView)view.findViewById(R.id.tv_zanCount);
            tv_author = (TextView)view.findViewById(R.id.tv_author);
            iv1 = (ImageView)view.findViewById(R.id.iv1);
            iv2 = (ImageView)view.findViewById(R.id.iv2);
            iv3 = (ImageView)view.findViewById(R.id.iv3);
            return view;
        }

    }
}
