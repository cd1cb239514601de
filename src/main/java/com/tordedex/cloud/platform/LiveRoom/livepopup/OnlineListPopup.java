/*
 * Lists the users of the current room and lets a user with a certain role act on a tapped entry.
 * initView inflates the layout, titles it with RoomState.room.roomName and asks a ServerApi tagged
 * GetRoomUserList for the users of RoomState.room.roomId. onResult unwraps the response, and
 * parseUsers builds OnlineUser records and a UserAdapter whose taps come back to onItemClick.
 * onItemClick passes the tapped user's nickname, avatar and id to the LiveRoomActivity from
 * setFather, which must be set before any tap. The back key or the close button remove the popup
 * through removeFromParent.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineListPopup extends MyRelativeLayout implements View.OnClickListener, UserAdapter.UserSelectListener {
    private Context context;
    private LiveRoomActivity controller;
    private ImageView closeButton;
    private TextView titleText;
    private RecyclerView userRecycler;
    /**
     * This is null until the first parse; each parse replaces it with a new list, which
     * onItemClick reads by index.
     */
    private List<OnlineUser> users;

    public OnlineListPopup(Context context2) {
        super(context2);
        // The context is kept because parseUsers needs it later to build the adapter.
        this.context = context2;
        initView(context2);
    }

    void initView(Context context2) {
        // Inflating with this view as root returns this view, so the focus calls below apply to
        // the popup itself and let it receive key events.
        View rootView = LayoutInflater.from(context2).inflate(R.layout.online_list_popup, this);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        this.closeButton = (ImageView) findViewById(R.id.black_fanhui);
        this.closeButton.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.title);
        TextView textView = this.titleText;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(RoomState.room.roomName);
        textView.setText(sb.toString());
        this.userRecycler = (RecyclerView) findViewById(R.id.rv_online);
        this.userRecycler.setLayoutManager(new LinearLayoutManager(context2));
        // The request starts during construction, so its result can arrive at any later time
        // through onResult.
        this.presenter = new ServerApi("GetRoomUserList", this);
        ServerApi serverApi = this.presenter;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(RoomState.room.roomId);
        // The room id is appended to an empty string to pass it as text, e.g. 57 becomes "57".
        serverApi.fetchRoomUserList(sb2.toString());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is consumed, and only a back press closes the popup.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Only the down event of a back press closes the popup; its up event is consumed by the
        // check above without acting.
        removeFromParent();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.black_fanhui) {
            removeFromParent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK; back is only logged and consumed here, while other
        // keys go to the superclass.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("BBBBBBBBB---");
        sb.append("back");
        printStream.println(sb.toString());
        return true;
    }

    public void setFather(LiveRoomActivity controller2) {
        this.controller = controller2;
    }

    void parseUsers(String data) {
        try {
            // The data is the LiveUserList array as text. Each element needs all six keys read
            // below.
            JSONArray array = new JSONArray(data);
            // The list is replaced before parsing, so a failure partway leaves users holding only
            // the entries read so far, while the adapter keeps showing the old ones.
            this.users = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                OnlineUser user = new OnlineUser();
                user.userId = array.getJSONObject(i).getString("UserId");
                user.isHost = array.getJSONObject(i).getBoolean("IsHost");
                user.micPosition = array.getJSONObject(i).getInt("MicrophonePosition");
                user.nickname = array.getJSONObject(i).getString("NickName");
                user.vipType = array.getJSONObject(i).getInt("VipType");
                // Here UserIcon is read as a nested object, not as a JSON string as in the gift
                // totals.
                user.avatarUrl = array.getJSONObject(i).getJSONObject("UserIcon").getString("Url");
                this.users.add(user);
            }
            UserAdapter adapter = new UserAdapter(this.context, this.users, this);
            this.userRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.userRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only a current user whose role is 1 gets any action; for every other role the tap does
        // nothing.
        if (RoomState.user.role != 1) {
            return;
        }
        // The loop looks for the entry whose index equals position, e.g. position 2 picks the
        // third user. A position of -1 or one past the end matches nothing, so the tap is ignored.
        for (int i = 0; i < this.users.size(); i++) {
            OnlineUser user = (OnlineUser) this.users.get(i);
            if (i != position) {
                continue;
            }
            // Clicking on oneself does nothing
            if (user.userId.equals(RoomState.user.userId)) {
                return;
            }
            // The controller receives nickname, avatar URL and user id, in that order.
            this.controller.onMessageEvent(user.nickname, user.avatarUrl, user.userId);
            break;
        }
    }

    @Override
    public void onResult(String data, String id) {
        // Every result is logged, whatever its id.
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("ffffff_房间信息");
        sb.append(data);
        printStream.println(sb.toString());
        if (id.equals("GetRoomUserList")) {
            try {
                JSONObject res = new JSONObject(data);
                if (res.getInt("Result") == 0 && res.getInt("Code") == 0) {
                    // Data is a JSON string and is parsed again. Its LiveUserList array is turned
                    // back into text, which parseUsers parses once more.
                    parseUsers(new JSONObject(res.getString("Data")).getJSONArray("LiveUserList").toString());
                } else {
                    // A failed response shows its Description through PlatformHelper and does not
                    // touch the controller.
                    PlatformHelper.showMessage(res.getString("Description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
