/*
 * Page-change listener that onViewCreated registers on the game pager; all three callbacks are
 * empty, so page changes trigger nothing here.
 */
package org.cocos2dx.cpp.live;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GameListFragment fragment;

	PageChangeListener(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
