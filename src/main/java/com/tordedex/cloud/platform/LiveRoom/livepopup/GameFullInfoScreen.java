/*
 * Panel listing pending requests as rows backed by itemList, plus waiting, result and empty status
 * layouts, of which these methods show at most one. Requests enter through addRequest and leave
 * through removeItem when answered, or through refreshEntityList when a matching message id
 * arrives. Every change rebuilds the list with a fresh ChoiceAdapter posted to the parent
 * activity's UI thread. onMicLost and onMicGained show the same gameFullText in the result or
 * empty layout. setFather must run before any list change, since refreshList and removeItem
 * dereference parent.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.R;

import java.util.ArrayList;
import java.util.List;

public class GameFullInfoScreen extends MyRelativeLayout
{
    private ImageView closeButton;
	
    private TextView emptyText;
    private TextView resultText;
    
    RelativeLayout waitingLayout;
    RelativeLayout resultLayout;
    RelativeLayout emptyLayout;
    
    private TextView waitingText;
    
    RecyclerView playerList;
    ImageView refreshButton;
    
    LiveRoomActivity parent;

    private String infoText;

    /**
     * Each row keeps its originating MessageInfo, which later updates are matched against by
     * messageId.
     */
    protected List<PopupItem> itemList = new ArrayList<PopupItem>();

    public GameFullInfoScreen(Context context)
    {
        super(context);
        initViews(context);
    }

    public void setFather(LiveRoomActivity liveroomactivity)
    {
        parent = liveroomactivity;
    }

    void initViews(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.game_full_screen, this);
        
        waitingLayout = (RelativeLayout) findViewById(R.id.waiting_layout);
        waitingText = (TextView) findViewById(R.id.waiting_text);
        
        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ControlClickListener(this));
        
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        resultText = (TextView) findViewById(R.id.result_text);
        
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new AudienceApplyClickListener(this));
        
        playerList = (RecyclerView) findViewById(R.id.listview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        playerList.setLayoutManager(layoutManager);
        
        waitingLayout.setVisibility(GONE);
        resultLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        
        // Read once while the view is built, so RoomState.room must already be set, and later
        // changes to gameFullText don't show here.
        infoText = RoomState.room.gameFullText;
    }

    public GameFullInfoScreen(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initViews(context);
    }

    /**
     * Order matters: the parent refresh and the reply go out first, then stopTimers runs before
     * the row leaves the list and the list is rebuilt.
     */
    public void removeItem(int userPos, PopupItem popupItem)
    {
        parent.refreshEntity(popupItem.message);
        parent.imController.replyApply(userPos, popupItem.content);
        
        popupItem.stopTimers();
        itemList.remove(popupItem);
        refreshList();
    }

    /**
     * A user asked for game control (head 20003): one row with accept and reject, timing out after
     * 30 s. The row's content is the user's id, the answer goes to imController.replyApply.
     */
    public void addRequest(MessageInfo request)
    {
        PopupItem popupItem = new PopupItem();
        popupItem.title = request.userName + " 申请游戏操控权";
        popupItem.content = request.userId;
        popupItem.message = request;
        itemList.add(popupItem);
        refreshList();
    }

    public void refreshEntityList(MessageInfo messageinfo)
    {
        if(itemList.isEmpty() || itemList.size() == 0)
        {
            return;
        }
        for(int userPos = 0; userPos < itemList.size(); userPos++)
        {
            PopupItem popupItem = itemList.get(userPos);
            // Only the first row with the same messageId is removed, and returning right after
            // removal avoids iterating on over a list that just shrank. No match leaves the list
            // and adapter unchanged.
            if(popupItem.message.messageId.equals(messageinfo.messageId))
            {
                popupItem.stopTimers();
                itemList.remove(popupItem);
                refreshList();
                return;
            }
        }
    }
    
    public void hideAll()
	{
		waitingLayout.setVisibility(GONE);
		resultLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
	}

        
    public void refreshList()
    {
    	// A new adapter is built on every call instead of notifying the old one, and it is handed
    	// to AdapterUpdateRunnable on the parent's UI thread.
    	ChoiceAdapter choiceAdapter = new ChoiceAdapter(parent, itemList,this);  //将列表和适配器进行绑定
    	parent.runOnUiThread(new AdapterUpdateRunnable(this, choiceAdapter));
    }

	public void reset()
	{
		// Only the icon is reset; the list and the status layouts stay as they are.
		refreshButton.setImageResource(R.drawable.refresh_icon);
	}
	
	public void onMicLost()
    {
		waitingLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		
		resultText.setText(infoText);
		resultLayout.setVisibility(VISIBLE);
    }
	
	public void onMicGained()
    {
		waitingLayout.setVisibility(GONE);
		resultLayout.setVisibility(GONE);
		
		emptyText.setText(infoText);
		emptyLayout.setVisibility(VISIBLE);
    }
}
