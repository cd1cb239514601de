package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The room's chat list (R.id.conversation_list, and R.id.consMessageLayout over the game). Row
 * clicks reach whichever MessageCallback is set at click time.
 */
public class MessageLayout extends RecyclerView {

    /**
     * Row clicks: the avatar gives onMessageClick, a long press on the bubble onMessageLongClick.
     */
    public interface MessageCallback {
        void onMessageClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }

    MessageCallback itemListener;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setOnItemClickListener(MessageCallback listener) {
        this.itemListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).setListener(new MessageLayoutListenerProxy(this));
        }
    }

    /**
     * Shows the last row.
     */
    public void scrollToEnd() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Lays the list out again after its height changed, keeping the last row in view.
     */
    public void refreshLayout() {
        requestLayout();
        scrollToEnd();
    }
}
