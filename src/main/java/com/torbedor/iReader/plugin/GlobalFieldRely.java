/*
 * Holds static flags that code elsewhere sets while a global dialog, shelf sync, folder guide or
 * free-mode animation is on screen. isShowingDialogOnBookshelf combines these flags with the
 * dialog manager's state and the phone-time tip flag.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.globalDialog.PhoneTimeTipDialog;
import com.torbedor.iReader.reject.VersionCode;

import dialog.DialogManager;

@VersionCode(750)
public class GlobalFieldRely {

    @VersionCode(750)
    public static  boolean isShowingGlobalDialog = false;

    @VersionCode(760)
    public static boolean isShowShelfSync = false;

    @VersionCode(710000)
    public static boolean isShowingFolderGuide = false;
    
    
    @VersionCode(7100300)
    public static boolean isShowingFreeModeAnimation = false;

    @VersionCode(760)
    public static boolean isShowingDialogOnBookshelf() {
        // Short-circuits on the first source that reports showing. Nothing here resets a flag, so
        // each stays true until the code that set it clears it.
        return isShowingGlobalDialog
                || DialogManager.getInstance().isShowing()
                || PhoneTimeTipDialog.dialogShown
                || isShowShelfSync
                || isShowingFolderGuide
                || isShowingFreeModeAnimation;
    }

}
