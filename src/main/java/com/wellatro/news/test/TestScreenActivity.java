/*
 * Reads the default display's metrics and shows them in a TextView created in code. The text lists
 * pixel width and height, per-axis dots per inch, scaled density, density dpi, and a label for
 * that density.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.news.R;

public class TestScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.text_white);
        // getMetrics fills dm in place from the window manager's default display.
        WindowManager wmg = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmg.getDefaultDisplay().getMetrics(dm);

        //Device Screen Size
        int w = dm.widthPixels;
        int dpi = dm.densityDpi;
        int h = dm.heightPixels;
        float sd = dm.scaledDensity;
        float xd = dm.xdpi;
        float yd = dm.ydpi;

        StringBuilder sb = new StringBuilder();
        sb.append("width:" + dm.widthPixels + " ");
        sb.append("\theight:" + dm.heightPixels + " pixels\n");
        // xdpi and ydpi are the physical pixels per inch along each axis, printed as floats under
        // width and height labels.
        sb.append("width:" + dm.xdpi + " ");
        sb.append("\theight" + dm.ydpi + " pixels per inch\n");
        sb.append("scaled density:" + dm.scaledDensity +"\n");
        sb.append("Density dpi:" + dm.densityDpi+" dots per inch\n");

        String den=null;
        // Maps exact densityDpi values to labels. Any other value, such as 480, leaves den null,
        // and the line then reads "density: null".
        switch(dm.densityDpi){
            case 120:
                den="low";
                break;
            case 160:
                den="middle";
                break;
            case 240:
                den="high";
                break;
            case 213:
                den="tv";
                break;
            case 320:
                den="extra high";
                break;
        }

        sb.append("density: " + den + "\n");

        // The view is built in code with no layout resource and replaces the whole content.
        TextView v = new TextView(this);
        v.setText(sb.toString());
        setContentView(v);
    }
}
