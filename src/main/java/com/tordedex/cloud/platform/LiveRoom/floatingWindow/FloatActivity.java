/*
 * Short-lived activity that checks or requests the overlay (draw over other apps) permission and
 * then acts on the answer through LiveRequestManager and ActivityStackManager. On API 23 and up it
 * opens the system overlay settings screen and handles the outcome in onActivityResult. Below 23
 * it checks at once in onCreate. The static overlayRequestCode picks the follow-up: 111 shows the
 * floating window or reports denial, while 222 also restores the first activity, or on denial
 * brings the last activity forward with a toast. The activity finishes itself once the outcome is
 * handled.
 */
package com.tordedex.cloud.platform.LiveRoom.floatingWindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.ActivityStackManager;

/**
 * 请求具有悬浮窗权限
 */
public class FloatActivity extends Activity {

	/**
	 * Request code passed to the settings screen and used to pick the follow-up branch; being
	 * public and static, its value is read when onCreate runs. Only 111 and 222 trigger an action,
	 * and any other value goes straight to finish.
	 */
	public static int overlayRequestCode = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 23) 
		{
			// The answer comes back in onActivityResult with overlayRequestCode as requestCode,
			// and the activity finishes there rather than here.
			requestOverlayPermission();
		} else 
		{
			if(overlayRequestCode == 111)
			{
				// 有悬浮窗权限
				if (OverlayPermission.hasOverlayPermission(this)) 
				{
					LiveRequestManager.getInstance().showFloatingWindow();
				} else 
				{
					LiveRequestManager.getInstance().onPermissionDenied();
				}
			}else if(overlayRequestCode == 222)
			{
				// 有悬浮窗权限，直接显示
				if (OverlayPermission.hasOverlayPermission(this)) 
				{
					ActivityStackManager.restoreFirstActivity();
					LiveRequestManager.getInstance().showFloatingWindow();
				}else 
				{
					ActivityStackManager.bringLastActivityToFront();
					PlatformHelper.showToast("返回首页需打开悬浮窗权限");
				}
			}
			finish();
		}
	}
	/**
	 * Decides by re-checking the permission, not by resultCode, so the same logic serves a real
	 * return from settings and the direct call made when the settings intent fails.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111) 
		{
			// 有悬浮窗权限
			if (OverlayPermission.hasOverlayPermission(this)) 
			{
				LiveRequestManager.getInstance().showFloatingWindow();
			} else 
			{
				LiveRequestManager.getInstance().onPermissionDenied();
			}
		}else if(requestCode == 222)
		{
			// 有悬浮窗权限，直接显示
			if (OverlayPermission.hasOverlayPermission(this)) 
			{
				ActivityStackManager.restoreFirstActivity();
				LiveRequestManager.getInstance().showFloatingWindow();
			}else 
			{
				ActivityStackManager.bringLastActivityToFront();
				PlatformHelper.showToast("返回首页需打开悬浮窗权限");
			}
		}
		finish();
	}

	private void requestOverlayPermission() {
		try {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			// The package: URI points the settings screen at this app's own entry.
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, overlayRequestCode);
		} catch (Exception e) {
			e.printStackTrace();
			// If the settings screen can't be started, the result handling runs at once with
			// RESULT_CANCELED, so the activity still acts on the current permission and finishes.
			onActivityResult(overlayRequestCode, RESULT_CANCELED, null);
		}
	}

}
