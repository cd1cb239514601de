/*
 * Fragment that shows one game's live rooms in a RecyclerView with pull-to-refresh and inline
 * preview playback. loadRooms posts a signed form to the server; RoomListCallback parses the reply
 * into roomList and signals handler, whose RoomListHandler rebuilds the adapter and wires its
 * play, click and mute listeners. ScrollListener starts the preview of the row that settles fully
 * visible, while pause, stop, resume, view teardown, hiding and each new load stop the shared
 * LivePlayer. The first load waits until the view exists and the page is visible to the user.
 */
package org.cocos2dx.cpp.live;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tordedex.cloud.platform.LiveRoom.player.LivePlayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.live.adapter.GameListAdapter;
import org.json.JSONArray;

public class RoomListFragment extends Fragment {
    /**
     * Display title from the name argument; shown in cityName and logged, and null when no
     * arguments were set.
     */
    public String name;
    /**
     * Sent as GameId with every room-list request; null when created without arguments, and unlike
     * the signed fields it does not pass through putParam, so null is not turned into an empty
     * string.
     */
    private String gameId;

    private TextView cityName;
    RecyclerView recyclerView; //直播列表
    public GameListAdapter adapter; // 列表适配器
    /**
     * Receives the message RoomListCallback posts after each response or failure; RoomListHandler
     * ignores msg.what and rebuilds the list for every message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RoomListHandler(this);
    SwipeRefreshLayout refreshLayout; //下拉刷新功能
    /**
     * Parsed rooms, written by RoomListCallback and read by position in RoomListHandler and
     * ScrollListener; null after a failed or unparsable response.
     */
    JSONArray roomList;
    public List<Object> items = new ArrayList<>();
    /**
     * One player for the whole list; RoomListHandler and ScrollListener start previews on it and
     * the lifecycle methods stop it.
     */
    public LivePlayer player = new LivePlayer();
    /**
     * True only from onCreateView until the first load when the view was created while hidden;
     * setUserVisibleHint then performs that load. Starting false keeps a visibility change that
     * arrives before the view exists from calling loadRooms while refreshLayout is still null.
     */
    private boolean isNeedDownLoad = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cityName was bound in onCreateView, which runs before onActivityCreated, so the view is
        // ready here.
        cityName.setText(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments come from newInstance; without them name and gameId stay null.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            name = mBundle.getString("name");
            gameId = mBundle.getString("gameId");

            System.out.println("onCreate  name===" + name);
            System.out.println("onCreate  gameId===" + gameId);
        }

        // Needs the hosting activity, which getActivity returns only once the fragment is
        // attached, so this cannot run in the field initializer.
        player.init(getActivity());

        String phoneType = DeviceInfo.getModel();
        System.out.println("SSSSSS--手机型号==" + phoneType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_list_fragment, null);

        cityName = view.findViewById(R.id.city_name);

        recyclerView = view.findViewById(R.id.rv_room);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        // Marks a pending load; it is cleared below at once when the page is already visible.
        isNeedDownLoad = true;

        if (getUserVisibleHint()) {
            loadRooms();
            System.out.println("getRoomData-1111");
            isNeedDownLoad = false;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a later visibility change from loading into a torn-down view until onCreateView
        // sets the flag again.
        isNeedDownLoad = false;

        player.stopPlay();

    }

