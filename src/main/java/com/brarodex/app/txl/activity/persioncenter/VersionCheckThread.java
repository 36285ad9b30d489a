package com.brarodex.app.txl.activity.persioncenter;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.txl.common.config.CardbookPrefs;

import app.net.codec.a_2;
import app.net.codec.b_2;
import app.net.codec.f;
import app.net.codec.g;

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

    Handler handler = new VersionCheckHandler(this);

    @Override
    public final void run() {
        Message msg = new Message();
        Map<String, Object> objMap = new HashMap<String, Object>();
        int headCode = -1000;

        try {
            b_2 client = new b_2("http://updates.example/comm");

            f param = new f();
            param.a("ver", Integer.valueOf(1));
            param.a("sys_ver", Integer.valueOf(NetworkUtils.getVersionCode(owner.context)));
            param.a("sys_type", (Object) "android");
            param.a("user_id", Integer.valueOf(CardbookPrefs.loadUserInfo(owner.context).getUserId()));

            a_2 response = client.a("SysProc.updateSys", param);

            headCode = response.b();

            if (headCode == 0) {
                f resData = (f) response.a();

                objMap.put("ParamMap", resData);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (g e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        objMap.put("head", headCode);
        msg.obj = objMap;
        handler.sendMessage(msg);
    }

}
