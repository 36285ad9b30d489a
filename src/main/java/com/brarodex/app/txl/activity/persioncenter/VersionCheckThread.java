/*
 * Background thread that calls SysProc.updateSys with the API version, the installed version code,
 * the platform name and the stored user info's getKind value as user_id. It packs the response
 * code and, on code 0, the response data into a map. It sends that map in a single Message to its
 * VersionCheckHandler.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.txl.common.config.CardbookPrefs;

import app.net.codec.ApiException;
import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查版本线程
 *
 */
final class VersionCheckThread extends Thread {
    final MoreManager owner;

    VersionCheckThread(MoreManager owner) {
        this.owner = owner;
    }

    /**
     * Initialized during construction, so the handler binds to the constructing thread's looper
     * rather than to this worker thread.
     */
    Handler handler = new VersionCheckHandler(this);

    @Override
    public final void run() {
        Message msg = new Message();
        Map<String, Object> objMap = new HashMap<String, Object>();
        // -1000 stays as the head code when a caught exception occurs before getCode runs, which
        // the handler shows as a network failure.
        int headCode = -1000;

        try {
            RpcClient client = new RpcClient("http://updates.example/comm");

            Dict param = new Dict();
            param.put("ver", Integer.valueOf(1));
            param.put("sys_ver", Integer.valueOf(NetworkUtils.getVersionCode(owner.context)));
            param.put("sys_type", (Object) "android");
            param.put("user_id", Integer.valueOf(CardbookPrefs.loadUserInfo(owner.context).getKind()));

            Response response = client.call("SysProc.updateSys", param);

            headCode = response.getCode();

            if (headCode == 0) {
                Dict resData = (Dict) response.getData();

                objMap.put("ParamMap", resData);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // head is put on every path and the message is sent after the try block, so the handler
        // always gets a reply even when the call failed.
        objMap.put("head", headCode);
        msg.obj = objMap;
        handler.sendMessage(msg);
    }

}
