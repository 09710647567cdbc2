/*
 * Click handler that flips the checked flag shared on its ManageView, redraws the action through
 * updateActionState, and then tells the view's listener, if one is set, whether the action is now
 * checked or unchecked.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.view.View;

class ManageViewActionListener implements View.OnClickListener
{
    Context context;
    ManageView manageView;

    ManageViewActionListener(ManageView manageView, Context context)
    {
        this.manageView = manageView;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        // The flag is flipped first, so the redraw and the callback both see the new state.
        manageView.checked = !manageView.checked;
        manageView.updateActionState(context, manageView.checked);
        if (manageView.listener != null)
        {
            if (manageView.checked)
            {
                manageView.listener.onActionChecked();
            } else
            {
                manageView.listener.onActionUnchecked();
            }
        }
    }
}
