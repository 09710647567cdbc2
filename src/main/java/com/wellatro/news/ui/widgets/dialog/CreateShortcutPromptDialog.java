/*
 * Asks whether to create a home-screen shortcut, with one of two prompts chosen by mLocation. The
 * builder copies the listener, location and group name into the dialog. The Yes and No buttons
 * call the matching listener method and then close the dialog, and Back counts as No.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class CreateShortcutPromptDialog extends Dialog {

  /**
   * Location values for setLocation; any value other than CREATE_APP picks the visit-app layout.
   */
  public static int CREATE_APP = 0;
  public static int VISIT_APP = 1;
  CreateShortcutPromptDialogClickListener mListener;
  int mLocation;
  String mVisitGroupName;

  protected CreateShortcutPromptDialog(Context context) {
    super(context, R.style.SimpleDialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout depends only on mLocation; both night-mode branches give the same choice.
    setContentView(NightModeConfig.getInstance().getNightMode() ? (mLocation == CREATE_APP) ? R.layout.create_shortcut_hint
        : R.layout.create_shortcut_hint_when_visit_app
        : (mLocation == CREATE_APP) ? R.layout.create_shortcut_hint
            : R.layout.create_shortcut_hint_when_visit_app);
    TextView txt = (TextView) findViewById(R.id.title1);
    // Base sizes of 17 and 13 are passed through FontUtil so the titles follow the app's font-size
    // setting.
    txt.setTextSize(FontUtil.getAdjustFixedFontSize(17.0f));
    txt = (TextView) findViewById(R.id.title2);
    txt.setTextSize(FontUtil.getAdjustFixedFontSize(13.0f));

    txt = (TextView) findViewById(R.id.btnYes);
    txt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onYesClicked();
        }
        CreateShortcutPromptDialog.this.dismiss();
      }
    });
    txt = (TextView) findViewById(R.id.btnNo);
    txt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onNoClicked();
        }
        CreateShortcutPromptDialog.this.dismiss();
      }
    });
  }

  /**
   * Back is reported to the listener as a No before the dialog closes.
   */
  @Override
  public void onBackPressed() {
    if (mListener != null) {
      mListener.onNoClicked();
    }
    dismiss();
    super.onBackPressed();
  }

  public interface CreateShortcutPromptDialogClickListener {

    void onYesClicked();

    void onNoClicked();
  }

  /**
   * The location defaults to CREATE_APP when setLocation is not called, and the listener may stay
   * null, in which case the buttons only close the dialog.
   */
  public static class CreateShortcutPromptDialogBuilder {

    CreateShortcutPromptDialogClickListener mListener;
    int mLocation = CREATE_APP;
    String mVisitGroupName;

    public CreateShortcutPromptDialog createDialog(Context context) {
      CreateShortcutPromptDialog dialog = new CreateShortcutPromptDialog(context);

      dialog.mListener = mListener;
      dialog.mLocation = mLocation;
      dialog.mVisitGroupName = mVisitGroupName;
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
      });

      return dialog;
    }

    public CreateShortcutPromptDialogBuilder setListener(
        CreateShortcutPromptDialogClickListener listener) {
      mListener = listener;
      return this;
    }

    public CreateShortcutPromptDialogBuilder setLocation(int location) {
      mLocation = location;
      return this;
    }

    public CreateShortcutPromptDialogBuilder setGroupName(String groupName) {
      mVisitGroupName = groupName;
      return this;
    }
  }
}
