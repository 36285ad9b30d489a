/*
 * Refreshes one-to-one chat messages from the server. onPreExecute swaps the refresh button for a
 * progress bar, and doInBackground stores the first parameter as showFlag and calls getImChat.
 * onPostExecute or onCancelled then swap the two views back. After a normal result, the messages
 * are reloaded, the list's refresh state is finished and the input is cleared.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.txl.common.LoginSessionManager;
import com.brarodex.txl.common.RemoteDataUpdate;

final class OneToOneRefreshChatMsgTask extends AsyncTask {
    
    OneToOneRefreshChatMsgTask(ChatRoomForOneContactActivity activity) {
        super();
        showFlag = "";
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object params[]) {
        // execute must receive a String[] with at least one element, or the cast or the index
        // fails.
        String aparams[] = (String[])params;
        showFlag = aparams[0];
        RemoteDataUpdate.getInstance();
        return RemoteDataUpdate.getImChat(activity.context);
    }
    
    @Override
    protected final void onCancelled() {
        // The spinner hides and the refresh button returns.
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.messageList.finishRefresh();
        super.onCancelled();
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        String result = (String)obj;
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.refreshButton.setVisibility(View.VISIBLE);
            // This path returns early, so loadMessages, finishRefresh, clearing the input and
            // super.onPostExecute are all skipped.
            if ("___errorCode:99".equals(result)) {
                LoginSessionManager.showLoginElsewhereDialog(activity);
                return;
            }
            // A toast appears only for a non-empty result when showFlag is exactly true; a Toast
            // duration of 1 is LENGTH_LONG.
            if (result != null && result.length() > 0 && "true".equals(showFlag))
                Toast.makeText(activity, result, 1).show();
            activity.loadMessages();
            activity.messageList.finishRefresh();
            activity.messageInput.setText("");
        } catch (Exception e) {
            // Any exception from the UI updates is logged, and super.onPostExecute still runs.
            Log.e("ChatRoomForOneContactActivity", "RefreshChatMsgTask", e);
        }
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
        super.onPreExecute();
    }
    
    @Override
    protected final void onProgressUpdate(Object aobj[]) {
        super.onProgressUpdate((Integer[]) aobj);
    }
    
    final ChatRoomForOneContactActivity activity;
    String showFlag;
}
