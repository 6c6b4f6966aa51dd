/*
 * Ends the process when the app's first signing certificate has a SHA-1 fingerprint other than a
 * fixed value, when a debugger is attached or awaited, or when the current stack shows
 * hook-framework class names. runSecurityChecks runs these checks in that order; the first failure
 * logs and calls System.exit(0), so later checks don't run.
 */
package com.welvenix.main.fragment.key;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.security.MessageDigest;

public final class SecurityUtils {

    /**
     * Compared case-insensitively with the colon-separated hex built by bytesToHex.
     */
    private static final String EXPECTED_SIGNATURE = "48:12:74:4E:27:65:54:E3:CB:B1:CF:75:D5:2C:0F:03:4A:F5:DC:B9";

    @SuppressLint("DefaultLocale")
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %X on a negative byte prints its unsigned value, so {0x48, -1} becomes "48:FF:".
            sb.append(String.format("%02X:", b));
        }
        // Drops the trailing colon; an empty array yields "".
        if (sb.length() > 0) sb.setLength(sb.length() - 1); // 去除末尾多余冒号
        return sb.toString();
    }

    private static boolean checkSignature(Context context) {
        try {
            Signature[] signatures;
            // From API 28 the signers come from signingInfo; earlier versions use the older
            // signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }

            // Having no signer counts as a failed check.
            if (signatures == null || signatures.length == 0) return false;

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signatures[0].toByteArray());
            byte[] cert = md.digest();
            String currentSignature = bytesToHex(cert);
            return EXPECTED_SIGNATURE.equalsIgnoreCase(currentSignature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean detectXposed() {
        try {
            // The local exception is thrown only to capture the current call stack. Any frame
            // whose class name contains "xposed" or "frida", in any case, counts as a hit.
            throw new Exception("Check");
        } catch (Exception e) {
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().toLowerCase().contains("xposed") ||
                        element.getClassName().toLowerCase().contains("frida")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isDebugged() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    public static void runSecurityChecks(Context context) {
        // The signature check runs first, so the app closes before the debugger or hook checks
        // when its fingerprint does not match.
        if (!checkSignature(context)) {
            Log.e("SecurityUtils", "签名校验失败，可能被二次打包！");
            System.exit(0);
        }
        if (isDebugged()) {
            Log.e("SecurityUtils", "检测到调试器！");
            System.exit(0);
        }
        if (detectXposed()) {
            Log.e("SecurityUtils", "检测到 Xposed/Hook 环境！");
            System.exit(0);
        }
    }
}
