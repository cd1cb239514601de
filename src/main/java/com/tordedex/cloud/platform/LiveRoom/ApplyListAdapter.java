/*
 * Binds ApplyItem rows for pending applications into a RecyclerView and wires each row's buttons
 * to listeners that call back into the HouseActivity kept in activity. Binding gives each item its
 * current holder and, for online unexpired items, starts the item's 60-second timer; when it
 * fires, ChangeTimerTask flips the item to expired and showTimeoutHint hides the accept and reject
 * buttons on the UI thread. Accept, reject and timeout report to recycleSeat with codes 1, 0 and
 * 2.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;

import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ApplyViewHolder> {

    private Context context;
    private List<ApplyItem> items;
    /**
     * Package-visible so the click listeners and HideButtonsRunnable reach it through
     * holder.adapter.
     */
    HouseActivity activity;

    public ApplyListAdapter(Context context, List<ApplyItem> items, HouseActivity fatherClass) {
        this.context = context;
        this.items = items;
        this.activity = fatherClass;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ApplyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout agreeLayout;
        public RelativeLayout waitLayout;
        public TextView nameText;
        public ImageView rejectButton;
        public ImageView acceptButton;
        public ImageView pullUpButton;
        public ImageView pullDownButton;
        ApplyItem item;
        // 所属适配器，供点击回调取用
        final ApplyListAdapter adapter = ApplyListAdapter.this;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Called from the timer thread, so the UI change is posted with runOnUiThread; the
         * adapter's context must be an Activity for the cast.
         */
        public void showTimeoutHint() {
            ((Activity)context).runOnUiThread(new HideButtonsRunnable(this));
        }


        public void bind(Context context, ApplyItem item) {
            this.item = item;
            // Views are reused, so every branch sets both layouts and all three buttons
            // explicitly; otherwise a recycled row would keep the previous applicant's state.
            if (item.online) {
                agreeLayout.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
            } else {
                agreeLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
            }
            // name must not be null. An empty name clears the text that a reused holder already
            // shows.
            if (!item.name.equals("")) {
                nameText.setText(item.name);
            } else {
                nameText.setText("");
            }

            if (!item.expired) {
                rejectButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                pullUpButton.setVisibility(View.GONE);
                // startTimers returns early while a timer exists, so rebinding the same item does
                // not stack timers; offline items get none.
                if(item.online) {
                    item.startTimers();
                }
            } else {
                rejectButton.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                pullUpButton.setVisibility(View.VISIBLE);
            }
        }


        private void initViews(View itemView) {
            agreeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_admit);
            agreeLayout.setVisibility(View.VISIBLE);
            waitLayout = (RelativeLayout) itemView.findViewById(R.id.wait_layout);
            waitLayout.setVisibility(View.GONE);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            rejectButton = (ImageView) itemView.findViewById(R.id.iv_not_admit);
            acceptButton = (ImageView) itemView.findViewById(R.id.iv_admit);
            pullUpButton = (ImageView) itemView.findViewById(R.id.iv_repget);
            pullDownButton = (ImageView) itemView.findViewById(R.id.iv_close);

            rejectButton.setOnClickListener(new RejectClickListener(this));

            acceptButton.setOnClickListener(new AcceptClickListener(this));

            pullUpButton.setOnClickListener(new PullUpClickListener(this));

            // The close button shares PullUpClickListener, so it also refreshes seats.
            pullDownButton.setOnClickListener(new PullUpClickListener(this));
        }
    }

    @Override
    public ApplyListAdapter.ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.handle_request_apply_list_item, parent, false);
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder, int position) {
        ApplyItem item = items.get(position);
        // The item remembers the holder that last bound it, and the timeout hint is later shown on
        // that holder.
        item.setHolder(holder);
        holder.bind(context, item);
    }
}
