/*
 * Shows the room's messages in a RecyclerView. Adapter position 0 is always a placeholder row
 * (view type -99), and message i sits at position i + 1. Changes are reported through
 * notifyDataSourceChanged, which posts a NotifyDataChangedTask after a delay of 100. That task
 * refreshes rows, scrolls the owning MessageLayout and clears scrollToBottom. The view type of a
 * message row is its msgType, and the factory picks the holder from it.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.BaseViewHolder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftMessageViewHolder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.ItemBinder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.PlaceholderViewHolder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.UserMessageViewHolder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.provider.MessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Adapter
 */
public class MessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = "l";

    /**
     * Set when the adapter is attached; NotifyDataChangedTask calls scrollToEnd on it, so the
     * adapter must be attached before a task with action 0, 3 or 5 runs.
     */
    MessageLayout recyclerView;

    /**
     * Visibility of the placeholder row: each refresh task sets it to false, and scrollToBottomNow
     * sets it back to true.
     */
    boolean scrollToBottom = true;

    /**
     * 数据源
     */
    List<MessageInfo> messages = new ArrayList<>();

    /**
     * UI控制
     */
    private ItemBinder renderer;
    private MessageLayout.MessageCallback listener;

    public MessageLayout.MessageCallback getListener() {
        return listener;
    }

    /**
     * Does nothing while the flag is already set; otherwise it sets it and rebinds row 0 so the
     * placeholder is shown.
     */
    public void scrollToBottomNow() {
        if (scrollToBottom) {
            return;
        }
        scrollToBottom = true;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.Factory.create(parent, this, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // 回收掉之前的背景，避免被复用展示
        if (holder instanceof UserMessageViewHolder) {
            ((UserMessageViewHolder) holder).avatarIcon.setBackground(null);
        }
    }

    public void setRenderer(ItemBinder renderer) {
        this.renderer = renderer;
    }

    /**
     * For the placeholder row, getItem returns null, so bind gets null there. A type 128 row is
     * cast to GiftMessageViewHolder, so the factory must create that holder for type 128. The
     * extra renderer step is skipped when no renderer is set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageInfo msgInfo = getItem(position);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.setListener(listener);
        if (getItemViewType(position) == -99) {
            ((PlaceholderViewHolder) viewHolder).setVisible(scrollToBottom);
        }
        viewHolder.bind(msgInfo, position);
        if (getItemViewType(position) == 128) {
            GiftMessageViewHolder giftHolder = (GiftMessageViewHolder) holder;
            if (renderer != null) {
                renderer.bind(giftHolder, msgInfo);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must be a MessageLayout or the cast fails; up to 5 off-screen views are
        // kept for reuse.
        this.recyclerView = (MessageLayout) recyclerView;
        this.recyclerView.setItemViewCacheSize(5);
    }

    /**
     * Turns an adapter position into a list index by subtracting 1. For example, with 3 messages
     * the count is 4, and position 3 returns messages.get(2). Position 0 or an empty list gives
     * null.
     */
    public MessageInfo getItem(int position) {
        if (position == 0 || messages.size() == 0) {
            return null;
        }
        return messages.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the placeholder, so an empty list still has a count of 1.
        return messages.size() + 1;
    }

    /**
     * Takes the provider's list object as the data source and registers on the provider. A null
     * provider clears the current list in place. Either way a full refresh (action 0) is
     * scheduled.
     */
    public void setMessages(MessageProvider con) {
        if (con == null) {
            messages.clear();
        } else {
            messages = con.getMessages();
            con.register(this);
        }
        notifyDataSourceChanged(0, getItemCount());
    }

    public void setListener(MessageLayout.MessageCallback listener) {
        this.listener = listener;
    }

    public void notifyDataSourceChanged(int action, int pos) {
        Log.d(TAG, "notifyDataSourceChanged:" + action + "|" + pos);
        // Refreshes are not applied at once: the task runs later on LiveRequestManager, so several
        // quick changes each post their own task.
        LiveRequestManager.getInstance().postDelayed(new NotifyDataChangedTask(this, action, pos), 100);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -99;
        }
        // getItem取时，需要减1
        MessageInfo msg = getItem(position);
        return msg.msgType;
    }

}
