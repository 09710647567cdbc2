/*
 * Brightness control window. init stores the seek range, current progress, step multiplier and
 * system-brightness flag, and buildView wires them into a Line_SeekBar and two system-brightness
 * toggles found in the given layout. buildView can run on a layout owned by another window; build
 * runs it on its own pop_adjust_bright layout and then adds that layout to the bottom area. Seek
 * moves and toggle clicks are forwarded to ListenerBright. Both toggles flip the same
 * mEnableSysBright field, but each click restyles only its own view.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

public class WindowReadBright extends WindowBase {

    ListenerBright                                   listenerBright;
    /**
     * mMuilt turns seek positions into brightness values and defaults to 1; mCurProgress is -1
     * until init runs.
     */
    protected int                                    mMinValue , mMaxValue, mMuilt = 1,
                                                             mCurProgress = -1;
    protected boolean                                mEnableSysBright;

    private LinearLayout styleLightLayout;
    private ImageView styleLightIcon;
    private TextView styleLightText, sysLightText;
    private Line_SeekBar seekBar;
    private View nightEyesLayout;

    private ListenerSeek                             seekListener      = new ListenerSeek() {

                                                                           @Override
                                                                           public void onSeek(
                                                                                   View view,
                                                                                   int pos,
                                                                                   int step) {
                                                                               // The listener receives the seek position scaled by
                                                                               // the multiplier.
                                                                               listenerBright.onChangeBright(
                                                                                       pos * mMuilt);
                                                                               // The toast shows the change from the progress given
                                                                               // to init, with a sign. For example, with progress
                                                                               // 50, pos 6 and multiplier 10, valueDest is -10 and
                                                                               // the toast ends in "+10"; with pos 4 it is 10 and
                                                                               // ends in "-10".
                                                                               int valueDest = mCurProgress
                                                                                       - pos * mMuilt;
                                                                               APP.showToast(
                                                                                               APP.getString(R.string.luminance_currentlevel)
                                                                                                       + "" +
                                                                                                       (valueDest < 0 ? "+"
                                                                                                               : "")
                                                                                                       + (-valueDest));
                                                                           }

                                                                           @Override
                                                                           public void adjust(View view, int value, int max) {
                                                                           }
                                                                       };

    public WindowReadBright(Context context) {
        super(context);
    }

    public WindowReadBright(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadBright(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This must run before buildView, which reads these fields to build the seek bar and set the
     * initial toggle styling.
     */
    public void init(int maxValue, int minValue, int curProgress, int multi, boolean enableSysBright) {
        this.mMaxValue = maxValue;
        this.mCurProgress = curProgress;
        this.mMuilt = multi;
        this.mMinValue = minValue;
        this.mEnableSysBright = enableSysBright;
    }

    @Override
    public void build(int window_align) {
        super.build(window_align);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_adjust_bright, null);
        buildView(view);
        addButtom(view);
        // These lines come after buildView because seekBar is only assigned there.
        Util.setContentDesc(seekBar.getReduceView(), "reduce_lightness_button");
        Util.setContentDesc(seekBar.getEnhanceView(), "enhance_lightness_button");
    }

    public void buildView(ViewGroup view) {
        nightEyesLayout = view.findViewById(R.id.night_eyes_ll);
        seekBar = (Line_SeekBar) view.findViewById(R.id.read_bright_adjust_group_id);
        styleLightLayout = (LinearLayout) view.findViewById(R.id.read_style_light_ll);
        styleLightText = (TextView) styleLightLayout.findViewById(R.id.read_style_light_tv);
        styleLightIcon = (ImageView) styleLightLayout.findViewById(R.id.read_style_light_iv);
        // The two end icons carry step values of minus and plus the multiplier.
        Aliquot aliquotStart = new Aliquot(0, R.drawable.icon_adjust_bright_small, 1);
        Aliquot aliquotEnd = new Aliquot(0, R.drawable.icon_adjust_bright_large, 0);
        aliquotStart.mAliquotValue = -mMuilt;
        aliquotEnd.mAliquotValue = mMuilt;
        seekBar.build(mMaxValue, mMinValue, mCurProgress, aliquotStart, aliquotEnd, false);
        seekBar.setListenerSeek(seekListener);
        sysLightText = (TextView) view.findViewById(R.id.system_tv);
        // Sets the initial styling of the style-light toggle from the flag given to init.
        onChangeSysSwitch(mEnableSysBright);
        styleLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flips the shared flag, notifies the listener, and restyles only this
                // toggle; sysLightText keeps its old styling until setEnableSysBright or its own
                // click.
                mEnableSysBright = !mEnableSysBright;
                listenerBright.onSwitchSys(mEnableSysBright);
                onChangeSysSwitch(mEnableSysBright);
            }
        });

        onChangeSysSwitchPDF(mEnableSysBright);
        sysLightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEnableSysBright = !mEnableSysBright;
                // This records a BEvent with "tg" set to "1" when the system brightness flag turns
                // on, and "0" when it turns off.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("tg", mEnableSysBright ? "1" : "0");
                BEvent.event("bkmu0703", map);
                listenerBright.onSwitchSys(mEnableSysBright);
                onChangeSysSwitchPDF(mEnableSysBright);
            }
        });
    }

    /**
     * Swaps the icon and text color of the style-light toggle between its on and off looks.
     */
    public void onChangeSysSwitch(boolean enabelSys) {
        if (enabelSys) {
            styleLightIcon.setImageResource(R.drawable.menu_light_icon2);
            styleLightText.setTextColor(Color.parseColor("#e8554d"));
        } else {
            styleLightIcon.setImageResource(R.drawable.menu_light_icon1);
            styleLightText.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * sysLightText is found in buildView, so this does nothing before then.
     */
    public void showPDFSystemLight(){
        if(null!=sysLightText) {
            sysLightText.setVisibility(View.VISIBLE);
        }
    }

    public void setListenerBright(ListenerBright listener) {
        listenerBright = listener;
    }

    /**
     * This must follow buildView, because onChangeSysSwitchPDF uses sysLightText without a null
     * check.
     */
    public void setEnableSysBright(boolean enableSysBright) {
        mEnableSysBright = enableSysBright;
        onChangeSysSwitchPDF(mEnableSysBright);
    }

    /**
     * Besides the text color, this sets the selected state and an on/off content description on
     * the system brightness text.
     */
    public void onChangeSysSwitchPDF(boolean enabelSys) {
        if (enabelSys) {
            sysLightText.setSelected(true);
            sysLightText.setTextColor(Color.parseColor("#e8554d"));
            Util.setContentDesc(sysLightText, "sys_lightness/on");
        } else {
            sysLightText.setSelected(false);
            sysLightText.setTextColor(Color.parseColor("#999999"));
            Util.setContentDesc(sysLightText, "sys_lightness/off");
        }
    }
}
