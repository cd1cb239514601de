/*
 * Root of the chat row holders: it keeps the item view, the MessageAdapter used to look up
 * neighbouring items, the shared Style singleton and the MessageCallback, and defines bind as the
 * per-row entry point. Factory.create turns an adapter view type into a holder, inflating with the
 * LiveRequestManager context and attaching the adapter.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayoutUI;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected View view;
    public MessageAdapter chatAdapter;
    /**
     * Every holder reads the same Style instance, so changes to it apply to rows bound later.
     */
    public MessageLayoutUI.Style style = MessageLayoutUI.Style.getInstance();

    protected MessageLayout.MessageCallback listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public void setListener(MessageLayout.MessageCallback listener) {
        this.listener = listener;
    }


    public abstract void bind(MessageInfo msg, int position);

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter must be a MessageAdapter or this cast throws ClassCastException.
        this.chatAdapter = (MessageAdapter) adapter;
    }

    public static class Factory {
        public static RecyclerView.ViewHolder create(ViewGroup parent, RecyclerView.Adapter adapter, int viewType) {

            BaseViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(LiveRequestManager.getContext());
            // Type -99 returns a placeholder at once, without setAdapter.
            if (viewType == -99) {
                View content = inflater.inflate(R.layout.message_adapter_content_placeholder, parent, false);
                return new PlaceholderViewHolder(content);
            }
            // Types 256 and above get a system tip holder; 259 and 260 are replaced further down
            // by a name holder.
            if (viewType >= 256) {
                View content = inflater.inflate(R.layout.message_adapter_content_tip, parent, false);
                viewHolder = new SystemMessageViewHolder(content);
            }
            //礼物消息
            View content = inflater.inflate(R.layout.message_adapter_content_text, parent, false);
            // 128 is the gift chat type; a type that matches no branch leaves viewHolder null, and
            // null is what gets returned.
            if (viewType == 128) {
                viewHolder = new GiftMessageViewHolder(content);
            }
            if (viewHolder != null) {
                viewHolder.setAdapter(adapter);
            }
            // These two types overwrite any holder built above with a NameMessageViewHolder on the
            // message_txthead layout.
            if (viewType == 259 || viewType == 260) {
                View nameView = inflater.inflate(R.layout.message_txthead, parent, false);
                viewHolder = new NameMessageViewHolder(nameView);
                viewHolder.setAdapter(adapter);
            }

            return viewHolder;
        }

    }
}
