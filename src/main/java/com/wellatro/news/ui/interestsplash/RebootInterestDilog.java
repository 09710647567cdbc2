package com.wellatro.news.ui.interestsplash;

import android.os.Bundle;

/**
 * The grouped interest sheet as the reboot tab asks for it: from the tab itself (0) or from the
 * home screen (1). The choice is the same; only where it was opened from is kept with it.
 */
public class RebootInterestDilog extends InterestCrowdBottomDialog {

    public static final String FROM = "from";

    public static RebootInterestDilog newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(FROM, from);
        RebootInterestDilog dialog = new RebootInterestDilog();
        dialog.setArguments(args);
        return dialog;
    }
}
