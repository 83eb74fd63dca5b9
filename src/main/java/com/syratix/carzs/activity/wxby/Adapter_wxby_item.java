/*
 * Shows a list of repair and maintenance orders, using seven row layouts, one for each order
 * state. setDatas replaces the backing list and redraws. getItemViewType works out each row's
 * state from the item's status and itemStatus. getView inflates the matching layout once, caches
 * its views in a holder for that state stored as the view's tag, and then fills the holder from
 * the item at that position. Unpaid rows open the payment screen, finished rows open the detail
 * screen, and refunding, refunded or closed rows offer a dial button. The Activity passed in is
 * used both for inflation and for starting every screen.
 */
package com.syratix.carzs.activity.wxby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.eunm.PayEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的保养或维修 item
 */
public class Adapter_wxby_item extends BaseAdapter {
    /**
     * Host activity, used to build the inflater and as the context for every startActivity call
     * made by the row buttons.
     */
    private Activity activity;
    /**
     * Starts empty, so getCount is 0 before setDatas is first called. setDatas stores the caller's
     * list reference, so changes to that list only show after another notifyDataSetChanged.
     */
    private List<Bean_order_list.ItemOrder> datas = new ArrayList<>();
    private LayoutInflater inflater;
    // itemtype
    private static final int STATUS_UNPAY = 0;
    /**
     * Values 0 to 6 are both the itemStatus codes compared in getItemViewType and the view type
     * ids, so they must stay contiguous from 0 and below getViewTypeCount.
     */
    private static final int STATUS_CHECKING = 1;
    private static final int STATUS_SUCESSUNREAD = 2;
    private static final int STATUS_SUCESSREAD = 3;
    private static final int STATUS_FAILREFUNDING = 4;
    private static final int STATUS_FAILREFUNDED = 5;
    /**
     * Matched only against the order's status field, never itemStatus, and it takes priority over
     * every itemStatus value.
     */
    private static final int STATUS_CLOSED = 6;

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public Adapter_wxby_item(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Inflates with no parent, so the row root's XML layout params are not applied. It takes any
     * layout resource id.
     */
    private View inflate(int item_wxby_dfk) {
        return inflater.inflate(item_wxby_dfk, null);
    }

    /**
     * Replaces the list and asks the view to rebuild every row. Passing null makes the next
     * getCount throw.
     */
    public void setDatas(List<Bean_order_list.ItemOrder> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Bean_order_list.ItemOrder getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids do not follow an item when setDatas reorders
        // or replaces the list.
        return position;
    }

    /**
     * Only the holder matching this row's view type is non-null after the first two switches. The
     * casts in the reuse branch depend on the framework passing back a convertView of the same
     * view type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //待付款
        ViewHolder_unpay holder_unpay = null;
        //查询中
        ViewHolder_checking holder_checking = null;
        //查询失败已关闭
        ViewHolder_closed holder_closed = null;
        //待查看
        ViewHolder_unread holder_unread = null;
        //已查看
        ViewHolder_read holder_read = null;
        //退款中
        ViewHolder_tkz holder_tkz = null;
        //已退款
        ViewHolder_ytk holder_ytk = null;
        // Computed once so that the creation, reuse and binding switches all agree on the layout
        // and holder.
        int itemViewType = getItemViewType(position);
        // One Intent is created per getView call and captured by this row's click listeners. The
        // detail listeners call setClass and putExtra on this same object on every click.
        final Intent intent = new Intent();
        // New row: inflate the state's layout, look up its views once and store the holder as the
        // tag, so reused rows skip findViewById.
        if (convertView == null) {
            switch (itemViewType) {
                case STATUS_UNPAY:
                    // All seven layouts share the ids for vin, car, amount, remark and time, so
                    // the lookups differ only in which holder receives them.
                    convertView = inflate(R.layout.item_wxby_dfk);
                    holder_unpay = new ViewHolder_unpay();
                    holder_unpay.tv_unpay_vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_unpay.tv_unpay_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_unpay.tv_unpay_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_unpay.tv_unpay_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_unpay.tv_unpay_ljzf
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_ljzf);
                    holder_unpay.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    // Attached only when the row is created, so it cannot capture position.
                    // Instead it reads the tag that the binding switch refreshes on every getView.
                    // Example: a row recycled from position 2 to position 7 carries tag 7, so a
                    // click pays for datas.get(7).
                    holder_unpay.tv_unpay_ljzf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Passes the order id and payment as strings, the Wb pay entry value,
                            // an empty string and false.
                            OrderActivity.start(activity
                                    , String.valueOf(datas.get((Integer) v.getTag()).getId())
                                    , String.valueOf(datas.get((Integer) v.getTag()).getPayment())
                                    , PayEntry.Wb.getValue(), "", false);
                            //支付界面
                        }
                    });
                    // The holder stored here is what the reuse branch casts back for the same view
                    // type.
                    convertView.setTag(holder_unpay);
                    break;
                case STATUS_CHECKING:
                    convertView = inflate(R.layout.item_wxby_cxz);
                    holder_checking = new ViewHolder_checking();
                    holder_checking.tv_checking_vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_checking.tv_checking_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_checking.tv_checking_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_checking.tv_checking_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_checking.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    convertView.setTag(holder_checking);
                    break;
                case STATUS_SUCESSUNREAD:
                    // The unread layout adds the report button and the unread icon to the shared
                    // text fields.
                    convertView = inflate(R.layout.item_wxby_cxcg);
                    holder_unread = new ViewHolder_unread();
                    holder_unread.tv_unread_vin //vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_unread.tv_unread_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_unread.tv_unread_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_unread.tv_unread_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_unread.tv_ckbg
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_ckbg);
                    holder_unread.iv_icon_unread
                            = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder_unread.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    convertView.setTag(holder_unread);

                    break;
                case STATUS_SUCESSREAD:
                    convertView = inflate(R.layout.item_wxby_cxcg_yck);
                    holder_read = new ViewHolder_read();
                    holder_read.tv_read_vin //vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_read.tv_read_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_read.tv_read_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_read.tv_read_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_read.tv_ckbg
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_ckbg);
                    holder_read.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    convertView.setTag(holder_read);
                    break;
                case STATUS_FAILREFUNDING:
                    // The two refund states and the closed state each wire the tv_call button to
                    // the same dial action when the row is created.
                    convertView = inflate(R.layout.item_wxby_cxsb_tkz);
                    holder_tkz = new ViewHolder_tkz();
                    holder_tkz.tv_tkz_vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_tkz.tv_tkz_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_tkz.tv_tkz_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_tkz.tv_tkz_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_tkz.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    holder_tkz.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    holder_tkz.tv_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intentkfrx = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:400-000-0000"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentkfrx);
                        }
                    });
                    convertView.setTag(holder_tkz);

                    break;
                case STATUS_FAILREFUNDED:
                    convertView = inflate(R.layout.item_wxby_cxsb_ytk);
                    holder_ytk = new ViewHolder_ytk();
                    holder_ytk.tv_ytk_vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_ytk.tv_ytk_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_ytk.tv_ytk_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_ytk.tv_ytk_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_ytk.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    holder_ytk.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
                    holder_ytk.tv_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intentkfrx = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:400-000-0000"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentkfrx);
                        }
                    });
                    convertView.setTag(holder_ytk);

                    break;
                case STATUS_CLOSED:
                    convertView = inflate(R.layout.item_wxby_ygb);
                    holder_closed = new ViewHolder_closed();
                    holder_closed.tv_closed_vin
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_vin);
                    holder_closed.tv_closed_cl
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_cl);
                    holder_closed.tv_closed_hj
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_hj);
                    holder_closed.tv_closed_bz
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_bz);
                    holder_closed.tv_time
                            = (TextView) convertView.findViewById(R.id.tv_wxby_item_time);
                    holder_closed.tv_call //电话
                            = (TextView) convertView.findViewById(R.id.tv_call);
                    holder_closed.tv_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intentkfrx = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:400-000-0000"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentkfrx);
                        }
                    });
                    convertView.setTag(holder_closed);
                    break;
            }
        } else {
            // Reused row: because the view type matches, the tag holds the holder created for this
            // state.
            switch (itemViewType) {
                case STATUS_UNPAY:
                    holder_unpay = (ViewHolder_unpay) convertView.getTag();
                    break;
                case STATUS_CHECKING:
                    holder_checking = (ViewHolder_checking) convertView.getTag();
                    break;
                case STATUS_SUCESSUNREAD:
                    holder_unread = (ViewHolder_unread) convertView.getTag();
                    break;
                case STATUS_SUCESSREAD:
                    holder_read = (ViewHolder_read) convertView.getTag();
                    break;
                case STATUS_FAILREFUNDING:
                    holder_tkz = (ViewHolder_tkz) convertView.getTag();
                    break;
                case STATUS_FAILREFUNDED:
                    holder_ytk = (ViewHolder_ytk) convertView.getTag();
                    break;
                case STATUS_CLOSED:
                    holder_closed = (ViewHolder_closed) convertView.getTag();
                    break;
            }
        }
        // Binding runs for both new and reused rows, so every field shown must be set here, or a
        // recycled row keeps the text of the item it showed before.
        switch (itemViewType) {
            case STATUS_UNPAY:
                holder_unpay.tv_unpay_vin.setText(datas.get(position).getVin());
                holder_unpay.tv_unpay_cl.setText(datas.get(position).getCarDescribe());
                holder_unpay.tv_unpay_hj.setText(datas.get(position).getPayment());
                holder_unpay.tv_unpay_bz.setText(datas.get(position).getRemark());
                holder_unpay.tv_time.setText(datas.get(position).getDate());
                // Refreshes the position read by the pay button's listener, which was attached
                // once at creation.
                holder_unpay.tv_unpay_ljzf.setTag(position);
                break;
            case STATUS_CHECKING:
                holder_checking.tv_checking_vin.setText(datas.get(position).getVin());
                holder_checking.tv_checking_cl.setText(datas.get(position).getCarDescribe());
                holder_checking.tv_checking_hj.setText(datas.get(position).getPayment());
                holder_checking.tv_checking_bz.setText(datas.get(position).getRemark());
                holder_checking.tv_time.setText(datas.get(position).getDate());
                break;
            case STATUS_SUCESSUNREAD:
                holder_unread.tv_unread_vin.setText(datas.get(position).getVin());
                datas.get(position).getBrand();
                holder_unread.tv_time.setText(datas.get(position).getDate());
                holder_unread.tv_unread_cl.setText(datas.get(position).getCarDescribe());
                holder_unread.tv_unread_hj.setText(datas.get(position).getPayment());
                holder_unread.tv_unread_bz.setText(datas.get(position).getRemark());
                // Set visible on every bind because a recycled row may have had its icon hidden by
                // an earlier click.
                holder_unread.iv_icon_unread.setVisibility(View.VISIBLE);
                // Final copy so the listener can reach this row's icon.
                final ViewHolder_unread finalHolder_unread = holder_unread;
                // Replaced on every bind, unlike the pay button's listener, so it can capture
                // position directly. A click hides the icon and opens the detail screen, passing
                // the order id as the orderid extra.
                holder_unread.tv_ckbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalHolder_unread.iv_icon_unread.getVisibility() == View.VISIBLE) {
                            finalHolder_unread.iv_icon_unread.setVisibility(View.GONE);
                        }
                        intent.setClass(activity, Activity_wxby_detail.class);
                        intent.putExtra("orderid", String.valueOf(datas.get(position).getId()));
                        activity.startActivity(intent);
                    }
                });
                break;
            case STATUS_SUCESSREAD:
                holder_read.tv_time.setText(datas.get(position).getDate());
                holder_read.tv_read_vin.setText(datas.get(position).getVin());
                holder_read.tv_read_cl.setText(datas.get(position).getCarDescribe());
                holder_read.tv_read_hj.setText(datas.get(position).getPayment());
                holder_read.tv_read_bz.setText(datas.get(position).getRemark());
                // The same detail screen navigation as the unread row, with no icon to hide.
                holder_read.tv_ckbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(activity, Activity_wxby_detail.class);
                        intent.putExtra("orderid", String.valueOf(datas.get(position).getId()));
                        activity.startActivity(intent);
                    }
                });
                break;
            case STATUS_FAILREFUNDING:
                holder_tkz.tv_time.setText(datas.get(position).getDate());
                holder_tkz.tv_tkz_vin.setText(datas.get(position).getVin());
                holder_tkz.tv_tkz_cl.setText(datas.get(position).getCarDescribe());
                holder_tkz.tv_tkz_hj.setText(datas.get(position).getPayment());
                holder_tkz.tv_tkz_bz.setText(datas.get(position).getRemark());
                break;
            case STATUS_FAILREFUNDED:
                holder_ytk.tv_time.setText(datas.get(position).getDate());
                holder_ytk.tv_ytk_vin.setText(datas.get(position).getVin());
                holder_ytk.tv_ytk_cl.setText(datas.get(position).getCarDescribe());
                holder_ytk.tv_ytk_hj.setText(datas.get(position).getPayment());
                holder_ytk.tv_ytk_bz.setText(datas.get(position).getRemark());
                break;
            case STATUS_CLOSED:
                holder_closed.tv_closed_vin.setText(datas.get(position).getVin());
                holder_closed.tv_closed_cl.setText(datas.get(position).getCarDescribe());
                holder_closed.tv_closed_hj.setText(datas.get(position).getPayment());
                holder_closed.tv_closed_bz.setText(datas.get(position).getRemark());
                holder_closed.tv_time.setText(datas.get(position).getDate());
                break;
        }
        return convertView;
    }

    /**
     * A closed order status wins over any itemStatus. Otherwise itemStatus 0 to 5 maps to the view
     * type with the same number, and null or any other value, including 6, falls back to the
     * unpaid layout. Examples: status 6 with itemStatus 3 gives STATUS_CLOSED; status 1 with
     * itemStatus 4 gives STATUS_FAILREFUNDING; a null itemStatus gives STATUS_UNPAY.
     */
    @Override
    public int getItemViewType(int position) {
        // Each Integer is checked for null before it is compared, because comparing a null Integer
        // with an int constant unboxes it and throws.
        Integer status = datas.get(position).getStatus();
        Integer itemStatus = datas.get(position).getItemStatus();
        return (status != null && status == STATUS_CLOSED) ? STATUS_CLOSED
                : (itemStatus != null && itemStatus == STATUS_UNPAY) ? STATUS_UNPAY
                : (itemStatus != null && itemStatus == STATUS_CHECKING) ? STATUS_CHECKING
                : (itemStatus != null && itemStatus == STATUS_SUCESSUNREAD) ? STATUS_SUCESSUNREAD
                : (itemStatus != null && itemStatus == STATUS_SUCESSREAD) ? STATUS_SUCESSREAD
                : (itemStatus != null && itemStatus == STATUS_FAILREFUNDING) ? STATUS_FAILREFUNDING
                : (itemStatus != null && itemStatus == STATUS_FAILREFUNDED) ? STATUS_FAILREFUNDED : STATUS_UNPAY;
    }

    /**
     * Must cover every value getItemViewType can return, 0 through 6, because the list view only
     * recycles view types in the range 0 to count minus 1.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Caches the unpaid row's views. tv_unpay_ljzf is the pay button whose tag holds the bound
     * position.
     */
    static class ViewHolder_unpay {
        TextView tv_unpay_bz;
        TextView tv_unpay_vin;
        TextView tv_unpay_cl;
        TextView tv_unpay_hj;
        TextView tv_unpay_ljzf;
        TextView tv_time;
    }

    static class ViewHolder_checking {
        TextView tv_checking_cl;
        TextView tv_checking_hj;
        TextView tv_checking_bz;
        TextView tv_checking_vin;
        TextView tv_time;
    }

    /**
     * Adds the icon that the report button hides on click.
     */
    static class ViewHolder_unread {
        TextView tv_ckbg;
        TextView tv_unread_vin;
        TextView tv_unread_cl;
        TextView tv_unread_hj;
        TextView tv_unread_bz;
        ImageView iv_icon_unread;
        TextView tv_time;
    }

    static class ViewHolder_read {
        TextView tv_read_bz;
        TextView tv_read_vin;
        TextView tv_read_cl;
        TextView tv_read_hj;
        ImageView iv_icon_read;
        TextView tv_ckbg;
        TextView tv_time;
    }

    /**
     * tv_call is the dial button, wired once when the row is created.
     */
    static class ViewHolder_tkz {
        TextView tv_tkz_bz;
        TextView tv_tkz_vin;
        TextView tv_tkz_cl;
        TextView tv_tkz_hj;
        TextView tv_time;
        TextView tv_call; //拨打电话
    }

    static class ViewHolder_ytk {
        TextView tv_ytk_bz;
        TextView tv_ytk_vin;
        TextView tv_ytk_cl;
        TextView tv_ytk_hj;
        TextView tv_time;
        TextView tv_call; //拨打电话
    }

    static class ViewHolder_closed {
        TextView tv_closed_bz;
        TextView tv_closed_vin;
        TextView tv_closed_cl;
        TextView tv_closed_hj;
        TextView tv_time;
        TextView tv_call; //拨打电话
    }
}
