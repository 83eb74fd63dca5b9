/*
 * Shows one class of car news as a pull-to-refresh, load-more list paged from a server. Arguments
 * give the class id, name and tab position; tab 0 loads when its view is created, other tabs when
 * onLazyLoad runs. loadData picks the page for the load type, HttpManager.getNewsList fetches it,
 * and processData replaces or appends the shared row list, updates the list and header states,
 * then checkEmpty toggles the empty view. Adapter_News draws three row kinds by item type and
 * greys the titles of items whose ids the static hasRead map marks after a click.
 */
package com.syratix.carzs.activity.carnews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.CarBaseFragment;
import com.syratix.carzs.carhepler.CarKey;
import com.syratix.carzs.carhepler.FlowLayout;
import com.syratix.carzs.carhepler.HttpManager;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.carhepler.LoadMoreListView;
import com.syratix.carzs.carhepler.LoadType;
import com.syratix.carzs.carhepler.OkHttpUtil;
import com.syratix.carzs.carhepler.RefreshLayout;
import com.syratix.carzs.carhepler.SkipManager;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_NewsItem extends CarBaseFragment {
    /**
     * Read marks keyed by news id, set on item click; being static, they are shared by every
     * instance of this fragment, so an item opened in one tab also shows as read in any other tab
     * listing it. Ids never clicked have no entry.
     */
    static Map<Integer, Boolean> hasRead = new HashMap<Integer, Boolean>();
    @Bind(R.id.lv)
    LoadMoreListView lv;
    @Bind(R.id.view_refresh)
    RefreshLayout viewRefresh;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.view_empty)
    RelativeLayout viewEmpty;
    /**
     * Filled from the arguments in onCreate; classId is sent with every list request.
     */
    private int classId = 0;
    /**
     * Tab index: 0 loads in onCreateView, any other value waits for onLazyLoad.
     */
    private int position=0;
    private String className = "";
    private Adapter_News adapter;
    /**
     * Last parsed server reply, read by processData.
     */
    private Response_NewsList response;
    /**
     * setData hands this same list object to the adapter, so a load-more append changes the
     * adapter's rows before notifyDataSetChanged runs.
     */
    private List<Response_NewsList.DataEntity> data = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; every load type except LoadMore resets it to 0.
     */
    private int currentPage = 0;
    /**
     * Item type number of video rows, the same value as the adapter's Type_Video.
     */
    private int Type_Video = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_newsitem, container, false);
        // Views must be bound before initView, since its setup uses lv and viewRefresh.
        ButterKnife.bind(this, mainView);
        initView();
        // Only position 0 loads here, with the loading dialog; other positions load from
        // onLazyLoad, and the two checks exclude each other so neither path loads a tab that the
        // other one handles.
        if(position==0){
            loadData(LoadType.Dialog);
        }
        return mainView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if(position!=0){
            loadData(LoadType.Dialog);
        }
    }

    private void initBundle() {
        // getArguments must return a bundle or this throws; Bundle.getInt yields 0 for a missing
        // key, so a missing position counts as the first tab and a missing class id sends 0.
        Bundle mBundle = getArguments();
        classId = mBundle.getInt(CarKey.NewsClassId);
        className = mBundle.getString(CarKey.NewsClassName);
        position= mBundle.getInt(CarKey.NewsClassPosition);
    }

    private void initView() {
        initRefresh();
        initListView();
        initLoadMore();
    }

    private void initRefresh() {
        LogUtil.print("");
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_header, null);
        viewRefresh.setHeader(header);
        // These locals are the header's image and label, and inside the listener they shadow the
        // fragment's bound iv and tv fields.
        final ImageView iv = (ImageView) header.findViewById(R.id.iv_header);
        final TextView tv = (TextView) header.findViewById(R.id.tv_header);
        viewRefresh.setListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullProgress(float percent) {

            }

            @Override
            public void onStateChanged(RefreshLayout.RefreshState refreshState) {
                // The header label follows the pull state; Glide loads one drawable into the
                // header image in Default and another while Refreshing, and the other states keep
                // the last image.
                switch (refreshState) {
                    case Default:
                        tv.setText("默认状态");
                        Glide.with(getActivity()).load(R.drawable.loading_1).into(iv);
                        break;
                    case PullNo:
                        tv.setText("下拉刷新");
                        break;
                    case PullYes:
                        tv.setText("松开刷新");
                        break;
                    case Refreshing:
                        tv.setText("正在刷新");
                        Glide.with(getActivity()).load(R.drawable.thecar).into(iv);
                        break;
                    case RefreshComplete:
                        tv.setText("刷新完成");
                        break;
                }
            }

            @Override
            public void doRefresh() {
                // Reloads page 0 without the dialog; processData or onFailure later sets
                // RefreshComplete to close the header.
                loadData(LoadType.Refresh);
            }
        });
    }

    private void initListView() {
        adapter = new Adapter_News(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String url = adapter.getItem(position).getDetail_url();
                    String title = "车资讯";
                    String cover = adapter.getItem(position).getCover();
                    Type_Video = 2;
                    // Marking the id read and notifying the adapter recolours the title before the
                    // detail page opens; any failure, such as a null item, is printed and the tap
                    // does nothing more.
                    hasRead.put(adapter.getItem(position).getId(), true);
                    adapter.notifyDataSetChanged();
                    // isVideo is true only for type 2 and is passed to SkipManager.gotoH5 together
                    // with the url, the fixed title and the cover.
                    boolean isVideo = adapter.getItem(position).getType() == Type_Video;
                    SkipManager.gotoH5(getActivity(), url, title, cover, isVideo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initLoadMore() {
        // Fires when the list asks for another page; loadData advances the page counter.
        lv.setOnGetMoreListener(new LoadMoreListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                loadData(LoadType.LoadMore);
            }
        });
    }

    private void loadData(final LoadType loadType) {
        LogUtil.print("加载数据：获取购车攻略列表：loadDataType" + loadType + "\tclassId=" + classId);
        // Each type except LoadMore restarts at page 0; only Dialog also shows the loading dialog,
        // which processData dismisses on success.
        switch (loadType) {
            case Nothing:
                currentPage = 0;
                break;
            case Dialog:
                showDialog();
                currentPage = 0;
                break;
            case Refresh:
                currentPage = 0;
                break;
            case LoadMore:
                // The page is incremented before the request and is rolled back on failure, so
                // a failed load-more asks for that page again the next time.
                currentPage++;
                break;
        }
        // loadType is captured by the callback so the reply is handled for the kind of load that
        // started the request.
        HttpManager.getNewsList(getActivity(), classId, currentPage, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                try {
                    // The JSON becomes a Response_NewsList; a parse error or any exception thrown
                    // in processData is printed and goes no further.
                    response = JSON.parseObject(json, Response_NewsList.class);
                    processData(loadType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadType == LoadType.LoadMore) {
                    currentPage--;
                }
                // Each clean-up step has its own try, so one that throws, for example on a view
                // field nulled by unbind after onDestroyView, does not stop the others from
                // closing the dialog, the header and the footer.
                try {
                    checkEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DialogHelper.dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    viewRefresh.setRefreshState(RefreshLayout.RefreshState.RefreshComplete);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    lv.setLoadMoreComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows viewEmpty in place of lv when the adapter has no rows, which includes a null row list,
     * and shows the list otherwise; it runs after every load, on success and on failure.
     */
    private void checkEmpty() {
        LogUtil.print("检查是否为0");
        if (adapter.getCount() == 0) {
            LogUtil.print("显示空提示");
            lv.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            LogUtil.print("显示列表");
            viewEmpty.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full loads (Nothing, Dialog, Refresh) replace the rows with the reply's list and re-enable
     * load-more; Nothing and Dialog also scroll to the top, and Refresh closes the pull header.
     */
    private void processData(LoadType loadType) {
        switch (loadType) {
            case Nothing:
                data = response.getData();
                adapter.setData(data);
                lv.setHasMoreData(true);
                lv.setSelection(0);
                break;
            case Dialog:
                // Closes the dialog that loadData opened for this load type.
                dismissDialog();
                data = response.getData();
                adapter.setData(data);
                lv.setHasMoreData(true);
                lv.setSelection(0);
                break;
            case Refresh:
                data = response.getData();
                adapter.setData(data);
                lv.setHasMoreData(true);
                viewRefresh.setRefreshState(RefreshLayout.RefreshState.RefreshComplete);
                break;
            case LoadMore:
                // An empty or null page turns load-more off until a full load turns it back on;
                // currentPage keeps its advanced value until that reset.
                if (response.getData() == null || response.getData().size() == 0) {
                    ToastUtil.showToastSafe("没有更多数据了");
                    lv.setHasMoreData(false);
                } else {
                    // Appends in place to the list the adapter already holds, then setData
                    // notifies the list; 20 rows plus a page of 20 give 40 rows.
                    data.addAll(response.getData());
                    adapter.setData(data);
                }
                // Closes the load-more footer whether or not rows came back.
                lv.setLoadMoreComplete();
                break;
        }
        checkEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; callbacks that arrive after this see null views.
        ButterKnife.unbind(this);
    }


    /**
     * Adapter with three row layouts chosen by each item's type: 0 for one image, 1 for up to
     * three images, 2 for video. Image sizes are computed once in the constructor from the screen
     * width.
     */
    public static class Adapter_News extends BaseAdapter {

        /**
         * Shared width-by-height params for row images, one for a LinearLayout parent and one for
         * a FrameLayout parent; both carry a right margin of dp10.
         */
        private final LinearLayout.LayoutParams layoutParams;
        private final FrameLayout.LayoutParams frameLayoutParams;
        private Context mContext;
        /**
         * Starts empty, but setData may replace it with null, which getCount and getItem allow
         * for.
         */
        private List<Response_NewsList.DataEntity> mDatas = new ArrayList<>();
        /**
         * Values of DataEntity.getType(); getItemViewType returns the type as it is, so it must be
         * 0, 1 or 2 to fit ViewTypeCount and the switches in getView.
         */
        private final int Type_OneImg = 0;
        private final int Type_ManyImg = 1;
        private final int Type_Video = 2;
        private final int Res_OneImg = R.layout.item_news_oneimg;
        private final int Res_ManyImg = R.layout.item_news_manyimg;
        private final int Res_Video = R.layout.item_news_video;
        private final int ViewTypeCount = 3;
        private final int dp10;
        private final int sw;
        /**
         * Title colours: hasReadColor when hasRead holds true for the item's id, noReadColor
         * otherwise.
         */
        private int hasReadColor = 0xff8d8d8d;
        private int noReadColor = 0xff393939;
        private LayoutInflater layoutInflater;

        public Adapter_News(Context context) {
            mContext = context;
            dp10 = DensityUtil.dp2px(10);
            sw = DensityUtil.getScreenWidth();
            // Fits three images and their right margins across the screen: with sw 1080 and dp10
            // 30, w = (1080 - 30) / 3 - 30 = 320 and h = 320 * 2 / 3 = 213, a 3:2 ratio under
            // integer division.
            int w = (sw - dp10) / 3 - dp10;
            int h = w * 2 / 3;
            LogUtil.print("w=" + w + "\th=" + h);
            layoutInflater = LayoutInflater.from(context);
            layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.setMargins(0, 0, dp10, 0);
            frameLayoutParams = new FrameLayout.LayoutParams(w, h);
            frameLayoutParams.setMargins(0, 0, dp10, 0);
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Keeps the given list itself, not a copy; the fragment later appends to that same list
         * and calls this again to redraw.
         */
        public void setData(List<Response_NewsList.DataEntity> data) {
            mDatas = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Response_NewsList.DataEntity getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The item's type is the view type, so the list offers a recycled row only to items of
            // the same type.
            return mDatas.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return ViewTypeCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int rowType = getItemViewType(position);
            ViewHolder_OneImg holder_oneImg = null;
            ViewHolder_ManyImg holder_manyImg = null;
            ViewHolder_Video holder02 = null;
            Response_NewsList.DataEntity dataEntity = mDatas.get(position);
            // With no recycled row, the layout for the type is inflated and a new holder is kept
            // in its tag; a recycled row comes from the same view type, so its tag already holds
            // the matching holder.
            if (convertView == null) {
                switch (rowType) {
                    case Type_OneImg:
                        convertView = layoutInflater.inflate(Res_OneImg, null);
                        holder_oneImg = new ViewHolder_OneImg(convertView);
                        convertView.setTag(holder_oneImg);
                        break;
                    case Type_ManyImg:
                        convertView = layoutInflater.inflate(Res_ManyImg, null);
                        holder_manyImg = new ViewHolder_ManyImg(convertView);
                        convertView.setTag(holder_manyImg);
                        break;
                    case Type_Video:
                        convertView = layoutInflater.inflate(Res_Video, null);
                        holder02 = new ViewHolder_Video(convertView);
                        convertView.setTag(holder02);
                        break;
                }
            } else {
                switch (rowType) {
                    case Type_OneImg:
                        holder_oneImg = (ViewHolder_OneImg) convertView.getTag();
                        break;
                    case Type_ManyImg:
                        holder_manyImg = (ViewHolder_ManyImg) convertView.getTag();
                        break;
                    case Type_Video:
                        holder02 = (ViewHolder_Video) convertView.getTag();
                        break;
                }
            }
            boolean isRead = false;
            switch (rowType) {
                case Type_OneImg:
                    holder_oneImg.ivImg.setLayoutParams(layoutParams);
                    ImageManager.display(dataEntity.getCover(), holder_oneImg.ivImg);
                    holder_oneImg.tvName.setText(dataEntity.getTitle());
                    // isRead stays false when hasRead has no entry: get returns null, unboxing it
                    // throws NullPointerException, and the catch skips the assignment.
                    try {
                        isRead = hasRead.get(dataEntity.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isRead)
                        holder_oneImg.tvName.setTextColor(hasReadColor);
                    else
                        holder_oneImg.tvName.setTextColor(noReadColor);
                    holder_oneImg.tvSource.setText(dataEntity.getResource());
                    holder_oneImg.tvTime.setText(dataEntity.getAddTime());
                    holder_oneImg.tvReadcount.setText("阅读:" + dataEntity.getClicktimes());
                    // Recycled rows keep their old tags, so the tag row is cleared before at most
                    // three tag views are added, each with its own wrap-content params and a right
                    // margin of dp10.
                    holder_oneImg.llTag.removeAllViews();
                    for (int i = 0, size = Math.min(3, dataEntity.getCarTagList().size()); i < size; i++) {
                        TextView tvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_newstag, null);
                        String tagName = dataEntity.getCarTagList().get(i).getTagName();
                        tvTag.setText(tagName);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, dp10, 0);
                        tvTag.setLayoutParams(layoutParams);
                        holder_oneImg.llTag.addView(tvTag);
                    }
                    break;
                case Type_ManyImg:
                    // Only the first min(3, n) image views are made visible, sized and loaded,
                    // where n is the number of image urls; with 5 urls, 3 are shown.
                    ImageView[] ivs = {holder_manyImg.ivImg01, holder_manyImg.ivImg02, holder_manyImg.ivImg03};
                    for (int i = 0, Size = Math.min(3, dataEntity.getImgList().size()); i < Size; i++) {
                        ivs[i].setVisibility(View.VISIBLE);
                        ivs[i].setLayoutParams(layoutParams);
                        ImageManager.display(dataEntity.getImgList().get(i), ivs[i]);
                    }
                    holder_manyImg.tvName.setText(dataEntity.getTitle());
                    try {
                        isRead = hasRead.get(dataEntity.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isRead)
                        holder_manyImg.tvName.setTextColor(hasReadColor);
                    else
                        holder_manyImg.tvName.setTextColor(noReadColor);
                    holder_manyImg.tvSource.setText(dataEntity.getResource());
                    holder_manyImg.tvTime.setText(dataEntity.getAddTime());
                    holder_manyImg.tvReadcount.setText("阅读:" + dataEntity.getClicktimes());
                    holder_manyImg.llTag.removeAllViews();
                    for (int i = 0, size = Math.min(3, dataEntity.getCarTagList().size()); i < size; i++) {
                        TextView tvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_newstag, null);
                        String tagName = dataEntity.getCarTagList().get(i).getTagName();
                        tvTag.setText(tagName);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, dp10, 0);
                        tvTag.setLayoutParams(layoutParams);
                        holder_manyImg.llTag.addView(tvTag);
                    }
                    break;
                case Type_Video:
                    // Video covers use the FrameLayout version of the shared image size.
                    holder02.ivImg.setLayoutParams(frameLayoutParams);
                    ImageManager.display(dataEntity.getCover(), holder02.ivImg);
                    holder02.tvName.setText(dataEntity.getTitle());
                    try {
                        isRead = hasRead.get(dataEntity.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isRead)
                        holder02.tvName.setTextColor(hasReadColor);
                    else
                        holder02.tvName.setTextColor(noReadColor);
                    holder02.tvSource.setText(dataEntity.getResource());
                    holder02.tvTime.setText(dataEntity.getAddTime());
                    holder02.tvReadcount.setText("阅读:" + dataEntity.getClicktimes());
                    holder02.llTag.removeAllViews();
                    for (int i = 0, size = Math.min(3, dataEntity.getCarTagList().size()); i < size; i++) {
                        TextView tvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_newstag, null);
                        String tagName = dataEntity.getCarTagList().get(i).getTagName();
                        tvTag.setText(tagName);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, dp10, 0);
                        tvTag.setLayoutParams(layoutParams);
                        holder02.llTag.addView(tvTag);
                    }
                    break;
            }
            return convertView;
        }


        /**
         * Holds the one-image row's views, found by ButterKnife.bind on the row and kept in the
         * row's tag for reuse.
         */
        static class ViewHolder_OneImg {
            @Bind(R.id.iv_img)
            ImageView ivImg;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.ll_tag)
            FlowLayout llTag;
            @Bind(R.id.tv_source)
            TextView tvSource;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_readcount)
            TextView tvReadcount;

            ViewHolder_OneImg(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the many-image row's views; getView fills the three image views by index.
         */
        static class ViewHolder_ManyImg {
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.ll_tag)
            FlowLayout llTag;
            @Bind(R.id.iv_img01)
            ImageView ivImg01;
            @Bind(R.id.iv_img02)
            ImageView ivImg02;
            @Bind(R.id.iv_img03)
            ImageView ivImg03;
            @Bind(R.id.tv_source)
            TextView tvSource;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_readcount)
            TextView tvReadcount;

            ViewHolder_ManyImg(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Same fields as ViewHolder_OneImg, bound in the video row layout.
         */
        static class ViewHolder_Video {
            @Bind(R.id.iv_img)
            ImageView ivImg;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.ll_tag)
            FlowLayout llTag;
            @Bind(R.id.tv_source)
            TextView tvSource;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_readcount)
            TextView tvReadcount;

            ViewHolder_Video(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
