/*
 * Static helpers for an Android UI: converting dp to pixels, showing a spinner progress dialog,
 * error and HTML alert dialogs and short toasts, building timestamped file names, reformatting
 * date text between patterns, reading the app's own version, and testing strings and lists of
 * maps. The methods share no mutable state apart from public static fields. Both file-name
 * builders go through getFileExtension, so the filename handed to them must contain a dot. The
 * dialog helpers catch any exception from building or showing a dialog and only log or print it,
 * so callers get no signal that it failed.
 */
package com.brarodex.a.framework.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * <p/>
 * Common function in use in other classes.
 */
public final class AppUtils {

    /**
     * Tag passed to AppLog when showProgress catches an exception.
     */
    private static String logTag = "MyTools";

    public static String[] DATE_FORMATS = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-M-d HH:mm", "HH:mm", "MM/dd HH:mm", "M-d", "EEEE", "H:m", "yyyy-M-d H:m", "H:mm"};

    public static int DEFAULT_MODE = 0;
    public static int ALT_MODE = 1;
    public static String DIGITS_PATTERN = "[0-9]+";

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 is 4.5, plus
     * 0.5 is 5.0, so 5.
     */
    public static int dpToPx(Context activity, float dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets up the caller's dialog as a non-cancelable spinner and shows it. It returns the same
     * instance so the caller can dismiss it later. On any exception the message is logged under
     * logTag and the dialog is still returned.
     */
    public static ProgressDialog showProgress(ProgressDialog dialog, String msg) {
        try {
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(msg);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            AppLog.log(logTag, ex.getMessage());
        }
        return dialog;
    }

    /**
     * Result is tagId_fileType_ followed by a yyMMddHHmmss stamp and the extension with its dot:
     * tag 7, type 2 and "photo.jpg" give "7_2_" plus 12 digits plus ".jpg".
     */
    public static String buildFileName(int fileType, int tagId, String filename) {
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyMMddHHmmss");
        return tagId + "_" + fileType + "_" + datetimeFormat.format(new Date()) + getFileExtension(filename);
    }

    /**
     * Values up to 99, negatives included, become their decimal text, and 100 or more yield
     * defaultv: 42 gives "42", 150 gives defaultv.
     */
    public static String intOrDefault(int value, String defaultv) {
        return value <= 99 ? "" + value : defaultv;
    }

    /**
     * Concatenating with "" turns a null CharSequence into the text "null" instead of throwing.
     */
    public static String getTrimmedText(TextView textView) {
        return (textView.getText() + "").trim();
    }

    /**
     * Uses isEmptyString's rules, so null, blank or the literal "null" all fall back to other.
     */
    public static String defaultIfEmpty(String first, String other) {
        return isEmptyString(first) ? other : first;
    }

    /**
     * @return A new re-formatted date String
     */
    public static String reformatDate(String date, String arg1, String arg2) {
        // Parses the trimmed input with arg1 and formats it with arg2: with "yyyy-MM-dd" and
        // "M-d", a day with month 03 and day 05 comes out as "3-5". On a parse failure it prints
        // the trace and returns an empty string.
        DateFormat df1 = new SimpleDateFormat(arg1);
        DateFormat df2 = new SimpleDateFormat(arg2);
        Date d = null;
        try {
            d = df1.parse(date.trim());
        } catch (ParseException e1) {
            e1.printStackTrace();
            return "";
        }
        return df2.format(d);
    }


    /**
     * Shows msg with a single negative button whose listener does nothing, so pressing it only
     * triggers the alert's default dismissal.
     */
    public static void showErrorDialog(String msg, Context context) {
        try {
            AlertDialog.Builder bd = new AlertDialog.Builder(context);
            bd.setMessage(msg);
            bd.setNegativeButton("返回", new ClosePlainDialogListener());
            bd.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless isLogin is true. Otherwise Html.fromHtml turns tags into styled text,
     * which is shown the same way as in showErrorDialog.
     */
    public static void showHtmlDialog(boolean isLogin, String htmlMsg, Context context) {
        if (isLogin) {
            Spanned html = Html.fromHtml(htmlMsg);
            try {
                AlertDialog.Builder bd = new AlertDialog.Builder(context);
                bd.setMessage(html);
                bd.setNegativeButton("返回", new CloseHtmlDialogListener());
                bd.create().show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Only the blank test trims, so " null " with spaces around it is not treated as empty, while
     * "null" exactly is.
     */
    public static boolean isEmptyString(String s) {
        return s == null || "".equals(s.trim()) || "null".equals(s);
    }


    /**
     * Scans each map's values in order and stops at the first map holding s; an empty list gives
     * false.
     */
    public static boolean containsValue(String s, ArrayList<HashMap<String, String>> arrli) {
        for (HashMap<String, String> hm : arrli) {
            if (hm.containsValue(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the app's own versionName and its versionCode as text, e.g. {"1.2", "12"}.
     */
    public static String[] getAppVersion(Context c) {
        PackageManager manager = c.getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        String versionid = ("" + info.versionCode).trim();
        return new String[]{version, versionid};
    }

    /**
     * Takes everything from the last dot onward, so "a.b.png" gives ".png"; a name without a dot
     * makes substring throw.
     */
    private static String getFileExtension(String filename) {
        return filename.substring(filename.lastIndexOf("."));
    }

    /**
     * Appends "_T", a yyMMddHHmmss stamp and filename's extension to finalPath, so backups of one
     * path made in different seconds get different names.
     */
    public static String buildBackupFileName(String finalPath, String filename) {
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyMMddHHmmss");
        return finalPath + "_T" + datetimeFormat.format(new Date()) + getFileExtension(filename);
    }

    public static void showToast(String msg, Context c) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
