package com.syratix.carzs.view.newhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;

/**
 * Home screen title bar over the banner: the city on the left (start), the title in the middle
 * and "my cars" on the right (end). It starts see-through and is coloured in as the page scrolls.
 */
public class Toolbar extends RelativeLayout {

    /**
     * The alpha byte is 00, so the bar is fully transparent whatever the colour channels hold.
     */
    private static final String INIT_COLOR = "#0003a2fc";

    public TextView start;
    public View end;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's views become direct children of this bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.newhome_toolbar, this, true);
        start = (TextView) findViewById(R.id.toolbar_start);
        end = findViewById(R.id.toolbar_end);
    }

    /** Back to the starting, see-through colour. */
    public void initToolbarColor() {
        updateTitle(INIT_COLOR);
    }

    /** Sets the bar's background, given as "#AARRGGBB". */
    public void updateTitle(String argb) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass "#RRGGBB" or "#AARRGGBB".
        setBackgroundColor(Color.parseColor(argb));
    }
}
