package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

/**
 * Updates the remaining-length label on each edit and enables the title-bar save button on the
 * first change.
 */
@SuppressLint("ResourceAsColor")
public class DescriptionActivity$MaxLengthListener implements TextWatcher {
    final DescriptionActivity activity;
    private EditText editText;

    public DescriptionActivity$MaxLengthListener(
            DescriptionActivity paramDescriptionActivity,
            EditText paramEditText) {
        activity = paramDescriptionActivity;
        editText = null;
        editText = paramEditText;
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int end, int before) {
    Editable localEditable = this.editText.getText();
    int len = localEditable.length();
    activity.numberTv.setText(ResourceFormat.getEmptyText(activity, Integer.MAX_VALUE - len));

    // The title bar is reconfigured only on the first change. isCheck then stays true for the life
    // of the activity.
    if (!activity.isCheck) {
      activity.mTitleBar.setRightEnabled(true);
      activity.mTitleBar.setRightTextColor(R.color.color_c6e1ac);
      activity.mTitleBar.refreshRightView();
    }
    activity.isCheck = true;
    // A String length can never exceed Integer.MAX_VALUE, so this branch never runs with the
    // current limit. If maxLen is lowered, both this check and the substring bound must change
    // together.
    if (len > Integer.MAX_VALUE) {
      int i = Selection.getSelectionEnd(localEditable);
      String str = localEditable.toString().substring(0, Integer.MAX_VALUE);
      this.editText.setText(str);
      localEditable = this.editText.getText();
      int k = localEditable.length();
      // After setText replaces the text, the old cursor position is clamped to the new length so
      // setSelection stays in range.
      if (i > k) {
        i = localEditable.length();
      }
      Selection.setSelection(localEditable, i);
    }
  }
}
