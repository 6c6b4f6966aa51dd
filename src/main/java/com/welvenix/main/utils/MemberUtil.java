/*
 * Holds a member check taking a group ID whose method body is empty.
 */
package com.welvenix.main.utils;

public final class MemberUtil {
    public final void isMemeber(String groupId) {
    }
}
