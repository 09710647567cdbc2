/*
 * Text view whose pressed state drives the owning ManageView's icon view rather than its own text.
 * Pressing sets that icon's alpha to 0.5, and releasing sets it back to 1.0.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.widget.TextView;

class PressFadeTextView extends TextView
{
    ManageView manageView;

    PressFadeTextView(ManageView manageView, Context context)
    {
        super(context);
        this.manageView = manageView;
    }


    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        if (pressed)
        {
            manageView.iconView.setAlpha(0.5F);
        } else
        {
            manageView.iconView.setAlpha(1.0F);
        }
    }
}
