/*
 * Shows how much network traffic the app has used this month and today, split into incoming and
 * outgoing. On creation it first has the TrafficCounter singleton write its counts to the shared
 * preference file. It then reads four stored strings back and shows each, formatted by
 * StringUtil.formatSize, in its own text view. The back and clear buttons get listener objects
 * built with this activity. A Home or Back key press finishes the activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.TrafficCounter;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;

/**
 * 流量统计功能界面，显示当月及当日的流量使用情况
 */
public class FlowCountActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 清除流量统计确认按钮
     */
    private Button clearButton;

    /**
     * 本月下载流量
     */
    TextView inMonthText;

    /**
     * 本月上传流量
     */
    TextView outMonthText;

    /**
     * 本日上传流量
     */
    TextView outDayText;

    /**
     * 本日下载流量
     */
    TextView inDayText;

    /**
     * 参数存储工具类
     */
    PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // 注意这一行要放在setContentView方法前面

        // page view
        setContentView(R.layout.flow_count);

        // init preference store file
        prefs = new PreferenceStore(this, "cardbook2_prarm_file");

        // Runs before the four reads below, so the values shown are the ones the counter has just
        // written, not the ones saved on an earlier visit.
        TrafficCounter.getInstance().saveToPrefs(this);

        // A missing key falls back to "0", so a fresh install shows the formatted size of zero
        // rather than failing.
        String p_in_size_month = prefs.getStringOrDefault("p_in_size_month", "0");
        String p_out_size_month = prefs.getStringOrDefault("p_out_size_month", "0");
        String p_in_size_date = prefs.getStringOrDefault("p_in_size_date", "0");
        String p_out_size_date = prefs.getStringOrDefault("p_out_size_date", "0");

        inMonthText = (TextView) findViewById(R.id.tv_count_in_month);
        inMonthText.setText(StringUtil.formatSize(p_in_size_month));

        outMonthText = (TextView) findViewById(R.id.tv_count_out_month);
        outMonthText.setText(StringUtil.formatSize(p_out_size_month));

        inDayText = (TextView) findViewById(R.id.tv_count_in_day);
        inDayText.setText(StringUtil.formatSize(p_in_size_date));

        outDayText = (TextView) findViewById(R.id.tv_count_out_day);
        outDayText.setText(StringUtil.formatSize(p_out_size_date));

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));

        clearButton = (Button) findViewById(R.id.btn_clear_ok);
        clearButton.setOnClickListener(new ClearClickListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() only marks the activity to close. The event still goes to the superclass, and
        // its return value is what this method reports.
        if(keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
