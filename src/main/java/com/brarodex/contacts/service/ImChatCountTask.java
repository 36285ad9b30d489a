/*
 * Fetches one-to-one chat data on a background thread through RemoteDataUpdate.getImChat, using
 * the owning handler's context. PushMessageHandler starts it for each IM_CHAT push that parses,
 * whether or not a notification was shown.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.brarodex.txl.common.RemoteDataUpdate;

final class ImChatCountTask extends AsyncTask {


    final PushMessageHandler owner;

    ImChatCountTask(PushMessageHandler pushMessageHandler) {
        this.owner = pushMessageHandler;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        RemoteDataUpdate.getInstance();
        return RemoteDataUpdate.getImChat(owner.context);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The fetched value is cast to String and handed to AsyncTask's default, which does
        // nothing with it.
        super.onPostExecute((String)result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        super.onProgressUpdate((Integer[])values);
    }

}
