/*
 * Callbacks a popup makes to its host. GiftPopup calls onGiftSent with giftName, giftNum and
 * giftImg, and HouseExitRoomPopup calls onExitConfirm.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

public abstract interface GiftPopupListener
{
  public abstract void onPopupClose();
  
  public abstract void onPopupAction(int position, boolean enabled);
  
  public abstract void onGiftSent(com.google.gson.JsonObject giftInfo);
  
  public abstract void onExitConfirm(boolean confirmed);
  
  public abstract void onPopupSelect(boolean selected, String data, String content);
}
