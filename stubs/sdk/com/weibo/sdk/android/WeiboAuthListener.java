// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onError(WeiboDialogError error);

    void onCancel();

    void onWeiboException(WeiboException e);
}
