/*
 * Inflates the weather row layout into this horizontal LinearLayout and exposes its three text
 * views as public fields for the home screen to fill.
 */
package com.syratix.carzs.view.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;

/**
 * Home screen weather row: temperature, car-wash index and the driving restriction.
 */
public class Weather extends LinearLayout {

    public TextView temperature;
    public TextView wash;
    public TextView walk;

    public Weather(Context context) {
        this(context, null);
    }

    public Weather(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of vertical padding in pixels: at density 3 this is 36 px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The layout is attached to this view itself, so its children become this row's children.
        LayoutInflater.from(context).inflate(R.layout.newhome_weather, this, true);
        temperature = (TextView) findViewById(R.id.weather_temperature);
        wash = (TextView) findViewById(R.id.weather_wash);
        walk = (TextView) findViewById(R.id.weather_walk);
    }
}
