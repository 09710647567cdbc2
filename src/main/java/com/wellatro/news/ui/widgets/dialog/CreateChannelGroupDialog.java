/*
 * Asks the user for a new channel-group name and passes it to a Callback. The callback first
 * judges whether the name is already taken, and then receives the accepted name, or null on
 * cancel. Input is cut to a length limit as it is typed. The layout follows night mode, and the
 * soft keyboard opens when the dialog is created and is hidden before every dismiss.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.wellatro.customwidgets.edittext.CusEditText;
import com.wellatro.news.R;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 *
 * Create Group dialog box to respond new group
 *
 *
 */
public class CreateChannelGroupDialog extends Dialog {

  private Context mContext;
  CusEditText mEditText;

  /**
   * isAlreadyExist is checked before getNewCreatedGroupName is called with a typed name; cancel
   * calls getNewCreatedGroupName with null.
   */
  public interface Callback {

    void getNewCreatedGroupName(String groupName);

    boolean isAlreadyExist(String groupName);
  }

  Callback callback;
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Both buttons do nothing when no callback is set. Cancel and a successful confirm both
      // dismiss before calling back, so the keyboard is already hidden when the receiver runs.
      if (v.getId() == R.id.txv_left_btn) {
        if (null != callback) {
          dismiss();
          callback.getNewCreatedGroupName(null);
        }
      } else {
        if (null != callback) {
          String str = mEditText.getText().toString();
          if (TextUtils.isEmpty(str)) {
            CustomizedToastUtil.showPrompt("请输入兴趣夹名称", true);
            return;
          }
          if (callback.isAlreadyExist(str)) {
            CustomizedToastUtil.showPrompt("这个名字已经用过了，换一个试试吧", true);
            return;
          }
          dismiss();
          callback.getNewCreatedGroupName(str);
        }
      }
    }

  };

  /**
   * The keyboard is hidden before the window goes away, while the edit text still has a window
   * token.
   */
  @Override
  public void dismiss() {
    hideKeyBoard(mEditText);
    super.dismiss();
  }

  private CreateChannelGroupDialog(Context context) {
    super(context, R.style.SimpleDialog);
  }

  /**
   * The only way to build this dialog; without the context set here, the keyboard helpers return
   * early and do nothing.
   */
  public static CreateChannelGroupDialog createDialog(Context context,
      Callback cb) {
    CreateChannelGroupDialog dialog = new CreateChannelGroupDialog(context);
    dialog.mContext = context;
    dialog.callback = cb;

    return dialog;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(NightModeConfig.getInstance().getNightMode() ? R.layout.choose_group_for_channel_create_dlg_nt
        : R.layout.choose_group_for_channel_create_dlg);
    TextView txv;
    txv = (TextView) findViewById(R.id.txv_left_btn);
    txv.setOnClickListener(mOnClickListener);
    txv = (TextView) findViewById(R.id.txv_right_btn);
    txv.setOnClickListener(mOnClickListener);
    mEditText = (CusEditText) findViewById(R.id.group_name);
    showKeyBoard(mEditText);

    mEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      // Deletes the last character, one at a time, while StringLengthUtil measures more than 8,
      // and shows a prompt on each deletion.
      @Override
      public void afterTextChanged(Editable s) {
        while (StringLengthUtil.getStringLength(s) > 8) {
          int len = s.length();
          s.delete(len - 1, len);
          CustomizedToastUtil.showPrompt("字数有点长哦!", true);
        }
      }
    });
  }

  private void showKeyBoard(View v) {
    if (null == mContext) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) mContext
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * Does nothing when the view is null, which is the case if dismiss runs before onCreate.
   */
  private void hideKeyBoard(View v) {
    if (v != null) {
      if (null == mContext) {
        return;
      }
      InputMethodManager imm = (InputMethodManager) mContext
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }
}
