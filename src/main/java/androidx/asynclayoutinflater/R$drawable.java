/*
 * Holds fixed integer constants named for notification drawables, read by other code through the
 * static field names.
 */
package androidx.asynclayoutinflater;

public final class R$drawable {
  /**
   * Each value is a compile-time constant, so Java copies it into the code that reads it.
   */
  public static final int notification_action_background = 0x7f07014b;

  public static final int notification_bg = 0x7f07014c;

  public static final int notification_bg_low = 0x7f07014d;

  public static final int notification_bg_low_normal = 0x7f07014e;

  public static final int notification_bg_low_pressed = 0x7f07014f;

  public static final int notification_bg_normal = 0x7f070150;

  public static final int notification_bg_normal_pressed = 0x7f070151;

  public static final int notification_icon_background = 0x7f070152;

  public static final int notification_template_icon_bg = 0x7f070153;

  public static final int notification_template_icon_low_bg = 0x7f070154;

  public static final int notification_tile_bg = 0x7f070155;

  public static final int notify_panel_notification_icon_bg = 0x7f070156;

  /**
   * The private constructor blocks instances, so values are reached only statically.
   */
  private R$drawable() {}
}
