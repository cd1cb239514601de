/*
 * Shows IconItem entries as icon_item rows holding one image and forwards taps to the
 * IconSelectListener given at construction. Each bind sets the row's drawable from iconRes and
 * installs a fresh HolderClickListener tied to the holder. A click therefore reports the position
 * the holder has when clicked, not the one it had when bound.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.tordedex.cloud.platform.R;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    private Context context;
    private List<IconItem> items;
    private IconSelectListener listener;

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void bind(Context context, IconItem item, IconSelectListener listener2) {
            // A new listener is created on every bind and replaces the one left by the holder's
            // previous item.
            this.itemView.setOnClickListener(new HolderClickListener(this, listener2));
            this.icon.setImageResource(item.iconRes);
        }

        private void findViews(View v) {
            this.icon = (ImageView) v.findViewById(R.id.img_ctrl);
        }
    }

    public interface IconSelectListener {
        /**
         * The argument is the adapter position, which can be -1 if a row is tapped while it is
         * being removed.
         */
        void onItemClick(int i);
    }

    public IconAdapter(Context context2, List<IconItem> items2, IconSelectListener listener2) {
        this.context = context2;
        this.items = items2;
        this.listener = listener2;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it.
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.bind(this.context, (IconItem) this.items.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
