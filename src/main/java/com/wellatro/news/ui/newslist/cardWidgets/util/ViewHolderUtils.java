/*
 * Decides whether a local-doc card should be handed to a separately installed local app, and if so
 * opens it by scheme and counts the hand-off.
 */
package com.wellatro.news.ui.newslist.cardWidgets.util;

import android.text.TextUtils;

import com.wellatro.localapp.LocalAppManager;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.DaoliuDialogShowExperiment;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.YdUtil;

public class ViewHolderUtils {

    public static boolean launchDaoliuLocalApp(Card card) {
        // All three must hold: the card is a local doc, the experiment reports it cannot show the
        // dialog, and the package is installed.
        if (card.isLocalDoc && !ExperimentManager.getInstance().getExperiment(DaoliuDialogShowExperiment.class).canShowDialog()
                && ScanAppUtil.isPackageInstalled("com.wellatro.local")) {
            int num = GlobalConfig.getInstance().getLocalDaoliuPopNum();
            // For example, with a maximum of 3 and a stored count of 2, the doc opens and the
            // count becomes 3, so later calls return false.
            if (num < LocalAppManager.getInstance().getMaxPopNum()) {
                YdUtil.setCopyText("");
                String docId =card.docid;
                // docid is preferred and id is used when docid is empty.
                if(TextUtils.isEmpty(docId)){
                    docId = card.id;
                }
                SchemeUtil.openLocalDoc(ContextUtil.getApplicationContext(), docId);
                // The counter is raised only after the open call, and true tells the caller the
                // card was handled.
                GlobalConfig.getInstance().increaseLocalDaoliuPopNum();
                return true;
            }
        }
        return false;
    }

}
