package com.welvenix.main;

import android.content.Context;

import com.welvenix.main.fragment.key.SecurityUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: lets BaseApplication.onCreate go on past the signature check, which under Robolectric
 * would end the process (the app is not signed with the maker's certificate here).
 */
@Implements(SecurityUtils.class)
public class ShadowSecurityUtils {
    @Implementation
    public static void runSecurityChecks(Context context) {
    }
}
