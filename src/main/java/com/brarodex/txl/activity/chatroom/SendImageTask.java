/*
 * Uploads the image at the given path in the background under the activity's imageFileName, with a
 * cancelable progress dialog shown meanwhile. An empty-string upload result counts as success and
 * sends a type "2" group message carrying that file name. Null or any other result shows a failure
 * toast. The dialog is dismissed and the field cleared either way.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

final class SendImageTask extends AsyncTask<Object, Void, Object> {

	final ChatRoomActivity activity;
	SendImageTask(ChatRoomActivity activity,String imagePath){
		this.activity = activity;
		this.text = imagePath;
	}
	ProgressDialog progressDialog;
	String text;
	@Override
    protected Object doInBackground(Object... params) {
		// imageFileName is read again in onPostExecute, so it must stay unchanged until the task
		// ends.
		String uploadResult = activity.chatManager.uploadImage(text, activity.imageFileName);
        return "".equals(uploadResult);
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        if(success){
			//发送一条图片消息
			activity.chatManager.sendGroupMessage(false, activity.groupId, "2", "[图片]",activity.imageFileName,"");
        }else{
            Toast.makeText(activity, "图片发送失败!", Toast.LENGTH_LONG).show();
        }
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new SendImageProgressDialog(this, activity);
        this.progressDialog = AppUtils.showProgress(progressDialog, "发送中，请稍侯...");
        this.progressDialog.setCancelable(true);
    }
}
