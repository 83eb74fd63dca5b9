/*
 * A broadcast receiver that reads four string extras (type, model ID, series name and series ID)
 * from an incoming intent and hands them to one registered listener. The public constants hold the
 * filter name and the extra keys shared with senders.
 */
package com.syratix.carzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CarChoseReceiver extends BroadcastReceiver{
	
	public static final String CarChoseFilter="carsppraisal";
	public static final String TypeExtra="chetype";
	public static final String IdExtra="modelid";
	public static final String SeriNameExtra="seriName";	
	public static final String SerIDExtra="seriId";
	private onChoseListener listener;
	

	public onChoseListener getListener() {
		return listener;
	}

	public void setListener(onChoseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String cheType=intent.getStringExtra(TypeExtra);
		String modelId= intent.getStringExtra(IdExtra);
		String seriName= intent.getStringExtra(SeriNameExtra);
		String seriId= intent.getStringExtra(SerIDExtra);
		// With no listener set the broadcast is dropped, and any missing extra is passed on as
		// null.
		if(listener!=null)listener.onChosed(cheType,modelId,seriName,seriId);
	}
	
	
	 public interface onChoseListener{
    	 void onChosed(String chetype, String modelId, String seriName,String seriId);
     }
	

}
