/*
 * On click, shows a list dialog of skin names and hands the tapped name to SkinLoaderManager as
 * the new current skin type.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;

/**
 * Offer an easy way to switch between the available skins.
 *
 */
public class ChangeSkinTest extends ClickableTest {

    private static final long serialVersionUID = -8123910757932081699L;

    @Override
    protected void onClick(View view) {

        // The labels double as the skin type values: the item text, not its index, is what reaches
        // SkinLoaderManager.
        String[] strings = new String[]{"blue","red", "green","orange", "deepBlue"};
        SimpleListDialog listDialog = new SimpleListDialog(view.getContext(), strings);
        listDialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int which, String item) {
                SkinLoaderManager.getInstance().ManualChangeCurrentSkinType(item);
            }
        });
        listDialog.show();
    }

	@Override
	public String id() {
		return "changeSkin";
	}

	@Override
	public String name() {
		return "Change Skin";
	}
	
	
}
