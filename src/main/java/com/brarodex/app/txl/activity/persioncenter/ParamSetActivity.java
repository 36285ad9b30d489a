/*
 * Lets the user switch three prompts on or off: vibration, sound, and showing the caller's photo
 * when dialing. Each setting is stored as a string in the shared preference file. Only the exact
 * value "1" counts as on; any other value shows the box unchecked. A missing key defaults to "1",
 * so all three boxes start checked on a fresh install. All three boxes share one
 * ParamSetCheckListener instance, created with this activity when the field is initialised.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

/**
 * 参数设置(个人中心模块)
 */
public class ParamSetActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 通知设置
     */
    CheckBox shockCheck, soundCheck, photoCheck;

    /**
     * 参数存储工具类
     */
    PreferenceStore prefs;

    /**
     * 标记操作click
     */
    private View.OnClickListener checkListener = new ParamSetCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 注意这一行要放在setContentView方法前面

        // page view
        setContentView(R.layout.param_set);

        // init preference store file
        prefs = new PreferenceStore(this, "cardbook2_prarm_file");
        // The default "1" here means a setting that was never saved behaves as switched on.
        String p_shock_prompt = prefs.getStringOrDefault("p_shock_prompt", "1");
        String p_sound_prompt = prefs.getStringOrDefault("p_sound_prompt", "1");
        String p_show_call_photo = prefs.getStringOrDefault("p_show_call_photo", "1");

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ParamSetFinishListener(this));

        // 震动提示
        shockCheck = (CheckBox) findViewById(R.id.chk_shockprompt_set);
        // The literal is on the left, so a null value cannot throw here. Values such as "0",
        // "true" or "" all leave the box unchecked.
        if ("1".equals(p_shock_prompt)){
            shockCheck.setChecked(true);
        } else {
            shockCheck.setChecked(false);
        }
        // This is the same listener object used by the other two boxes. The box state is set
        // before the listener is attached.
        shockCheck.setOnClickListener(checkListener);

        //声音提示
        soundCheck = (CheckBox) findViewById(R.id.chk_soundprompt_set);
        if ("1".equals(p_sound_prompt)) {
            soundCheck.setChecked(true);
        } else {
            soundCheck.setChecked(false);
        }
        soundCheck.setOnClickListener(checkListener);

        // 拨号显示头像
        photoCheck = (CheckBox) findViewById(R.id.chk_show_callphoto_set);
        if ("1".equals(p_show_call_photo)) {
            photoCheck.setChecked(true);
        } else {
            photoCheck.setChecked(false);
        }
        photoCheck.setOnClickListener(checkListener);
    }

}
