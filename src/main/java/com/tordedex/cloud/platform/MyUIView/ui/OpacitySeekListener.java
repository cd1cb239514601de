/*
 * Links a seek bar to the opacity of the gamepad and virtual keyboard layers. While the bar is
 * dragged, onProgressChanged only previews the value on the label and both layers. On release,
 * onStopTrackingTouch stores the value in the static GameSetPopLayer.opacity, saves it, and moves
 * linkedSeekBar to the same position.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class OpacitySeekListener
  implements TCPointSeekBar.OnSeekBarChangeListener
{
  final GameSetPopLayer popLayer;
  final TCPointSeekBar linkedSeekBar;
  
  OpacitySeekListener(GameSetPopLayer layer, TCPointSeekBar bar) {
    popLayer = layer;
    linkedSeekBar = bar;
  }
  
 @Override
 public void onStartTrackingTouch(TCPointSeekBar seekBar)
  {
  }
  
 // Maps progress 0..100 to an opacity of 30..100
 @Override
 public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser)
 {
     // This reads seekBar.getProgress() rather than the progress argument, and the int cast
     // truncates. For example, progress 50 gives 50/100*70+30 = 65, and progress 1 gives 30.7,
     // which becomes 30.
     int opacity = (int) (seekBar.getProgress() / (float) 100 * (float) 70 + (float) 30);
     System.out.println("progressssssss ttt = " + opacity);
     System.out.println("progressssssss qqq = " + progress);
     popLayer.opacityText.setText(String.valueOf(opacity));
     // Dividing by 100 turns 30..100 into an alpha of 0.3..1.0, and both layers get the same
     // alpha, so the keys never become fully transparent.
     popLayer.handleLayer.handleLayer.setAlpha(opacity / (float) 100);
     popLayer.handleLayer.virtualKeyboardLayer.setAlpha(opacity / (float) 100);
 }
  
  @Override
  public void onStopTrackingTouch(TCPointSeekBar seekBar)
  {
    // Only onStopTrackingTouch stores and saves the value and copies the progress to
    // linkedSeekBar. onProgressChanged only previews.
    GameSetPopLayer.opacity = ((int)(seekBar.getProgress() / 100.0F * 70.0F + 30.0F));
    System.out.println("progressssssss ppp = " + GameSetPopLayer.opacity);
    // What gets saved is the mapped 30..100 value, not the raw 0..100 progress.
    popLayer.saveOpacity(GameSetPopLayer.opacity);
    // linkedSeekBar receives the raw 0..100 progress, so both bars show the same position.
    linkedSeekBar.setProgress(seekBar.getProgress());
    System.out.println("progressssssss 222 = " + seekBar.getProgress());
    System.out.println("progressssssss 333 = " + (seekBar.getProgress() / 100.0F));
  }
}
