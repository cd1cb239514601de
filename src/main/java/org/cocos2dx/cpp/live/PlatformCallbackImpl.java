/*
 * Platform callback registered by the game list screen; it holds that fragment and overrides
 * nothing.
 */
package org.cocos2dx.cpp.live;

import com.tordedex.cloud.platform.PlatformHelper;

class PlatformCallbackImpl implements PlatformHelper.PlatformCallback {
	final GameListFragment fragment;

	PlatformCallbackImpl(GameListFragment fragment) {
		this.fragment = fragment;
	}
}
