/*
 * Keeps a live character count for the share message and warns once the count reaches the owner's
 * maxLength.
 */
package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class GroupNameWatcher implements TextWatcher
{
  final ShareCardBookActivity owner;

  GroupNameWatcher(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // The count comes from messageEdit, trimmed, not from the text argument. With maxLength 100, a
    // trimmed length of 100 shows the toast on that change and on every later one.
    String messageText = ("" + this.owner.messageEdit.getText()).trim();
    int charCount = messageText.length();
    this.owner.promptText.setText(charCount + "个字");
    if (charCount >= this.owner.maxLength)
      Toast.makeText(this.owner.context, charCount + "个字了哦，不能在输入了", Toast.LENGTH_LONG).show();
  }
}
