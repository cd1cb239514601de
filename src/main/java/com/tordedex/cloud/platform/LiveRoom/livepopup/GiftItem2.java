package com.tordedex.cloud.platform.LiveRoom.livepopup;

/**
 * One gift of the GiftPopup grid (SeatAdapter rows). The price is in diamonds ("钻石") or mogu
 * coins ("蘑菇币"), as the currency says.
 */
public class GiftItem2 {
    public int id;
    public String name = "";
    public int price;
    public String currency = "";
    public String videoUrl = "";
    public String imageUrl = "";
    /**
     * "white" (landscape) or "black" (portrait) for the name label.
     */
    public String textColor = "";
    public int count;
    public boolean selected;
    /**
     * Set when only the selection or count changed: the next bind skips reloading the image once.
     */
    public boolean needRefresh;
}
