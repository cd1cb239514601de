/*
 * RecyclerView adapter that lists PopupItem choices, each row inflated from popup_item with a
 * title and reject and accept image buttons. Binding a row records the item's position, links item
 * and holder both ways, and starts the item's timeout timer. Reject, accept and timeout all end in
 * the screen's removeItem, with codes 0, 1 and 2 respectively. The first two go through the click
 * listeners and the last through the holder's onTimeout.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ItemHolder> {
	private Context context;
	private List<PopupItem> items;
	/**
	 * Package-visible so the click listeners can reach removeItem through holder.adapter.screen.
	 */
	GameFullInfoScreen screen;
	
	public  ChoiceAdapter(Context context, List<PopupItem> items, GameFullInfoScreen screen) {
		super();
      this.context = context;
      this.items = items;
      this.screen = screen;
    }

	@Override
	public void onBindViewHolder(ItemHolder viewHolder, int position) {
		PopupItem item = items.get(position);
		// Rewritten on every bind, so it holds the last adapter position the item was shown at.
		item.position = position;
		// The item needs its holder because RefreshTask calls holder.onTimeout when the timer
		// fires.
		item.setHolder(viewHolder);
        viewHolder.bind(context, item);
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_item, parent, false);
		ItemHolder viewHolder = new ItemHolder(inflate);
        return viewHolder;
    }
	
	

	@Override
	public int getItemCount() {
		return items.size();
	}
		
    public class ItemHolder  extends RecyclerView.ViewHolder{
	    public TextView textView;
	    public ImageView rejectButton;
	    public ImageView acceptButton;
	    PopupItem item;
	    // Enclosing adapter, reached by the click listeners
	    final ChoiceAdapter adapter = ChoiceAdapter.this;
	    public  ItemHolder(View itemView) {
			super(itemView);
			initViews(itemView);
        }
	    
	    /**
	     * 操作超时
	     */
	    public void onTimeout(PopupItem item) {
	    	System.out.println("L.EEEEEEEEEE 操作超时了");
	    	// Reports code 2 for the item whose timer ran out.
	    	screen.removeItem(2, item);
	    }

        public void bind(final Context context, PopupItem item) {
        	this.item = item;
			textView.setText(item.title);
			// startTimers does nothing while a timer is already set, so rebinding the same item
			// does not restart its 30-second countdown.
			item.startTimers();
        }
        

        private void initViews(View v){
        	textView = (TextView) v.findViewById(R.id.title);
        	rejectButton = (ImageView) v.findViewById(R.id.reject);
        	acceptButton = (ImageView) v.findViewById(R.id.accept);

        	rejectButton.setOnClickListener(new RejectClickListener(this));

        	acceptButton.setOnClickListener(new AcceptClickListener(this));
        }


        

        
    } //end inner class.
	
}
