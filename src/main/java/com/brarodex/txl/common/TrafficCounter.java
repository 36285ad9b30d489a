package com.brarodex.txl.common;

import android.content.Context;

import com.brarodex.a.framework.util.DateUtils;
import com.brarodex.a.framework.util.StringUtil;

import java.util.Date;

/**
 * 流量统计
 *
 */
public final class TrafficCounter {
    /**
     * Lazily created instance that every caller of getInstance shares.
     */
    private static TrafficCounter lc = null;

    private Long inBytes = 0L;
    private Long outBytes = 0L;
    /**
     * Only state 0 counts traffic. At -1, or any other value, the added bytes are dropped, not
     * buffered.
     */
    private int state = -1; //0 时统计流量

    private Object lock = new Object();

    public static synchronized TrafficCounter getInstance() {
        if (TrafficCounter.lc == null) {
        	TrafficCounter.lc = new TrafficCounter();
        }
        return TrafficCounter.lc;
    }

    private TrafficCounter() {
    }

    // 设置流量统计状态
    public void setState(int s) {
        this.state = s;
    }

    // 统计入口流量
    public void addInBytes(long v) {
        synchronized (lock) {
            if (this.state == 0) {
                this.inBytes += v;
            }
        }
    }

    // 统计入口/出口流量
    public void addTraffic(long in, long out) {
        synchronized (lock) {
            if (this.state == 0) {
                this.inBytes += in;
                this.outBytes += out;
            }
        }
    }

    /**
     * Adds the pending in/out counts to the monthly and daily totals in prefs, then zeroes them so
     * the next call adds only new traffic. With a saved month total of 500 and 200 pending, the
     * same month stores 700, while a new month stores 200.
     */
    public void saveToPrefs(Context c) {
        PreferenceStore prefs = new PreferenceStore(c,
                "cardbook2_prarm_file");
        
        synchronized (lock) {
            // A period change is detected by plain string comparison of these formatted keys.
            String p_traffic_month = DateUtils.formatDate(new Date(), "yyyyMM");
            String p_traffic_date = DateUtils.formatDate(new Date(), "yyyyMMdd");

            String saved_traffic_month = prefs.getStringOrDefault(
                    "p_traffic_month", "");
            long p_in_size_month = StringUtil.toLong(prefs.getStringOrDefault(
                    "p_in_size_month", ""));
            long p_out_size_month = StringUtil.toLong(prefs.getStringOrDefault(
                    "p_out_size_month", ""));

            // 同一时段，累加流量 ，不同时段，重新统计
            if (!p_traffic_month.equals(saved_traffic_month)) {
                p_in_size_month = this.inBytes;
                p_out_size_month = outBytes;
                prefs.putString("p_traffic_month", p_traffic_month);
            } else {
                p_in_size_month += this.inBytes;
                p_out_size_month += outBytes;
            }

            prefs.putString("p_in_size_month",
                    String.valueOf(p_in_size_month));
            prefs.putString("p_out_size_month",
                    String.valueOf(p_out_size_month));

            String saved_traffic_date = prefs
                    .getStringOrDefault("p_traffic_date", "");
            long p_in_size_date = StringUtil
                    .toLong(prefs
                            .getStringOrDefault("p_in_size_date",
                                    ""));
            long p_out_size_date = StringUtil.toLong(prefs
                    .getStringOrDefault("p_out_size_date", ""));

            // 同一时段，累加流量 ，不同时段，重新统计
            if (!p_traffic_date.equals(saved_traffic_date)) {
                p_in_size_date = this.inBytes;
                p_out_size_date = outBytes;
                prefs.putString("p_traffic_date", p_traffic_date);
            } else {
                p_in_size_date += this.inBytes;
                p_out_size_date += outBytes;
            }

            prefs.putString("p_in_size_date",
                    String.valueOf(p_in_size_date));
            prefs.putString("p_out_size_date",
                    String.valueOf(p_out_size_date));

            // The reset happens under the same lock as the adds, so each byte lands in exactly one
            // flush.
            this.inBytes = 0L;
            this.outBytes = 0L;
        }
    }
}
