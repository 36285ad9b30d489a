/*
 * Uploads a picked image in the background while a dialog is shown, then sends the chat message
 * for the image or shows a failure toast.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

final class OneToOneSendImageTask extends AsyncTask {
    
    OneToOneSendImageTask(ChatRoomForOneContactActivity g, String s) {
        super();
        activity = g;
        imagePath = s;
    }
    
    @Override
    protected final Object doInBackground(Object aobj[]) {
        // True only when uploadImage returns exactly the empty string; null or any other text
        // counts as failure.
        return "".equals(activity.chatEventHandler.uploadImage(imagePath, activity.outputImagePath));
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        Boolean bool = (Boolean)obj;
        super.onPostExecute(bool);
        if (bool) {
            // Passes false so the send shows no second progress dialog.
            activity.chatEventHandler.sendChatMessage(false, activity.friendId, "2", "[图片]", activity.outputImagePath, "");
        } else {
            Toast.makeText(activity, "图片发送失败!", 1).show();
        }
        // The dialog is dismissed and cleared on both outcomes.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ImageSendDialog(this, activity);
        activity.progressDialog = AppUtils.showProgress(activity.progressDialog, "发送中，请稍侯...");
        activity.progressDialog.setCancelable(true);
    }
    
    final ChatRoomForOneContactActivity activity;
    String imagePath;
}
