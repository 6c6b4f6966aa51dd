package com.welvenix.main.utils;

public final class SystemUtil {

	private static boolean isOpen = true;

	public static void print(String msg) {
		if (isOpen) {
			System.out.println(msg);
		}
	}

	public static void splite(String msg) {
		if (!isOpen) {
			return;
		}

		if (msg == null || msg.length() == 0) {// String is null, nothing to do
			return;
		}

		if (!(msg.length() <= 1024)) {
			// print long messages in chunks of 1024 characters
			String substring = null;
			while (msg.length() > 1024) {
				substring = msg.substring(0, 1024);
				msg = msg.substring(1024);
				System.out.println("##########" + substring);
			}
		}

		System.out.println("##########" + msg);
	}
}
