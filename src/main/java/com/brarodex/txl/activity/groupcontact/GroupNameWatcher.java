package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class GroupNameWatcher implements TextWatcher
{
  final ShareCardBookActivity owner;

  GroupNameWatcher(ShareCardBookActivity paramShareCardBookActivity)
  {
    this.owner = paramShareCardBookActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Counts the trimmed text of messageEdit rather than the changed sequence, so leading and
    // trailing spaces are not counted.
    String str = ("" + this.owner.messageEdit.getText()).trim();
    int i = str.length();
    this.owner.promptText.setText(i + "个字");
    // Warns once the count reaches maxLength; it does not block input itself.
    if (i >= this.owner.maxLength)
      Toast.makeText(this.owner.context, i + "个字了哦，不能在输入了", Toast.LENGTH_LONG).show();
  }
}
