/*
 * Shows the user's cars in a RecyclerView whose rows can be dragged into a new order. The backing
 * list holds only car ids, and each row reads its data from the DataLayer car map when it is
 * bound. Pressing on the ll_paixu area starts a drag through OnStartDragListener. Each step of a
 * move swaps two ids and renumbers the sort field of every car. Taps on the edit area, the delete
 * button and the row body go to the registered onClickListener as the car id plus "edit", "del" or
 * "itemclick", so setListeners must be called before the first tap.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.helper.ItemTouchHelperAdapter;
import com.syratix.carzs.carhepler.helper.ItemTouchHelperViewHolder;
import com.syratix.carzs.carhepler.helper.OnStartDragListener;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import java.util.Collections;
import java.util.List;

public class CarManagerAdapter extends RecyclerView.Adapter<CarManagerAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Same list object the caller passed in, not a copy, so moves made here change the caller's
     * order too.
     */
    private List<Long> listids;
    private LayoutInflater mInflater;
    private OnStartDragListener mDragStartListener;
    public onClickListener listeners;

    public void setListeners(onClickListener listeners) {
        this.listeners = listeners;
    }

    public CarManagerAdapter(Context context,OnStartDragListener dragStartListener,List<Long> data){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listids = data;
        mDragStartListener = dragStartListener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Swaps only the two neighbouring slots, e.g. ids [A,B,C] moved 0→1 become [B,A,C];
        // notifyItemMoved then animates the row without a full rebind.
        Collections.swap(listids,fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);

// 拖动过程中，交换排序数据
        for (int i=0;i<listids.size();i++){
            CarInfoPojo pojo = DataLayer.with().getCar().get(listids.get(i));
            pojo.setSort(i);
        }

        // Returning true reports the move as accepted.
        return true;
    }

    @Override
    public int getItemCount() {
        return listids.size();
    }

    @Override
    public CarManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_car_manager,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CarManagerAdapter.ViewHolder viewHolder, int i) {
        final Long carid = listids.get(i);
        // When no car data is found, the text and drag setup below are skipped, but the delete and
        // row-click listeners are still attached.
        CarInfoPojo pojo = DataLayer.with().getCar().get(carid);
        if(pojo!=null){
            if(!TextUtils.isEmpty(pojo.getSeri_name())){
                viewHolder.tv_remark.setText(pojo.getSeri_name());
            }else{
                viewHolder.tv_remark.setText("未知车型");
            }
            viewHolder.tv_car_name.setText(pojo.getCar_no());
            // The car's isClick flag chooses between the sequence icon and the pencil icon.
            if(pojo.isClick()){
                viewHolder.iv_drag.setBackgroundResource(R.drawable.icon_edit_sequence);
            }else{
                viewHolder.iv_drag.setBackgroundResource(R.drawable.icon_edit_pencil);
            }

            viewHolder.ll_paixu.setOnClickListener(new ClickListener(carid,"edit"));

            // Drag starts on the finger-down itself rather than after a long press. Returning
            // false lets the event carry on, so the "edit" click on the same view can still fire.
            viewHolder.ll_paixu.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                     // getActionMasked drops the pointer-index bits, so only the action code is
                     // compared.
                     if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(viewHolder);
                    }
                    return false;
                }
            });

        }

        viewHolder.btDelete.setOnClickListener(new ClickListener(carid,"del"));

        viewHolder.ll_carmanager.setOnClickListener(new ClickListener(carid,"itemclick"));
    }

    /**
     * onItemSelected and onItemClear are the highlight hooks for a row being dragged. Colour 0 is
     * fully transparent ARGB, which removes the grey set during the drag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView tv_remark;
        TextView tv_car_name;
        LinearLayout ll_paixu;
        ImageView iv_drag;
        TextView btDelete;
        LinearLayout ll_carmanager;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_remark = (TextView)itemView.findViewById(R.id.tv_remark);
            tv_car_name = (TextView)itemView.findViewById(R.id.tv_car_name);
            ll_paixu= (LinearLayout)itemView.findViewById(R.id.ll_paixu);
            iv_drag= (ImageView)itemView.findViewById(R.id.iv_drag);
            btDelete = (TextView)itemView.findViewById(R.id.btDelete);
            // Bound to the R.id.smContentView view, not to an id named after the field.
            ll_carmanager= (LinearLayout)itemView.findViewById(R.id.smContentView);

        }
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Each binding creates a new listener holding that row's car id and action type, so a recycled
     * row reports the id it was last bound to.
     */
    private class ClickListener implements View.OnClickListener{
        long carid;
        String type;
        public ClickListener(long carid,String type){
            this.carid = carid;
            this.type = type ;
        }
        @Override
        public void onClick(View v) {
            listeners.click(carid,type);
        }
    }

    public interface onClickListener {
        void click(long carid,String type);
    }
}
