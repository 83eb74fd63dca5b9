/*
 * Lists cars in a RecyclerView, one row per CarInfoPojo, then adds one input row after the last
 * car. getItemCount adds one to the list size, and getItemViewType marks any index past the list
 * as the input type. From that type, onCreateViewHolder inflates item_gujia for car rows and
 * item_gujia_input for the trailing row. Car rows show the car number, a remark and a check image
 * that follows the car's click flag. Both kinds of row report taps on their rl_input layout to the
 * OnItemClickListener with the position, and for the input row that position equals datats.size().
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import java.util.List;

@SuppressWarnings("rawtypes")
public class GuchejiaHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_COMMON = 0;
    private static final int TYPE_INPUT = 1;

    private OnItemClickListener mOnItemClickListener;
    
	Context context;
	LayoutInflater mInflater;
	List<CarInfoPojo> datats;
	
	 /**
	  * Set this before rows are bound: onBindViewHolder attaches click handlers only when a
	  * listener exists, so rows bound earlier get none until they are bound again.
	  */
	 public void setOnItemClickListener(OnItemClickListener listener) {
	        mOnItemClickListener = listener;
	    }
    
	public GuchejiaHeadAdapter(Context context,List<CarInfoPojo> datats){
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.datats=datats;
	}
	
    @Override
    public int getItemCount() {
        // The extra row is the trailing input row, so an empty list still yields one row.
        return datats.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_COMMON) {
            View view = mInflater.inflate(R.layout.item_gujia, parent, false);
            CommonViewHolder commonViewHolder = new CommonViewHolder(view);
            holder = commonViewHolder;
        } else {
            View view = mInflater.inflate(R.layout.item_gujia_input, parent, false);
            InputViewHolder inputViewHolder = new InputViewHolder(view);
            holder = inputViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder type, taken from getItemViewType, decides whether datats is read; the input
        // row never indexes the list, since its position is one past the end.
        if (holder instanceof CommonViewHolder) {
        	CarInfoPojo carbean=datats.get(position);
        	((CommonViewHolder) holder).tv_car_name.setText(carbean.getCar_no());
        	String remark="";
        	// The remark falls back in order: the car's comment if it is non-empty, otherwise the
        	// series name when the type name is non-empty, otherwise the fixed 未知车型 text.
        	if(!TextUtils.isEmpty(carbean.getComment())){
        		remark=carbean.getComment();
        	}else{
        		if(!TextUtils.isEmpty(carbean.getType_name())){
        			remark=carbean.getSeri_name();
        		}else{
        			remark="未知车型";
        		}
        	}
        	((CommonViewHolder) holder).tv_car_remark.setText(remark);
        	if (mOnItemClickListener != null) {
        		((CommonViewHolder) holder).rl_input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }
        	// Both branches set visibility, so a recycled row never keeps the previous car's check
        	// image.
        	if(datats.get(position).isClick()){
        		((CommonViewHolder) holder).iv_click.setVisibility(View.VISIBLE);
        	}else{
        		((CommonViewHolder) holder).iv_click.setVisibility(View.GONE);
        	}
        } else {
        	if (mOnItemClickListener != null) {
        		((InputViewHolder) holder).rl_input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of 3 cars, positions 0 to 2 are TYPE_COMMON and position 3 is TYPE_INPUT.
        if (position <= datats.size()-1) {
            return TYPE_COMMON;
        } else {
            return TYPE_INPUT;
        }
    }

    // 通用项的ViewHolder
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_car_name;
        public TextView tv_car_remark;
        public RelativeLayout rl_input;
        public ImageView iv_click;

        public CommonViewHolder(View itemView) {
            super(itemView);
            tv_car_name = (TextView) itemView.findViewById(R.id.tv_car_name);
            tv_car_remark = (TextView) itemView.findViewById(R.id.tv_car_remark);
            rl_input = (RelativeLayout) itemView.findViewById(R.id.rl_input);
            iv_click=(ImageView) itemView.findViewById(R.id.iv_click);
        }
    }

    // 输入项的ViewHolder
    public class InputViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_input;
        
        public InputViewHolder(View itemView) {
            super(itemView);
            rl_input = (RelativeLayout) itemView.findViewById(R.id.rl_input);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
    	TextView tv_car_name;
    	TextView tv_car_remark;
    	
    	public ViewHolder(View view) {
    		super(view);
    		tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
    		tv_car_remark = (TextView) view.findViewById(R.id.tv_car_remark);
    	}
    }
}
