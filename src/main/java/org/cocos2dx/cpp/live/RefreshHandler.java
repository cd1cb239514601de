/*
 * Turns the shared gameList into tabs and room pages when message 1 arrives on the handler's
 * thread. It stops and hides the refresh spinner, rebuilds titles, ids and fragments from scratch,
 * and creates one RoomListFragment per game. Only if the fragment is still attached does it build
 * a new GamePagerAdapter on the child fragment manager and tie the tab layout to the pager.
 */
package org.cocos2dx.cpp.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.cocos2dx.cpp.live.adapter.GamePagerAdapter;

class RefreshHandler extends Handler {
	final GameListFragment fragment;

	RefreshHandler(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			fragment.refreshLayout.setRefreshing(false);
			// Hidden after the first response, whatever its outcome.
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.titles.clear();
			fragment.ids.clear();
			fragment.fragments.clear();
			for (int i = 0; i < fragment.gameList.size(); i++) {
				String id = fragment.gameList.get(i).getGameId();
				String name = fragment.gameList.get(i).getGameName();
				System.out.println("tablsit===" + id);
				System.out.println("tablsit===" + name);
				fragment.titles.add(name);
				fragment.ids.add(id);
			}
			// One tab and one room page per game
			for (int i = 0; i < fragment.titles.size(); i++) {
				fragment.tabLayout.newTab();
				TabLayout.Tab newTab = fragment.tabLayout.newTab();
				newTab.setText(fragment.titles.get(i));
				fragment.tabLayout.addTab(newTab);
				Fragment fragment1 = RoomListFragment.newInstance(fragment.titles.get(i), fragment.ids.get(i));
				fragment.fragments.add(fragment1);
			}
			// Returns before getChildFragmentManager, which throws when the fragment is not
			// attached.
			if (!fragment.isAdded()) return;
			fragment.pagerAdapter = new GamePagerAdapter(fragment.getChildFragmentManager(), fragment.fragments, fragment.titles);
			fragment.viewPager.setAdapter(fragment.pagerAdapter);
			// setupWithViewPager repopulates the tabs from the adapter's page titles, one per
			// game.
			fragment.tabLayout.setupWithViewPager(fragment.viewPager);
			fragment.pagerAdapter.notifyDataSetChanged();
		}
	}
}
