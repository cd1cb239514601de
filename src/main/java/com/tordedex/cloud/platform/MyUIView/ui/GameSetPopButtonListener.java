/*
 * Touch callback that dismisses its GameSetPopLayer on press rather than on release; move and
 * click events are ignored, so a single touch-down is enough to close the layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetPopButtonListener
            implements MyButton.TouchCallback
    {

            @Override
            public void onMove(float f, float f1)
        {
        }

            @Override
        public void onPress()
        {
            layer.dismiss();
        }

            @Override
        public void onClick()
        {
        }

        final GameSetPopLayer layer;

        GameSetPopButtonListener(GameSetPopLayer gamesetpoplayer)
        {
            layer = gamesetpoplayer;
        }
}
