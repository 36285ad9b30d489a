/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it shows
 * a toast, fills deviceInfo with the app version and the Build fields, and writes them with the
 * stack trace to a log file on external storage. It then waits three seconds and kills the
 * process. init must run first, because it stores the Context the crash path uses.
 */
package com.brarodex.txl.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.txl.common.config.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly when the class loads, so getInstance returns this same object without any
	 * locking.
	 */
	private static CrashHandler instance = new CrashHandler();

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	// 程序的Context对象
	Context context;

	// 用来存储设备信息和异常信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 保存错误信息到日志文件
	 * 
	 * @param ex
	 * @return 返回日志文件名
	 */
	private String saveCrashLog(Throwable ex) {
		// Each entry becomes one key=value line ending in CRLF. HashMap iteration order is
		// unspecified, so the line order in the log can vary between crashes.
		final StringBuffer sb = new StringBuffer();
		for (final Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			final String key = entry.getKey();
			final String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		final StringWriter writer = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(writer);
		// 获取错误堆栈信息
		ex.printStackTrace(printWriter);
		// After the top-level trace, each cause in the chain is printed again as its own full
		// trace.
		for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		// 错误信息
		final String result = writer.toString();
		sb.append(result);

		final long timestamp = System.currentTimeMillis();
		final String time = dateFormat.format(new Date());
		// The name combines local time and epoch milliseconds, as
		// crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log, so two crashes in one second still differ by
		// their millis.
		final String fileName = "crash-" + time + "-" + timestamp + ".log";
		// Nothing is written unless external storage reports mounted. In that case, or when
		// creating or writing the file throws, null is returned instead of the name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				final String path = AppConstants.logDir;
				AppLog.log("CrashHandler", "log path=" + path);
				final File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The name is appended to logDir with no separator added, so logDir has to end
				// with one for the file to land inside the directory created above.
				final FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
				return fileName;
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
	 * 
	 * @param ctx
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous default handler is read before this object replaces it, which is the only
		// point where it can still be captured.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handle = false;
		if (ex != null) {
			handle = true;
			// The toast is shown from its own looper thread rather than from the crashing thread
			// this method runs on.
			final Thread tempThread = new CrashToastThread(this);
            tempThread.start();
			// 收集设备参数信息
            final Context context = this.context;
            try {  
                // 获取软件版本信息，主要是版本号  
                final PackageInfo pi = context.getPackageManager().getPackageInfo(  
                        context.getPackageName(), PackageManager.GET_ACTIVITIES);  
                if (pi != null) {  
                    final String versionName = pi.versionName == null ? "null"  
                            : pi.versionName;  
                    final String versionCode = pi.versionCode + "";  
                    deviceInfo.put("versionName", versionName);  
                    deviceInfo.put("versionCode", versionCode);  
                }  
            } catch (PackageManager.NameNotFoundException e) {  
                e.printStackTrace();  
            } 
            
            // Each declared Build field is read reflectively. get ignores its argument for static
            // fields; a non-static field raises IllegalArgumentException, which is caught so the
            // loop goes on.
            final Field[] fields = Build.class.getDeclaredFields();  
            for (final Field field:fields) {  
                try {  
                    field.setAccessible(true);  
                    deviceInfo.put(field.getName(), String.valueOf(field.get("")));  
                } catch (IllegalArgumentException e) {  
                    e.printStackTrace();  
                } catch (final IllegalAccessException e) {  
                    e.printStackTrace();  
                }  
            } 
			// 保存日志文件
            saveCrashLog(ex);  
		}
		if (!handle && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// The three-second sleep gives the toast thread time to display before the process is
			// killed.
			try {
				Thread.sleep(3000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
