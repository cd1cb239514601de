/*
 * Shows totals for the current live room in a full-area panel: ViewerSum, MicrophoneSum, Diamond,
 * MoguCoin, the live time and a list of received gifts. Construction inflates the layout and
 * creates a ServerApi tagged GetLiveInfoTotal that reports to this view. setShowType records the
 * mode, starts the fetch for RoomState.room.roomId and adjusts the title; onResult later fills the
 * fields and installs a GiftAdapter. dismiss asks the LiveRoomActivity from setFather to close the
 * room or hide the popup, depending on the mode. setFather must therefore be called before dismiss
 * or a failed response.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.network.ResultListener;
import com.tordedex.cloud.platform.network.ServerApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveOverPopup extends RelativeLayout implements View.OnClickListener, ResultListener {
    private Context context;
    private ImageView closeButton;
    private TextView titleText;
    private TextView viewerSumText;
    private TextView microphoneText;
    private TextView moguCoinText;
    private TextView diamondText;
    private TextView timeLabel;
    private TextView liveTimeText;
    private RecyclerView giftRecycler;
    /**
     * One request object per popup, created in initView; its id string is what onResult matches
     * against.
     */
    private ServerApi request;
    /**
     * Empty until setShowType is called; while it is empty, dismiss does nothing.
     */
    private String showType = "";
    /**
     * This is null until setFather is called; dismiss and the failure branch of onResult both
     * dereference it.
     */
    private LiveRoomActivity father;

    public LiveOverPopup(Context context2) {
        super(context2);
        initView(context2);
    }

    public LiveOverPopup(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        initView(context2);
    }

    /**
     * Both constructors use this method. Inflating into this view makes it the layout's root, so
     * the findViewById calls search its own children.
     */
    void initView(Context context2) {
        this.context = context2;
        LayoutInflater.from(context2).inflate(R.layout.live_over_popup, this);
        this.closeButton = (ImageView) findViewById(R.id.back);
        this.closeButton.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.txt_tag);
        this.timeLabel = (TextView) findViewById(R.id.title);
        this.liveTimeText = (TextView) findViewById(R.id.txt_time);
        this.viewerSumText = (TextView) findViewById(R.id.txt_guankan);
        this.microphoneText = (TextView) findViewById(R.id.txt_shangmai);
        this.moguCoinText = (TextView) findViewById(R.id.txt_mogubi);
        this.diamondText = (TextView) findViewById(R.id.txt_zuanshi);
        this.giftRecycler = (RecyclerView) findViewById(R.id.rv_dashang);
        this.giftRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.giftRecycler.setLayoutManager(new LinearLayoutManager(context2));
        // Responses for this request arrive through onResult, because this popup is passed as the
        // ResultListener.
        this.request = new ServerApi("GetLiveInfoTotal", this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // The close work is handed to LiveRequestManager as a runnable that holds this popup,
            // instead of being done inside the click.
            LiveRequestManager.getInstance().execute(new LiveOverRunnable(this));
        }
        // Tracking runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFather(LiveRoomActivity father2) {
        this.father = father2;
    }

    public void setShowType(String showType2) {
        this.showType = showType2;
        // The fetch starts before the mode is checked, so any showType, even an unrecognised one,
        // sends a request. Concatenating with "" turns the room id into text, e.g. 1024 becomes
        // "1024".
        this.request.fetchLiveInfoTotal("" + RoomState.room.roomId);
        // "NowLiveOver" shows the time label with a 5 px top margin; "NowLiveGift" hides it
        // with 75 px. Any other type leaves the layout as it was. The params assume the
        // title's parent is a LinearLayout.
        if (this.showType.equals("NowLiveOver")) {
            this.timeLabel.setVisibility(View.VISIBLE);
            this.titleText.setText("<本次直播时间>");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 5, 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            this.titleText.setLayoutParams(lp);
            return;
        }
        if (this.showType.equals("NowLiveGift")) {
            this.timeLabel.setVisibility(View.GONE);
            this.titleText.setText("<目前直播时间>");
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 75, 0, 0);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            this.titleText.setLayoutParams(lp2);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first because a view that is not yet visible cannot take focus.
        super.setVisibility(visibility);
        // The popup takes focus whenever it is shown.
        if (visibility == View.VISIBLE) {
            requestFocus();
        }
    }

    public void dismiss() {
        // Because the mode check uses equals, a showType set to null would throw here.
        if (this.showType.equals("NowLiveOver")) {
            this.father.closeRoom();
        } else if (this.showType.equals("NowLiveGift")) {
            this.father.hideLiveOverPopup();
        }
    }

    @Override
    public void onResult(String data, String id) {
        // Only responses tagged GetLiveInfoTotal are handled; responses with any other id are
        // ignored.
        if (id.equals("GetLiveInfoTotal")) {
            try {
                JSONObject res = new JSONObject(data);
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("L.EEEEEEEEEEE 获取直播间数据汇总成功 = ");
                sb.append(res.toString());
                printStream.println(sb.toString());
                // Both Result and Code must be 0. Otherwise the Description text goes to
                // father.runInBackground and no field changes.
                if (res.getInt("Result") == 0 && res.getInt("Code") == 0) {
                    // Data is read as a string holding JSON, so it is parsed a second time instead
                    // of being read with getJSONObject.
                    JSONObject data2 = new JSONObject(res.getString("Data"));
                    StringBuilder sb2 = new StringBuilder();
                    // Each number becomes text by appending it to an empty string, e.g. a
                    // ViewerSum of 12 displays "12".
                    sb2.append("");
                    sb2.append(data2.getInt("ViewerSum"));
                    this.viewerSumText.setText(sb2.toString());
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append(data2.getInt("MicrophoneSum"));
                    this.microphoneText.setText(sb3.toString());
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("");
                    sb4.append(data2.getInt("Diamond"));
                    this.diamondText.setText(sb4.toString());
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("");
                    sb5.append(data2.getInt("MoguCoin"));
                    this.moguCoinText.setText(sb5.toString());
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append("");
                    sb6.append(data2.getString("LiveTime"));
                    this.liveTimeText.setText(sb6.toString());
                    List<GiftItem> gifts = new ArrayList<>();
                    // Each element must be an object with NickName, GiftNum, and UserIcon and
                    // GiftImg values that are themselves JSON strings with a Url key.
                    JSONArray giftsArray = data2.getJSONArray("ReceiveGiftList");
                    for (int i = 0; i < giftsArray.length(); i++) {
                        GiftItem item = new GiftItem();
                        JSONObject userInfo = (JSONObject) giftsArray.get(i);
                        item.nickname = userInfo.getString("NickName");
                        // UserIcon is parsed as a separate JSON string to reach its Url, e.g.
                        // "{\"Url\":\"a.png\"}" gives "a.png".
                        item.avatarUrl = new JSONObject(userInfo.getString("UserIcon")).getString("Url");
                        item.count = userInfo.getInt("GiftNum");
                        item.giftUrl = new JSONObject(userInfo.getString("GiftImg")).getString("Url");
                        gifts.add(item);
                    }
                    // Each response builds a new adapter over a new list, so a repeated fetch
                    // shows only the latest gifts.
                    GiftAdapter adapter = new GiftAdapter(this.context, gifts);
                    this.giftRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    this.father.runInBackground(res.getString("Description"));
                }
            } catch (JSONException e) {
                // A missing or mistyped key stops the update at that point. Text fields set before
                // the failure keep their new values, and the gift list is not replaced.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so touches do not pass to
        // views beneath the popup.
        return true;
    }
}
