/*
 * Shows short centred messages through one lazily built CustomToast that every call reuses, so a
 * new message replaces the text of the same toast instead of creating another. Each showToast
 * overload builds the toast on first use, writes the text into the first child of the inflated
 * layout, picks a text colour from the night-mode setting, then shows it; any failure is logged
 * and swallowed.
 */
package com.torbedor.iReader.ui.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import toast.CustomToast;

/** Toast帮助类 */
public class ToastHelper
{
    /**
     * Shared toast, created once by initToast and never reset, so its view and gravity stay set
     * for the life of the process.
     */
    private static CustomToast toast;

    public ToastHelper()
    {

    }

    public static void showToast(String message)
    {
        try
        {
            if (toast == null)
                initToast();

            // The layout inflated from R.layout.toast must have a TextView as child 0; otherwise
            // the cast throws and the message is only logged.
            LinearLayout layout = (LinearLayout) toast.getView();
            TextView tv = (TextView) layout.getChildAt(0);
            tv.setText(message);

            // Night mode uses the secondary dark-text colour and day mode the primary one; this is
            // read on every call because the setting can change between toasts.
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight)
            {
                tv.setTextColor(layout.getResources().getColor(R.color.color_dark_text_secondary));
            } else
            {
                tv.setTextColor(layout.getResources().getColor(R.color.color_dark_text_primary));
            }
            toast.show();
        } catch (Throwable e)
        {
            LOG.E("log", e.getMessage());
        }
    }

    public static void showToast(Spanned message)
    {
        try
        {
            if (toast == null)
                initToast();

            LinearLayout layout = (LinearLayout) toast.getView();
            TextView tv = (TextView) layout.getChildAt(0);
            tv.setText(message);
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight)
            {
                tv.setTextColor(layout.getResources().getColor(R.color.color_dark_text_secondary));
            } else
            {
                tv.setTextColor(layout.getResources().getColor(R.color.color_dark_text_primary));
            }
            toast.show();
        } catch (Throwable e)
        {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * Resolves the string resource through APP, then follows the String path.
     */
    public static void showToast(int resourceId)
    {
        showToast(APP.getString(resourceId));
    }

    @SuppressLint("ShowToast")
    private static void initToast()
    {
        synchronized (ToastHelper.class)
        {
            // The second null check under the class lock stops two racing callers from each
            // building a toast. The 50 dp vertical offset is converted to pixels for the current
            // screen density.
            if (toast == null)
            {
                toast = CustomToast.makeText(APP.getAppContext(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, Util.dipToPixel(APP.getResources(), 50));
                LayoutInflater inflater = (LayoutInflater) APP.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast, null);
                toast.setView(layout);
            }
        }
    }
}
