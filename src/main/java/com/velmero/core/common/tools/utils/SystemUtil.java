/*
 * Static helpers that read device and app facts from Build, the package manager, system services,
 * Settings.Secure and the network interfaces, each returning a String. Most turn a missing value
 * into an empty string, or "NONE" for the network type, while getIMEI returns null instead. No
 * state is kept, so the helpers can be called in any order.
 */
package com.velmero.core.common.tools.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/** Facts about the device and the app, sent with logins and payments. */
public class SystemUtil {

    public static String deviceModel() {
        return Build.MODEL;
    }

    public static String platformString() {
        return "android";
    }

    public static String systemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String deviceName() {
        return Build.MANUFACTURER;
    }

    /** The Wi-Fi interface's MAC address as "aa:bb:..", "" when it cannot be read. */
    public static String localMacAddress() {
        try {
            // Only the interface named wlan0 (case ignored) is read. The method returns at that
            // interface whether or not it has an address, without trying others.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // A null or empty hardware address gives "" at once.
                if (mac == null || mac.length == 0) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two lower-case hex digits. %02x formats a byte by its
                    // unsigned value, so -1 prints as "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** versionName of the app, "" if unknown. */
    public static String appVersion(Context context) {
        try {
            // Flags 0 request no extra package data. versionName can be null when the manifest
            // sets none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "WIFI", "MOBILE", another type name, or "NONE" without a connection. */
    public static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        // The type name is upper-cased, e.g. "mobile" becomes "MOBILE".
        return info.getTypeName() == null ? "NONE" : info.getTypeName().toUpperCase();
    }

    /** The mobile network operator's name, "" without one. */
    public static String phoneName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator name both give "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when there is no label. String.valueOf turns
        // the CharSequence into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI, or null when the system does not give it (no permission, or Android 10 and later). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE for the caller or the app itself, the telephony call is never
        // made.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can still throw SecurityException with the permission granted. That case
            // and a missing service both end in null.
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
