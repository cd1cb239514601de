/*
 * A runnable that restyles a button as pressed: it sets the icon, turns the text paint black
 * (-16777216 is 0xFF000000), and then calls onPressed.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyBeautifulButton;

class ProgressLayerRunnable
  implements Runnable
{
  final GameSetPopLayer popLayer;
  final MyBeautifulButton button;

  ProgressLayerRunnable(GameSetPopLayer layer, MyBeautifulButton button) {
    popLayer = layer;
    this.button = button;
  }
  
  @Override
  public void run()
  {
    button.setIcon("/screens/TincoreKaymapper/set/icon_jinapan_w.png");
    button.textPaint.setColor(-16777216);
    button.onPressed();
  }
}
