package com.torbedor.iReader.View.box;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reading menus' slider: its step buttons stay within the range and report the step. */
@RunWith(RobolectricTestRunner.class)
public class Line_SeekBarTest {

    @Test
    public void stepButtonsClampAndGoToTheButtonListener() {
        Line_SeekBar bar = new Line_SeekBar(RuntimeEnvironment.getApplication());
        Aliquot down = new Aliquot(0, android.R.drawable.arrow_down_float, 1);
        down.mAliquotValue = -3;
        Aliquot up = new Aliquot(0, android.R.drawable.arrow_up_float, 0);
        up.mAliquotValue = 3;
        bar.build(10, 2, 9, down, up, false);
        final List<String> heard = new ArrayList<>();
        bar.setListenerSeek(new ListenerSeek() {
            @Override
            public void onSeek(View view, int value, int step) {
                heard.add("seek " + value + " " + step);
            }

            @Override
            public void adjust(View view, int value, int max) {
                heard.add("adjust " + value + "/" + max);
            }
        });

        bar.getEnhanceView().performClick();
        assertEquals(10, bar.getValue());
        bar.getReduceView().performClick();
        bar.getReduceView().performClick();
        bar.getReduceView().performClick();
        assertEquals(2, bar.getValue());

        bar.setListenerBtnSeek(new ListenerSeekBtnClick() {
            @Override
            public void onSeekBtnClick(View view, int value, int step) {
                heard.add("button " + value + " " + step);
            }
        });
        bar.getEnhanceView().performClick();
        assertEquals("adjust 10/10", heard.get(0));
        assertEquals("seek 10 3", heard.get(1));
        assertEquals("seek 2 -3", heard.get(heard.size() - 3));
        assertEquals("button 5 3", heard.get(heard.size() - 1));
    }
}
