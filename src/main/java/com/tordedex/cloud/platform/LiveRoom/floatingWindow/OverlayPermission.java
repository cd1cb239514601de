/*
 * Reports whether the app may draw overlays. API 23 and up asks Settings.canDrawOverlays, while
 * older versions query the app-op through AppOpsManager.checkOp by reflection. Mode 0 (allowed)
 * counts as granted, and any exception counts as not granted.
 */
package com.tordedex.cloud.platform.LiveRoom.floatingWindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限判断
 */
public class OverlayPermission {

	static boolean checkOpPermission(Context context) {
		boolean result = false;
		try {
			// checkOp taking a raw int op is not public API, hence the reflective call.
			final int OP_SYSTEM_ALERT_WINDOW = 24;
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int callingUid = Binder.getCallingUid();
			String callingPackage = context.getApplicationContext().getPackageName();
			int mode = (Integer) AppOpsManager.class
					.getMethod("checkOp", int.class, int.class, String.class)
					.invoke(manager, OP_SYSTEM_ALERT_WINDOW, callingUid, callingPackage);
			if (mode == 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 判断是否有悬浮窗权限
	 */
	static boolean hasOverlayPermission(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(context);
		}
		return checkOpPermission(context);
	}

}
