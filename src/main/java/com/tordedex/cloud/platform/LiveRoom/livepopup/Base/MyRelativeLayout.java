/*
 * Base RelativeLayout that keeps a self-reference, a protected ServerApi presenter and an optional
 * GiftPopupListener callback. It implements ResultListener with an empty onResult for subclasses
 * to override. Both constructors point self at this, and removeFromParent detaches the view from
 * its parent.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopupListener;
import com.tordedex.cloud.platform.network.ResultListener;
import com.tordedex.cloud.platform.network.ServerApi;

public class MyRelativeLayout extends RelativeLayout implements ResultListener {
	public MyRelativeLayout self=null;
	protected ServerApi presenter;
	public GiftPopupListener popupClickBack = null;
	
	/**
	 * self is nulled after removal; every call removes this view from its current parent.
	 */
	public void removeFromParent(){
		// Any exception from the cast or the removal is caught and printed, so a parent that is
		// not a ViewGroup does not reach the caller.
		try {
			if(getParent()!=null){
				((ViewGroup)getParent()).removeView(this);
				self = null;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setPopupOnClickBack(GiftPopupListener callback){
		popupClickBack = callback;
	}

	public MyRelativeLayout(Context context) {
		super(context);
		self=this;
	}

	/**
	 * Does nothing here; subclasses override it to react to results.
	 */
	@Override
	public void onResult(String action, String res) {
		
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		self=this;
	}

}
