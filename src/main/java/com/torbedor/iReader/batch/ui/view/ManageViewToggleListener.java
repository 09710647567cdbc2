/*
 * Click handler for the toggle part of a ManageView. It flips the view's checked flag on every
 * click, but it acts on the view's mode only when a listener is set.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.view.View;

class ManageViewToggleListener implements View.OnClickListener
{
    Context context;
    ManageView manageView;

    ManageViewToggleListener(ManageView manageView, Context context)
    {
        this.manageView = manageView;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        manageView.checked = !manageView.checked;
        if (manageView.listener != null)
        {
            // Mode 0 redraws the toggle and reports checked or unchecked. Mode 1 only reports a
            // click. Any other mode does nothing beyond the flag flip.
            switch (manageView.mode)
            {
                case 0:
                    manageView.updateToggleState(context, manageView.checked);
                    if (manageView.checked)
                    {
                        manageView.listener.onToggleChecked();
                    } else
                    {
                        manageView.listener.onToggleUnchecked();
                    }
                    break;
                case 1:
                    manageView.listener.onToggleClick();
                    break;
                default:
                    break;
            }
        }
    }
}
