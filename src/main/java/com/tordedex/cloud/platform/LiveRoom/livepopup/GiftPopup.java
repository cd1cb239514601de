/*
 * Shows a gift-sending panel. The constructor parses a JSON array of gifts into GiftItem2 entries
 * and wraps them in a SeatAdapter. setScreenMode must run before any click or item pick, because
 * it binds the count text, buttons and recycler for the chosen orientation. onItemClick selects
 * one gift with count 1, and the add and subtract buttons cycle the shared giftCount and copy it
 * onto that gift. Send posts one LiveReceiveGift request, and canSend stays false until onResult
 * updates the RoomState.user balances and reports the gift to popupClickBack.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftPopup
  extends MyRelativeLayout
  implements View.OnClickListener, SeatAdapter.SeatSelectListener
{
  private ImageView giftIconLeft;
  private ImageView giftIconMiddle;
  private ImageView giftIconRight;
  private RelativeLayout landscapeLayout = null;
  protected SeatAdapter giftAdapter;
  protected List<GiftItem2> giftList;
  /**
   * Upper bound for giftCount: add at 999 wraps to 1, and subtract at 1 wraps to 999.
   */
  protected int maxCount = 999;
  protected RecyclerView giftRecycler;
  protected int spanPortrait = 8;
  private Button sendButton;
  private Context context;
  /**
   * Count shown in countText, kept in 1..maxCount. setScreenMode and onItemClick both reset it to
   * 1.
   */
  private int giftCount;
  /**
   * Turned false when a send request goes out and true again when its reply arrives in onResult.
   */
  private boolean canSend = true;
  private RelativeLayout portraitLayout = null;
  private TextView diamondText;
  private TextView coinText;
  private TextView countText;
  /**
   * These three are copied at send time, so onResult reports the gift actually sent even if the
   * selection changes while the request is pending.
   */
  private String sentGiftName = "";
  private int sentCount;
  private String sentGiftImage = "";
  
  public GiftPopup(Context context, String giftsJson)
  {
    super(context);
    this.context = context;
    // loadGifts inflates the layout, so setScreenMode can find its views afterwards.
    loadGifts(giftsJson);
  }
  
  /**
   * Inflates the layout and parses the gift list. The first malformed entry ends parsing. Gifts
   * read before it stay in giftList, and the adapter is created over those gifts.
   */
  private void loadGifts(String giftsJson)
  {
    LayoutInflater.from(this.context).inflate(R.layout.gift_popup, this);
    try
    {
      // If the array itself fails to parse, giftList is still null here and the catch block
      // creates an empty list.
      JSONArray giftArray = new JSONArray(giftsJson);
      this.giftList = new ArrayList<>();
      int i = 0;
      while (i < giftArray.length())
      {
        GiftItem2 gift = new GiftItem2();
        gift.id = giftArray.getJSONObject(i).getInt("Id");
        gift.name = giftArray.getJSONObject(i).getString("GiftName");
        int diamond = giftArray.getJSONObject(i).getInt("Diamond");
        int moguCoin = giftArray.getJSONObject(i).getInt("MoguCoin");
        // A gift is priced either in diamonds or in mogu coins
        if ((diamond != 0) && (moguCoin == 0))
        {
          gift.price = diamond;
          gift.currency = "钻石";
        }
        else if ((diamond == 0) && (moguCoin != 0))
        {
          gift.price = moguCoin;
          gift.currency = "蘑菇币";
        }
        gift.videoUrl = giftArray.getJSONObject(i).getString("VideoUrl");
        // The image URL is nested one level down, as in {"Img":{"Url":...}}.
        gift.imageUrl = giftArray.getJSONObject(i).getJSONObject("Img").getString("Url");
        this.giftList.add(gift);
        i += 1;
      }
      // The adapter holds this same list, so later changes to items show after
      // notifyDataSetChanged.
      this.giftAdapter = new SeatAdapter(this.context, this.giftList, this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (this.giftList == null) {
        this.giftList = new ArrayList<>();
      }
      this.giftAdapter = new SeatAdapter(this.context, this.giftList, this);
    }
  }
  
  /**
   * Only the exact, case-sensitive strings "PORTRAIT" and "LANDSCAPE" select a layout and bind its
   * controls.
   */
  public void setScreenMode(String orientation)
  {
    // The containers are looked up once and reused on later calls.
    if (this.portraitLayout == null) {
      this.portraitLayout = ((RelativeLayout)findViewById(R.id.gift_portrait));
    }
    if (this.landscapeLayout == null) {
      this.landscapeLayout = ((RelativeLayout)findViewById(R.id.gift_landscape));
    }
    // Both layouts start hidden so that only the matching one is shown below with
    // 0, View.VISIBLE.
    this.portraitLayout.setVisibility(View.GONE);
    this.landscapeLayout.setVisibility(View.GONE);
    if (orientation.equals("PORTRAIT"))
    {
      this.giftIconLeft = ((ImageView)findViewById(R.id.btn_popup_close));
      this.giftIconMiddle = ((ImageView)findViewById(R.id.btn_add));
      this.giftIconRight = ((ImageView)findViewById(R.id.btn_sub));
      this.countText = ((TextView)findViewById(R.id.gift_num));
      // The count restarts at 1 on every orientation switch, and the read of countText after the
      // branches copies it into giftCount.
      this.countText.setText("1");
      this.sendButton = ((Button)findViewById(R.id.img_zengsong));
      // txt_mogubi is filled from moguCoin and txt_zuanshi from diamond. onResult refreshes them
      // with the same pairing.
      this.diamondText = ((TextView)findViewById(R.id.txt_mogubi));
      this.diamondText.setText("" + RoomState.user.moguCoin);
      this.coinText = ((TextView)findViewById(R.id.txt_zuanshi));
      this.coinText.setText("" + RoomState.user.diamond);
      // Portrait uses a 4-column grid and landscape uses 8 columns.
      GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
      this.giftRecycler = ((RecyclerView)findViewById(R.id.rv_gift));
      RecyclerView.RecycledViewPool viewPool = this.giftRecycler.getRecycledViewPool();
      // Keeps up to 9 recycled holders for view type 0.
      viewPool.setMaxRecycledViews(0, 9);
      this.giftRecycler.setRecycledViewPool(viewPool);
      this.giftRecycler.setLayoutManager(layoutManager);
      int i = 0;
      while (i < this.giftList.size())
      {
        // Portrait sets every gift's textColor to black; landscape sets it to white.
        this.giftList.get(i).textColor = "black";
        this.giftAdapter.notifyDataSetChanged();
        i += 1;
      }
      this.portraitLayout.setVisibility(View.VISIBLE);
    }
    else if (orientation.equals("LANDSCAPE"))
    {
      this.giftIconLeft = ((ImageView)findViewById(R.id.btn_popup_close_2));
      this.giftIconMiddle = ((ImageView)findViewById(R.id.btn_add_2));
      this.giftIconRight = ((ImageView)findViewById(R.id.btn_sub_2));
      this.countText = ((TextView)findViewById(R.id.gift_num_2));
      this.countText.setText("1");
      this.sendButton = ((Button)findViewById(R.id.img_zengsong_2));
      this.diamondText = ((TextView)findViewById(R.id.txt_mogubi2));
      this.diamondText.setText("" + RoomState.user.moguCoin);
      this.coinText = ((TextView)findViewById(R.id.txt_zuanshi2));
      this.coinText.setText("" + RoomState.user.diamond);
      GridLayoutManager layoutManager = new GridLayoutManager(this.context, 8);
      this.giftRecycler = ((RecyclerView)findViewById(R.id.rv_gift_2));
      RecyclerView.RecycledViewPool viewPool = this.giftRecycler.getRecycledViewPool();
      viewPool.setMaxRecycledViews(0, 9);
      this.giftRecycler.setRecycledViewPool(viewPool);
      this.giftRecycler.setLayoutManager(layoutManager);
      int i = 0;
      while (i < this.giftList.size())
      {
        this.giftList.get(i).textColor = "white";
        this.giftAdapter.notifyDataSetChanged();
        i += 1;
      }
      this.landscapeLayout.setVisibility(View.VISIBLE);
    }
    this.giftIconLeft.setOnClickListener(this);
    this.giftIconMiddle.setOnClickListener(this);
    this.giftIconRight.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.giftCount = Integer.valueOf(this.countText.getText().toString()).intValue();
    this.giftRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // The adapter is attached after the layout manager, so the first layout pass uses this
    // orientation's grid.
    this.giftRecycler.setAdapter(this.giftAdapter);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    int i = view.getId();
    // The close ids from either layout remove the popup. Every other id is handled in the branches
    // below.
    if ((i != R.id.btn_popup_close) && (i != R.id.btn_popup_close_2))
    {
      if ((i == R.id.btn_add) || (i == R.id.btn_add_2))
      {
        // Increase the count, wrapping around to 1 after the maximum
        if (this.giftCount == this.maxCount) {
          this.giftCount = 1;
        } else {
          this.giftCount += 1;
        }
        this.countText.setText(String.valueOf(this.giftCount));
        i = 0;
        while (i < this.giftList.size())
        {
          // Only the selected gift carries the count and every other gift is set to 0, so at most
          // one gift has a nonzero count.
          GiftItem2 gift = this.giftList.get(i);
          if (gift.selected) {
            gift.count = this.giftCount;
          } else {
            gift.count = 0;
          }
          gift.needRefresh = true;
          this.giftAdapter.notifyDataSetChanged();
          i += 1;
        }
      }
      else if ((i == R.id.btn_sub) || (i == R.id.btn_sub_2))
      {
        // Decrease the count, wrapping around to the maximum below 1
        if (this.giftCount == 1) {
          this.giftCount = this.maxCount;
        } else {
          this.giftCount -= 1;
        }
        this.countText.setText(String.valueOf(this.giftCount));
        i = 0;
        while (i < this.giftList.size())
        {
          GiftItem2 gift = this.giftList.get(i);
          if (gift.selected) {
            gift.count = this.giftCount;
          } else {
            gift.count = 0;
          }
          gift.needRefresh = true;
          this.giftAdapter.notifyDataSetChanged();
          i += 1;
        }
      }
      else if ((i == R.id.img_zengsong) || (i == R.id.img_zengsong_2))
      {
        // A zero diamond balance stops the send before the lock check. It shows a toast, stores a
        // recharge jump in PlatformHelper.jumpData and posts GiftPopupUpdater to run after
        // this click.
        if (RoomState.user.diamond == 0)
        {
          PlatformHelper.showToast("剩余钻石不足，无法赠送");
          try
          {
            JSONObject jumpJson = new JSONObject();
            jumpJson.put("dataType", 7);
            jumpJson.put("dataId", "Live");
            PlatformHelper.jumpData = jumpJson.toString();
            post(new GiftPopupUpdater(this));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        // A request is still pending, so this tap is refused with a toast.
        if (!this.canSend)
        {
          PlatformHelper.showToast("操作太频繁，请稍后再试哦！");
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        // Passing this as the listener routes the server reply to onResult with the name
        // LiveReceiveGift.
        this.presenter = new ServerApi("LiveReceiveGift", this);
        i = 0;
        // Stops at the first selected gift. With none selected, nothing is sent and canSend stays
        // true.
        while (i < this.giftList.size())
        {
          GiftItem2 gift = this.giftList.get(i);
          if (gift.selected)
          {
            // Blocks further sends until the server has answered
            this.canSend = false;
            this.sentCount = this.giftCount;
            gift.count = this.sentCount;
            this.sentGiftName = gift.name;
            this.sentGiftImage = gift.imageUrl;
            // The price goes to the diamond argument or the mogu coin argument by currency label,
            // and the other gets 0. For example, a 50-diamond gift sends (50, 0).
            this.presenter.sendLiveGift("" + RoomState.room.roomId, gift.id, gift.count, gift.currency.equals("钻石") ? gift.price : 0, gift.currency.equals("蘑菇币") ? gift.price : 0);
            break;
          }
          i += 1;
        }
      }
    }
    else
    {
      removeFromParent();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
  
  /**
   * Consumes every touch on the panel, so taps do not reach views behind it.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return true;
  }
  
  @Override
  public void onItemClick(int position)
  {
    // Resets the count to 1 and selects only the gift at position. A position outside the list
    // leaves no gift selected.
    this.giftCount = 1;
    this.countText.setText(String.valueOf(this.giftCount));
    int i = 0;
    while (i < this.giftList.size())
    {
      GiftItem2 gift = this.giftList.get(i);
      if (i == position)
      {
        gift.count = 1;
        gift.selected = true;
      }
      else
      {
        gift.count = 0;
        gift.selected = false;
      }
      gift.needRefresh = true;
      this.giftAdapter.notifyDataSetChanged();
      i += 1;
    }
  }
  
  @Override
  public void onResult(String response, String requestName)
  {
    if (requestName.equals("LiveReceiveGift"))
    {
      // Re-enabled before parsing, so a malformed or failed reply still allows another send.
      this.canSend = true;
      try
      {
        JSONObject result = new JSONObject(response);
        // Success needs both Result and Code to be 0.
        if ((result.getInt("Result") == 0) && (result.getInt("Code") == 0))
        {
          // Data holds a JSON string, so it is parsed a second time to read the new balances.
          JSONObject data = new JSONObject(result.getString("Data"));
          RoomState.user.diamond = data.getInt("Diamond");
          RoomState.user.moguCoin = data.getInt("MoguCoin");
          this.diamondText.setText("" + RoomState.user.moguCoin);
          this.coinText.setText("" + RoomState.user.diamond);
          if (this.popupClickBack != null)
          {
            // Built from the sent* snapshot rather than the current selection.
            com.google.gson.JsonObject giftInfo = new com.google.gson.JsonObject();
            giftInfo.addProperty("giftName", this.sentGiftName);
            giftInfo.addProperty("giftNum", Integer.valueOf(this.sentCount));
            giftInfo.addProperty("giftImg", this.sentGiftImage);
            this.popupClickBack.onGiftSent(giftInfo);
          }
        }
        else
        {
          // Any non-success reply shows the server's Description text.
          PlatformHelper.showToast(result.getString("Description"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
}
