// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
// the members the app calls.
// There is no WeChat app here: the API registers the app id and keeps each request it is given
// (sent), answering as the real one does when WeChat accepts it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    /** Every request sent in this process, newest last. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalApi(appId);
    }

    private static final class LocalApi implements IWXAPI {
        private final String appId;
        private String registered;

        LocalApi(String appId) {
            this.appId = appId;
        }

        public boolean registerApp(String id) {
            registered = id;
            return id != null && id.equals(appId);
        }

        public boolean sendReq(BaseReq req) {
            if (registered == null) {
                return false;
            }
            synchronized (sent) {
                sent.add(req);
            }
            return true;
        }
    }
}
