/*
 * Row that takes space only when setVisible(true) was called before bind; otherwise bind shrinks
 * it to zero size and hides it, so it can sit in the list without showing.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

public class PlaceholderViewHolder extends BaseViewHolder {
    /**
     * Defaults to false, so a new placeholder binds collapsed.
     */
    private boolean visible; // 是否显示
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageInfo message, int position) {
        // The cast holds because the item view was inflated against the RecyclerView and carries
        // its layout params.
        RecyclerView.LayoutParams layoutParamsView = (RecyclerView.LayoutParams) view.getLayoutParams();
        if(this.visible){
            layoutParamsView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParamsView.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.view.setVisibility(View.VISIBLE);
        }else {
            layoutParamsView.height = 0;
            layoutParamsView.width = 0;
            this.view.setVisibility(View.GONE);
        }
        // Reapplying the params makes the size change take effect.
        view.setLayoutParams(layoutParamsView);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
