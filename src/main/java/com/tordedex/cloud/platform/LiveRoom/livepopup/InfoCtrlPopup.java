/*
 * Presents a control menu for one room member. The constructor inflates the layout and requests
 * that member's state with GetRoomUserState, and the menu is built only when onResult receives a
 * successful reply. Each menu item carries an actionCode, and onItemClick flips its icon, sends
 * UpTenantState or AddLiveBlack through ServerApi and reports to the HouseActivity given by
 * setFather. Speech and mic countdowns run on java.util.Timer tasks, which close cancels.
 * setFather must be called before a menu click, a failed reply or close, since these use
 * houseActivity directly.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ResultListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCtrlPopup
  extends MyRelativeLayout
  implements View.OnClickListener, IconAdapter.IconSelectListener, ResultListener
{
  private ImageView closeButton;
  protected RecyclerView menuRecycler;
  protected IconAdapter menuAdapter;
  private Context context;
  HouseActivity houseActivity;
  private String roomName;
  private String avatarUrl;
  private String userId;
  private String userName;
  /**
   * When false, buildMenuItems leaves out the "xiamai" item at index 0.
   */
  private boolean showMicItem;
  /**
   * These values match the type codes onItemClick passes to updateTenantState: 11 for tichu, 19
   * for jinyan and 20 for fengmai.
   */
  private final int tichuType = 11;
  private final int jinyanType = 19;
  private final int fengmaiType = 20;
  private com.tordedex.cloud.platform.network.ServerApi request;
  private int selectedPosition;
  private boolean onMic = false;
  private boolean forbiddenSpeech = false;
  private boolean microphoneClosed = false;
  private boolean caoKong = false;
  private boolean liveOwner = false;
  /**
   * Both times are in seconds; the timer methods multiply them by 1000 to get the delay in
   * milliseconds.
   */
  int forbiddenSpeechTime = 0;
  int closeMicTime = 0;
  Timer speechTimer = null;
  TimerTask speechTimerTask = null;
  Timer micTimer = null;
  TimerTask micTimerTask = null;
  /**
   * Same value as the 180 that onItemClick assigns on each jinyan toggle.
   */
  private final int defaultSpeechTime = 180;
  protected List<IconItem> menuItems;
  /**
   * Count of candidate indices walked by buildMenuItems, matching its two six-entry arrays.
   */
  protected int menuSpan = 6;
  
  public InfoCtrlPopup(Context context, boolean showMicItem, String roomName, String avatarUrl, String userId, String userName, boolean liveOwner, boolean caoKong)
  {
    super(context);
    this.context = context;
    this.showMicItem = showMicItem;
    this.userName = userName;
    this.roomName = roomName;
    this.avatarUrl = avatarUrl;
    this.userId = userId;
    this.liveOwner = liveOwner;
    this.caoKong = caoKong;
    // A live owner starts with the baomai icon and any other user with the xiamai icon.
    if (this.liveOwner) {
      this.onMic = false;
    }else {
      this.onMic = true;
    }
    // The menu is not built here; it waits for the GetRoomUserState reply handled in onResult.
    this.request = new com.tordedex.cloud.platform.network.ServerApi("GetRoomUserState", this);
    this.request.fetchRoomUserState("" + RoomState.room.roomId, userId);
    inflateLayout();
  }
  
  private void buildMenuItems()
  {
    int[] micRes = { R.drawable.btn_xiamai, R.drawable.btn_jinyan, R.drawable.btn_fengmai, R.drawable.btn_tichu, R.drawable.btn_lahei, R.drawable.btn_zhuanyicaokong };
    String[] actionCodes = { "xiamai", "jinyan", "fengmai", "tichu", "lahei", "caokong" };
    this.menuItems = new ArrayList<>();
    // i indexes both arrays, so starting at 1 drops the mic item.
    int i = 0;
    if (!this.showMicItem) {
      i = 1;
    }
    for (; i < this.menuSpan; i++)
    {
      IconItem item = new IconItem();
      if (i == 0)
      {
        if (this.onMic) {
          item.iconRes = R.drawable.btn_xiamai;
        } else {
          item.iconRes = R.drawable.btn_baomai;
        }
      }
      else if (i == 1)
      {
        if (this.forbiddenSpeech) {
          item.iconRes = R.drawable.btn_quxiaojinyan;
        } else {
          item.iconRes = R.drawable.btn_jinyan;
        }
      }
      else if (i == 2)
      {
        // The live owner gets no mic-ban item
        if (this.liveOwner) {
          // Skipping leaves gaps. For example, with liveOwner and showMicItem both true the menu
          // holds xiamai, jinyan, tichu and lahei, so menu positions no longer equal array
          // indices.
          continue;
        }
        if (this.microphoneClosed) {
          item.iconRes = R.drawable.btn_quxiaofengmai;
        } else {
          item.iconRes = R.drawable.btn_fengmai;
        }
      }
      else if (i == 5)
      {
        // The live owner gets no control-transfer item
        if (this.liveOwner) {
          continue;
        }
        if (this.caoKong) {
          item.iconRes = R.drawable.bnt_shouhuicaokong;
        } else {
          item.iconRes = R.drawable.btn_zhuanyicaokong;
        }
      }
      else
      {
        // Indices 3 and 4 have a single fixed icon each.
        item.iconRes = micRes[i];
      }
      // onItemClick dispatches on this code, not on position, because skipped indices shift
      // positions.
      item.actionCode = actionCodes[i];
      this.menuItems.add(item);
    }
    this.menuAdapter = new IconAdapter(this.context, this.menuItems, this);
    // Views are wired only once the items exist.
    setupViews();
  }
  
  public void setupViews()
  {
    this.closeButton = ((ImageView)findViewById(R.id.btn_popup_close));
    
    ((TextView)findViewById(R.id.name)).setText(this.roomName);
    
    CircleImageView imageView = (CircleImageView)findViewById(R.id.img_head);
    // Picasso loads avatarUrl into the circular head image.
    Picasso.get().load(this.avatarUrl).into(imageView);
    // Three columns, so up to six items take two rows.
    final GridLayoutManager mLayoutMgr = new GridLayoutManager(this.context, 3);
    this.menuRecycler = ((RecyclerView)findViewById(R.id.rv_ctrl));
    
    RecyclerView.RecycledViewPool viewPool = this.menuRecycler.getRecycledViewPool();
    
    viewPool.setMaxRecycledViews(0, 6);
    this.menuRecycler.setRecycledViewPool(viewPool);
    this.menuRecycler.setLayoutManager(mLayoutMgr);
    
    int i = 0;
    while (i < this.menuItems.size())
    {
      IconItem iconItem = this.menuItems.get(i);
      this.menuAdapter.notifyDataSetChanged();
      i += 1;
    }
    this.closeButton.setOnClickListener(this);
    this.menuRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
    this.menuRecycler.setAdapter(this.menuAdapter);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_popup_close: 
      close();
      
      break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
  
  /**
   * The close button's work: timers stopped, the host forgets the popup, the popup leaves.
   */
  public void close()
  {
    // Each Timer and its task is cancelled and nulled so the start methods later begin fresh.
    if (this.speechTimer != null)
    {
      this.speechTimer.cancel();
      this.speechTimer = null;
    }
    if (this.speechTimerTask != null)
    {
      this.speechTimerTask.cancel();
      this.speechTimerTask = null;
    }
    if (this.micTimer != null)
    {
      this.micTimer.cancel();
      this.micTimer = null;
    }
    if (this.micTimerTask != null)
    {
      this.micTimerTask.cancel();
      this.micTimerTask = null;
    }
    this.forbiddenSpeechTime = 0;
    this.closeMicTime = 0;
    // Clears the activity's reference to this popup before it leaves its parent.
    this.houseActivity.infoPopup = null;
    removeFromParent();
  }
  
  public void setFather(HouseActivity houseActivity)
  {
    this.houseActivity = houseActivity;
  }
  
  public void startMicTimer()
  {
    this.micTimer = new Timer();
    this.micTimerTask = new FengmaiTimerTask(this);
    // The first run comes after closeMicTime seconds and then repeats every second. For example,
    // 30 gives a first run at 30000 ms.
    this.micTimer.schedule(this.micTimerTask, this.closeMicTime * 1000, 1000L);
  }
  
  public void startSpeechTimer()
  {
    // A restart drops the running countdown, so an older one cannot end a later ban early.
    if (this.speechTimer != null) {
      this.speechTimer.cancel();
    }
    this.speechTimer = new Timer();
    this.speechTimerTask = new JinyanTimerTask(this);
    // For example, the default 180 gives a first run after 180000 ms, then one every 1000 ms.
    this.speechTimer.schedule(this.speechTimerTask, this.forbiddenSpeechTime * 1000, 1000L);
  }
  
  public void inflateLayout()
  {
    LayoutInflater.from(this.context).inflate(R.layout.info_ctrl_popup, this);
  }
  
  @Override
  public void onItemClick(int position)
  {
    System.out.println("onItemClick1: position==" + position);
    this.selectedPosition = position;
    // Only the item at position is handled, then the loop breaks.
    int i = 0;
    while (i < this.menuItems.size())
    {
      IconItem item = this.menuItems.get(i);
      if (i != position)
      {
        i += 1;
        continue;
      }
      if (item.actionCode.equals("xiamai"))
      {
        // The icon stores the state: btn_xiamai means the member is on mic.
        if (item.iconRes == R.drawable.btn_xiamai)
        {
          item.iconRes = R.drawable.btn_baomai;
          // Reports true because the icon has just become btn_baomai.
          this.houseActivity.onStreamEvent("xiamai", this.userId, this.roomName, item.iconRes == R.drawable.btn_baomai, -1);
        }
        else if (item.iconRes == R.drawable.btn_baomai)
        {
          // startHeartbeat returns a seat index, or -1 when none is free. On -1 the icon is
          // unchanged and a message is shown.
          int seatIndex = this.houseActivity.startHeartbeat();
          if (seatIndex != -1)
          {
            item.iconRes = R.drawable.btn_xiamai;
            this.houseActivity.onStreamEvent("xiamai", this.userId, this.roomName, item.iconRes == R.drawable.btn_baomai, seatIndex);
          }
          else
          {
            this.houseActivity.runInBackground("目前没有空闲的麦位!");
          }
        }
      }
      else if (item.actionCode.equals("jinyan"))
      {
        if (item.iconRes == R.drawable.btn_jinyan) {
          item.iconRes = R.drawable.btn_quxiaojinyan;
        } else if (item.iconRes == R.drawable.btn_quxiaojinyan) {
          item.iconRes = R.drawable.btn_jinyan;
        }
        this.request = new com.tordedex.cloud.platform.network.ServerApi("UpTenantState", this);
        // The flag is true when the new icon is btn_quxiaojinyan.
        this.request.updateTenantState("" + RoomState.room.roomId, this.userId, 19, item.iconRes == R.drawable.btn_quxiaojinyan);
        this.houseActivity.onStreamEvent("jinyan", this.userId, this.roomName, item.iconRes == R.drawable.btn_quxiaojinyan, -1);
        
        // Every jinyan toggle, on or off, sets the time to 180 seconds and restarts the countdown.
        this.forbiddenSpeechTime = 180;
        startSpeechTimer();
      }
      else if (item.actionCode.equals("fengmai"))
      {
        if (item.iconRes == R.drawable.btn_fengmai) {
          item.iconRes = R.drawable.btn_quxiaofengmai;
        } else if (item.iconRes == R.drawable.btn_quxiaofengmai) {
          item.iconRes = R.drawable.btn_fengmai;
        }
        this.request = new com.tordedex.cloud.platform.network.ServerApi("UpTenantState", this);
        // The flag is true when the new icon is btn_quxiaofengmai.
        this.request.updateTenantState("" + RoomState.room.roomId, this.userId, 20, item.iconRes == R.drawable.btn_quxiaofengmai);
        this.houseActivity.onStreamEvent("fengmai", this.userId, this.roomName, item.iconRes == R.drawable.btn_quxiaofengmai, -1);
      }
      else if (item.actionCode.equals("tichu"))
      {
        System.out.println("L.EEEEEEEEEEE 踢出");
        this.request = new com.tordedex.cloud.platform.network.ServerApi("UpTenantState", this);
        // Kicking always sends true, then closes the popup without waiting for the reply.
        this.request.updateTenantState("" + RoomState.room.roomId, this.userId, 11, true);
        this.houseActivity.onStreamEvent("tichu", this.userId, this.roomName, true, -1);
        
        close();
      }
      else if (item.actionCode.equals("lahei"))
      {
        System.out.println("L.EEEEEEEEEEE 拉黑");
        this.request = new com.tordedex.cloud.platform.network.ServerApi("AddLiveBlack", this);
        // Reporting and closing wait for a successful AddLiveBlack reply in onResult.
        this.request.addLiveBlack("" + RoomState.room.roomId, this.userId);
        
      }
      else if (item.actionCode.equals("caokong"))
      {
        System.out.println("caokong 控制权isCaoKong==" + this.caoKong);
        System.out.println("caokong 是否在游戏中==" + GameConfig.inGame);
        // With liveState 0 and role 1, the method returns before notifyDataSetChanged, so nothing
        // changes.
        if ((RoomState.room.liveState == 0) && (RoomState.user.role == 1))
        {
          PlatformHelper.showToast("请先启动游戏");
          return;
        }
        // btn_shouhuicaokong opens the recycle popup and keeps its icon. btn_zhuanyicaokong
        // switches to btn_zhuanyi and reports true.
        if (item.iconRes == R.drawable.bnt_shouhuicaokong)
        {
          this.houseActivity.showRecyclePopup();
          Log.i("", "caokong onItemClick: 收回");
        }
        else if (item.iconRes == R.drawable.btn_zhuanyicaokong)
        {
          item.iconRes = R.drawable.btn_zhuanyi;
          this.houseActivity.onStreamEvent("caokong", this.userId, this.roomName, true, -1);
          Log.i("", "caokong onItemClick: 转移");
        }
      }
      this.menuAdapter.notifyDataSetChanged();
      break;
    }
  }
  
  public void refreshUi()
  {
    // Posts CaokongRemoveTask to the activity's UI thread.
    this.houseActivity.runOnUiThread(new CaokongRemoveTask(this));
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return true;
  }
  
  @Override
  public void onResult(String response, String requestName)
  {
    if (requestName.equals("GetRoomUserState")) {
      try
      {
        JSONObject result = new JSONObject(response);
        System.out.println("L.EEEEEEEEEEE InfoCtrlPopup 获取房间状态成功 = " + result.toString());
        // On success, the four state fields are set before buildMenuItems, so icons reflect the
        // fetched state.
        if ((result.getInt("Result") == 0) && (result.getInt("Code") == 0))
        {
          // Data and RoomUserStateInfo are each JSON strings and are parsed again.
          JSONObject data = new JSONObject(result.getString("Data"));
          JSONObject stateInfo = new JSONObject(data.getString("RoomUserStateInfo"));
          this.forbiddenSpeech = stateInfo.getBoolean("IsForbiddenSpeech");
          this.forbiddenSpeechTime = stateInfo.getInt("ForbiddenSpeechTime");
          this.microphoneClosed = stateInfo.getBoolean("IsCloseMicrophone");
          this.closeMicTime = stateInfo.getInt("CloseMicrophoneTime");
          // A time of 0 starts no countdown.
          if (this.forbiddenSpeechTime != 0) {
            startSpeechTimer();
          }
          if (this.closeMicTime != 0) {
            startMicTimer();
          }
          buildMenuItems();
        }
        else
        {
          this.houseActivity.runInBackground(result.getString("Description"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    } else if (requestName.equals("UpTenantState")) {
      try
      {
        JSONObject result = new JSONObject(response);
        System.out.println("L.EEEEEEEEEEE 修改房客状态成功 = " + result.toString());
        // Success shows nothing. On failure the Description is shown, and the icon already toggled
        // in onItemClick is kept.
        if ((result.getInt("Result") != 0) || (result.getInt("Code") != 0)) {
          this.houseActivity.runInBackground(result.getString("Description"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    } else if (requestName.equals("AddLiveBlack")) {
      try
      {
        JSONObject result = new JSONObject(response);
        System.out.println("L.EEEEEEEEEEE 添加直播黑名单成功 = " + result.toString());
        if ((result.getInt("Result") == 0) && (result.getInt("Code") == 0))
        {
          // Reports the blacklist and closes only after the server confirms.
          this.houseActivity.onStreamEvent("lahei", this.userId, this.roomName, true, -1);
          
          close();
        }
        else
        {
          this.houseActivity.runInBackground(result.getString("Description"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
}