    @Override
    public void onPause() {
        System.out.println("on----onPause");
        super.onPause();
        player.stopPlay();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        System.out.println("on----1onResume");
        super.onResume();
        System.out.println("on----2onResume");
        // Both branches stop the player, so resuming never continues a preview; a new one starts
        // only from a scroll or a play tap.
        if (getUserVisibleHint()) {
            System.out.println("on----可见暂停播放");
            player.stopPlay();
        } else {
            System.out.println("on----不可见暂停播放");
            player.stopPlay();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        System.out.println("on---onStop");
        super.onStop();
        player.stopPlay();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //下拉刷新监听
        refreshLayout.setColorSchemeColors(Color.parseColor("#FF18C35E"), Color.parseColor("#e1e1e1"));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        //列表的滑动
        recyclerView.addOnScrollListener(new ScrollListener(this));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("FFF--FragmentVideo---" + name + "--" + isVisibleToUser);
        // Leaving the page stops playback; becoming visible never restarts a preview by itself.
        if (!isVisibleToUser) {
            if (player != null) {
                player.stopPlay();
                System.out.println("FFF--FragmentVideo---停止播放");

                // 3.适配器通知停止播放
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Loads once per created view: the first time the page becomes visible after onCreateView
        // found it hidden.
        if (isNeedDownLoad && isVisibleToUser) {
            loadRooms();
            System.out.println("getRoomData-222");
            isNeedDownLoad = false;
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 加载直播列表数据
     */
    public void loadRooms() {
        // The spinner started here is stopped by RoomListHandler once RoomListCallback reports a
        // success, a failure or a parse error.
        refreshLayout.setRefreshing(true); //下拉刷新。开始转圈
        //暂停播放
        if (player != null) {
            player.stopPlay();
        }

        // 封装请求参数
        Map<String, String> params = new ArrayMap<>();
        // GameId enters the map before signing, so the signature covers it.
        params.put("GameId", gameId);
        //进行签名加密
        FormBody.Builder formBodyBuilder = buildSignedForm(params);

        // Appended after the five signed fields, so the form order is AppId, BossId, UserId,
        // Version, sign, GameId.
        formBodyBuilder.add("GameId", params.get("GameId"));


        // 构建 FormBody
        FormBody formBody = formBodyBuilder.build();

        // A new client per load; the request runs asynchronously and RoomListCallback receives the
        // result on an OkHttp thread.
        OkHttpClient retryTask = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ServerApi.gameLiveUrl + "GameLive/GetRoomList");
        builder.post(formBody);
        Call call = retryTask.newCall(builder.build());
        call.enqueue(new RoomListCallback(this));
    }


    /**
     * 新实例化
     */
    public static Fragment newInstance(String name, String gameId) {
        // Fragments are re-created through the no-argument constructor with their saved arguments,
        // which is why name and gameId travel in a Bundle.
        RoomListFragment fragment = new RoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("gameId", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds AppId, BossId, UserId and Version to params with nulls turned into empty strings, signs
     * the whole map with ServerApi.signKey, including caller keys such as GameId, and starts a
     * form holding those five fields. The sign entry is added last, so any key put after it is
     * left out of the signature; the caller must add its own keys to the form.
     */
    private FormBody.Builder buildSignedForm(Map<String, String> params) {
        putParam(params, "AppId", PlatformHelper.appId);
        putParam(params, "BossId", PlatformHelper.bossId);
        // UserId is filled only when the caller left it absent or empty: the logged-in id if there
        // is one, otherwise PlatformHelper.serialNo. loadRooms never sets it, so, for example, an
        // empty loginUserId sends serialNo.
        if (params.get("UserId") == null || params.get("UserId").equals("")) {
            if (PlatformHelper.loginUserId.equals("")) {
                putParam(params, "UserId", PlatformHelper.serialNo);
            } else {
                putParam(params, "UserId", PlatformHelper.loginUserId);
            }
        }
        putParam(params, "Version", PlatformHelper.versionName);
        putParam(params, "sign", ServerApi.signParams(params, ServerApi.signKey));

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("AppId", params.get("AppId"));
        formBodyBuilder.add("BossId", params.get("BossId"));
        formBodyBuilder.add("UserId", params.get("UserId"));
        formBodyBuilder.add("Version", params.get("Version"));
        formBodyBuilder.add("sign", params.get("sign"));

        return formBodyBuilder;
    }

    /**
     * Stores the value, or an empty string when it is null, so each signed field is present in
     * both the map and the form.
     */
    public void putParam(Map<String, String> map, String key, String value) {
        if (value == null) {
            map.put(key, "");
        } else {
            map.put(key, value);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

}
