/*
 * Shows GiftItem2 entries as gift_grid_item cells with a name, a price followed by a currency, an
 * image, a selection marker and a count, and reports taps to a SeatSelectListener. bind installs a
 * new SeatClickListener each time. bind also writes back to the item by clearing its needRefresh
 * flag, so the items are mutable state shared with whoever owns the list.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter<SeatAdapter.SeatViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference; bind changes its items in place.
     */
    private List<GiftItem2> items;
    private SeatSelectListener listener;

    public class SeatViewHolder extends RecyclerView.ViewHolder {
        public ImageView micIcon;
        public ImageView avatar;
        public TextView nameText;
        public TextView levelText;
        public TextView countText;

        public SeatViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void bind(Context context, GiftItem2 item, SeatSelectListener listener2) {
            // A fresh listener per bind replaces the one installed for this holder's previous
            // item.
            this.itemView.setOnClickListener(new SeatClickListener(this, listener2));
            this.nameText.setText(item.name);
            TextView textView = this.levelText;
            StringBuilder sb = new StringBuilder();
            // Price and currency are joined with no separator, e.g. price 10 and currency "D" show
            // "10D".
            sb.append(item.price);
            sb.append(item.currency);
            textView.setText(sb.toString());
            // The count is cleared first and only set below when it is non-zero, so a reused cell
            // does not keep an old count.
            this.countText.setText("");
            // Only "white" and "black" change the name colour. Any other value keeps whatever
            // colour this recycled view last had, and a null value throws.
            if (item.textColor.equals("white")) {
                this.nameText.setTextColor(Color.rgb(255, 255, 255));
            } else if (item.textColor.equals("black")) {
                this.nameText.setTextColor(Color.rgb(0, 0, 0));
            }
            // An empty imageUrl leaves the avatar as it was. bind changes the item, so the next
            // bind of the same item loads the icon.
            if (!item.imageUrl.equals("")) {
                // Skip the reload once when asked to, then clear the flag
                if (item.needRefresh) {
                    item.needRefresh = false;
                } else {
                    Picasso.get().load(item.imageUrl).into(this.avatar);
                }
            }
            // The marker is hidden with alpha 0 rather than visibility, so it still takes up
            // layout space when unselected.
            if (item.selected) {
                this.micIcon.setAlpha(1.0f);
            } else {
                this.micIcon.setAlpha(0.0f);
            }
            // For example, a count of 5 shows "X5", while 0 leaves the text cleared above.
            if (item.count != 0) {
                TextView textView2 = this.countText;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("X");
                sb2.append(item.count);
                textView2.setText(sb2.toString());
            }
        }

        private void findViews(View v) {
            this.micIcon = (ImageView) v.findViewById(R.id.gift_selected);
            this.avatar = (ImageView) v.findViewById(R.id.img_gift);
            this.nameText = (TextView) v.findViewById(R.id.gift_name);
            this.levelText = (TextView) v.findViewById(R.id.gift_price);
            this.countText = (TextView) v.findViewById(R.id.give_num);
        }
    }

    public interface SeatSelectListener {
        /**
         * The argument is the holder's adapter position at tap time, which can be -1 during a
         * removal.
         */
        void onItemClick(int i);
    }

    public SeatAdapter(Context context2, List<GiftItem2> items2, SeatSelectListener listener2) {
        this.context = context2;
        this.items = items2;
        this.listener = listener2;
    }

    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated against the parent for its layout params and left unattached,
        // because RecyclerView attaches it.
        return new SeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SeatViewHolder holder, int position) {
        holder.bind(this.context, (GiftItem2) this.items.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
