/*
 * Runs on LiveRequestManager after notifyDataSourceChanged posts it. Each run clears
 * scrollToBottom and then chooses a refresh by action code. Codes 0, 3 and 5 also redraw
 * everything and scroll to the end, while 1, 2 and 4 only refresh rows. Any other code only clears
 * the flag.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

/**
 * 刷新消息列表任务类
 */
class NotifyDataChangedTask implements Runnable {
    final MessageAdapter owner;
    final int action;
    final int position;

    NotifyDataChangedTask(MessageAdapter owner, int action, int pos) {
        this.owner = owner;
        this.action = action;
        position = pos;
    }

    @Override
    public void run() {
        owner.scrollToBottom = false;
        if (action == 0) {
            owner.notifyDataSetChanged();
            owner.recyclerView.scrollToEnd();
        } else if (action == 3) {
            owner.notifyItemRangeChanged(owner.messages.size() + 1, position);
            owner.notifyDataSetChanged();
            owner.recyclerView.scrollToEnd();
        } else if (action == 4) {
            // Adds 1 for the placeholder row: list index 2 refreshes adapter row 3.
            owner.notifyItemChanged(position + 1);
        } else if (action == 1 || action == 2) {
            // A position of 0 refreshes only the placeholder row; otherwise rows 0 to position - 1
            // are refreshed.
            if (position == 0) {
                owner.notifyItemChanged(0);
            } else {
                if (owner.getItemCount() > position) {
                    owner.notifyItemRangeChanged(0, position);
                } else {
                    owner.notifyItemRangeChanged(0, position);
                }
            }
        } else if (action == 5) {
            // The removed index is shifted by 1 for the placeholder; a full refresh then follows.
            owner.notifyItemRemoved(position + 1);
            owner.notifyDataSetChanged();
            owner.recyclerView.scrollToEnd();
        }
    }
}
