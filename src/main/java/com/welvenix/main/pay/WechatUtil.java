/*
 * Declares an empty final class with no fields or methods.
 */
package com.welvenix.main.pay;

public final class WechatUtil {
}
