/*
 * Shows a tab strip of games, each backed by a room-list page in a view pager. After the view is
 * created it pushes the content below the status bar and posts a signed form request for the game
 * list. GameListCallback fills gameList off the main thread and sends message 1 to handler, where
 * RefreshHandler rebuilds titles, ids and the page fragments and installs a GamePagerAdapter.
 * Those package-private fields are the state the three classes share. Hiding the fragment stops
 * playback on every page.
 */
package org.cocos2dx.cpp.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.NavigationBarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.live.adapter.GamePagerAdapter;
import org.cocos2dx.cpp.live.model.GameInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameListFragment extends Fragment implements TabLayout.OnTabSelectedListener {
	TabLayout tabLayout;
	GamePagerAdapter pagerAdapter;
	private View rootView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Written by GameListCallback on OkHttp's callback thread and read by RefreshHandler on the
	 * handler's thread.
	 */
	List<GameInfo> gameList = new ArrayList<>();
	List<Fragment> fragments = new ArrayList<>();
	List<String> titles = new ArrayList<>();
	List<String> ids = new ArrayList<>();
	ViewPager viewPager;
	@SuppressLint("HandlerLeak")
	Handler handler = new RefreshHandler(this);
	private RelativeLayout contentLayout;
	/**
	 * Screen width divided by 1080, used to scale fixed pixel sizes; set in onCreateView before
	 * the pager margin is computed.
	 */
	private float ratio;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_game_list_layout, null);
		tabLayout = rootView.findViewById(R.id.tab_layout);
		viewPager = rootView.findViewById(R.id.view_pager);
		contentLayout = rootView.findViewById(R.id.contentLayout);
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(Color.parseColor("#FF18C35E"), Color.parseColor("#e1e1e1"));

		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int width = outSize.x;
		int heigh = outSize.y;
		System.out.println("33333 x = " + width + ",y = " + heigh);
		// Float division: a 720-pixel-wide screen gives about 0.6667, a 1080-pixel one gives 1.0.
		ratio = (width/1080f);
		System.out.println("33333--ratio = " + ratio);
		int navigationBarHeight = NavigationBarUtils.getHeight(this.getActivity());
		boolean isNavigationBarHeight = NavigationBarUtils.hasNavigationBar(this.getActivity());
		System.out.println("33333--navigationBarHeight = " + navigationBarHeight);
		System.out.println("33333--isNavigationBarHeight = " + isNavigationBarHeight);
		// Keep the pager above the bottom bar (and the navigation bar, if shown)
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		// 147 is scaled by ratio and truncated, e.g. 147 × 0.6667 ≈ 98.0 gives 98 pixels; the
		// navigation bar height is added only when a navigation bar is present.
		if(!isNavigationBarHeight){
			params.setMargins(0, 0, 0, (int)(147f*ratio));
		}else{
			params.setMargins(0, 0, 0, (int)(147f*ratio) + navigationBarHeight);
		}
		viewPager.setLayoutParams(params);



		return rootView;
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// pagerAdapter stays null until the first list response has been handled. Each page is
		// cast to RoomListFragment and its player stopped, so nothing keeps playing while the
		// screen is hidden.
		if(hidden && pagerAdapter!=null){
			for(int i=0;i<pagerAdapter.getCount();++i){
				RoomListFragment fragment = (RoomListFragment)pagerAdapter.getItem(i);
				fragment.player.stopPlay();
				if (fragment.adapter != null){
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
		System.out.println("FFF--TogetherFragment==" + hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Push the content below the status bar
		int result = -1;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		Log.e("HJL", "状态栏-方法1:" + result);
		RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		relative.setMargins(0, result, 0, 0);
		// Needs refreshLayout, which onCreateView has already looked up.
		loadGameList();
		PlatformHelper.addCallback(new PlatformCallbackImpl(this));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	private void loadGameList() {
		// The spinner is turned off by RefreshHandler; the callback's failure, success and
		// parse-error paths each post message 1 to reach it.
		refreshLayout.setRefreshing(true);
		Map<String, String> params = new ArrayMap<>();
		params.put("GameName", "");

		// GameName is put in the map first, so it is among the signed fields, but the returned
		// builder carries only the common fields and GameName is added to the form here.
		FormBody.Builder builder = buildSignedParams(params);
		builder.add("GameName", params.get("GameName"));
		FormBody body = builder.build();

		OkHttpClient okHttpClient = new OkHttpClient();
		Request.Builder request = new Request.Builder();
		request.url(ServerApi.gameLiveUrl + "GameLive/GetRoomGameList");
		request.post(body);
		// enqueue returns at once; GameListCallback runs on an OkHttp worker thread, which is why
		// it reaches the UI only through handler.
		okHttpClient.newCall(request.build()).enqueue(new GameListCallback(this));
	}

	// Fills in the common request fields, signs them and puts them in a form body
	private FormBody.Builder buildSignedParams(Map<String, String> params) {
		addParam(params, "AppId", PlatformHelper.appId);
		addParam(params, "BossId", PlatformHelper.bossId);
		// A non-empty UserId supplied by the caller is kept; otherwise loginUserId is used, or
		// PlatformHelper.serialNo when loginUserId is empty.
		if(params.get("UserId") == null || params.get("UserId").equals("")) {
			if (PlatformHelper.loginUserId.equals("")) {
				addParam(params, "UserId", PlatformHelper.serialNo);
			} else {
				addParam(params, "UserId", PlatformHelper.loginUserId);
			}
		}
		addParam(params, "Version", PlatformHelper.versionName);
		// Signed last, over every entry in the map at this point, including caller fields such as
		// GameName.
		addParam(params, "sign", ServerApi.signParams(params, ServerApi.signKey));
		// Only these five keys go into the form; any other map entry must be added by the caller.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("AppId", params.get("AppId"));
		builder.add("BossId", params.get("BossId"));
		builder.add("UserId", params.get("UserId"));
		builder.add("Version", params.get("Version"));
		builder.add("sign", params.get("sign"));
		return builder;
	}

	public void addParam(Map<String, String> params, String key, String value) {
		// Null becomes an empty string, so the map and the form never receive a null value.
		if (value == null) {
			{
				params.put(key, "");
			}
		} else {
			params.put(key, value);
		}
	}

	/**
	 * The three tab callbacks are empty; tabs and pages are kept in step by setupWithViewPager in
	 * RefreshHandler.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		// Reports the resume to the analytics tracker; onHiddenChanged, onViewCreated and
		// setUserVisibleHint do the same for their events.
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
