/*
 * Describes one control icon: a drawable resource id and an action code string.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

public class IconItem {
    public int iconRes;
    public String actionCode;
}
