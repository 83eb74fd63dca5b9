/*
 * A broadcast receiver that passes the single selectcity string extra of each intent to a
 * registered listener; the constants name the filter and the extra key.
 */
package com.syratix.carzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CityChoseReceiver extends BroadcastReceiver{
	
	public static final String CityChoseFilter="selectCity";
	public static final String CityExtra="selectcity";
	private onChoseListener listener;
	

	public onChoseListener getListener() {
		return listener;
	}

	public void setListener(onChoseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String chose=intent.getStringExtra(CityExtra);
		// With no listener the value is dropped, and a missing extra is passed as null.
		if(listener!=null)listener.onChosed(chose);
	}
	
	
	 public interface onChoseListener{
    	 void onChosed(String chose);
     }
	

}
