/*
 * Shows a queue of gift notifications in a RecyclerView, one GiftItem per slot, from a list the
 * caller owns and changes before calling refresh. Binding hands each item to
 * GiftViewHolder.showGift, which collapses slots whose item is not visible and, for a visible item
 * not yet shown, fills in sender, gift name, count and icon from the message extras and starts the
 * translate_gift animation once. Each holder keeps a GiftHideTask for its current gift that
 * reports back through GiftListener; a rebind first removes the older task from the shared
 * LiveRequestManager handler.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 礼物队列适配器
 */

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    private Context context;
    public List<GiftItem> gifts;
    private GiftListener listener;
    /**
     * Passed unchanged to every showGift call.
     */
    private int displayMode = 0;

    public GiftAdapter(Context context, List<GiftItem> gifts, GiftListener listener, int displayMode) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftItem gift = gifts.get(position);
        holder.showGift(context, gift, listener, displayMode);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Rebinds every slot after the caller changed the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    public class GiftViewHolder extends RecyclerView.ViewHolder {

        public TextView senderText;  // 发送者
        public TextView descText; // 描述
        public ImageView typeIcon;  // 徽章
        public ImageView giftIcon; // 礼物头像
        public TextView countText; // 数目
        public View rootView; // 容器

        /**
         * Task for the gift currently on this holder, kept so it can be removed from the handler
         * when the slot gets a new gift.
         */
        public Runnable hideTask = null; // 隐藏任务

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bindViews(itemView);
        }

        public void showGift(Context ctx, GiftItem gift, GiftListener listener, int mode) {
            if (gift.visible) {
                // shown marks a gift whose animation already ran, so rebinding the same item, e.g.
                // after refresh, does not replay it.
                if (gift.shown) {
                    return;
                }

                // 避免重复调用自动隐藏的任务
                if (this.hideTask != null) {
                    LiveRequestManager.getInstance().getHandler().removeCallbacks(this.hideTask);
                }
                // The task is only created and stored here; this method does not post it to the
                // handler.
                this.hideTask = new GiftHideTask(this, listener, gift);

                gift.shown = true;
                this.rootView.setVisibility(View.VISIBLE); // 显示
                // Modes other than 0 and 1 keep the icon left from an earlier bind.
                switch (mode) {
                    case 0:
                        this.typeIcon.setImageResource(R.drawable.gift);
                        break;
                    case 1:
                        this.typeIcon.setImageResource(R.drawable.paobing);
                        break;
                }
                JsonObject obj = gift.message.otherExtra;
                // giftName, giftNum and giftImg must all be present in otherExtra; Gson's get
                // returns null for a missing key and the call on it throws.
                String giftName = obj.get("giftName").getAsString();
                int giftNum = obj.get("giftNum").getAsInt();
                String giftIcon = obj.get("giftImg").getAsString();

                // An empty icon URL skips loading and clears the previous image of a recycled row.
                if (!TextUtils.isEmpty(giftIcon)) {
                    Picasso.get().load(giftIcon).into(this.giftIcon);
                } else {
                    Picasso.get().cancelRequest(this.giftIcon);
                    this.giftIcon.setImageDrawable(null);
                }

                this.senderText.setText(gift.message.userName);
                this.descText.setText("送出 " + giftName);
                this.countText.setText("x" + giftNum);

                // A new animator is loaded on every show and targets the whole row.
                Animator animator = AnimatorInflater.loadAnimator(ctx, R.anim.translate_gift);

                animator.setTarget(this.rootView);
                animator.start();
                animator.addListener(new GiftAnimatorListener(this));

            } else {
                // Items that are not visible collapse the slot with GONE so it takes no space.
                this.rootView.setVisibility(View.GONE); // 隐藏
            }
        }


        @SuppressLint("ResourceType")
        private void bindViews(View v) {
            typeIcon = v.findViewById(R.id.iv_gift_type_icon);
            giftIcon=v.findViewById(R.id.iv_gift_icon);
            senderText = v.findViewById(R.id.tv_gift_user);
            descText = v.findViewById(R.id.tv_gift_desc);
            countText = v.findViewById(R.id.tv_gift_count);
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All slots share one layout; viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_gift_queue_item, parent, false);
        GiftViewHolder holder = new GiftViewHolder(v);
        return holder;
    }

}
