/*
 * Gates touches for a TiaoYinTaiPopup on the user's closeMic flag. The choice is made at
 * ACTION_DOWN (action 0) and reused for the rest of the gesture.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.MotionEvent;
import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.RoomState;

class PopupTouchListener
  implements View.OnTouchListener
{
  final TiaoYinTaiPopup popup;
  boolean allowTouch = true;
  
  PopupTouchListener(TiaoYinTaiPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 0)
    {
      // Consume the touch while the user's microphone is closed
      if (RoomState.user.flags.closeMic)
      {
        this.popup.parentCallback.runInBackground("您已被封麦，请稍后再试");
        this.allowTouch = true;
      }
      else
      {
        this.allowTouch = false;
      }
    }
    // true consumes the gesture after showing a message; false lets the view's own handling run.
    return this.allowTouch;
  }
}
