/*
 * Touch callback that flips the virtual handle layer's visibility on press, ignoring move and
 * click events.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class VirtualHandleToggleListener
        implements MyButton.TouchCallback
{

        VirtualHandleToggleListener(TheVirtualHandleLayer thevirtualhandlelayer)
        {
            layer = thevirtualhandlelayer;
        }

        @Override
        public void onMove(float f, float f1)
        {
        }

        @Override
        public void onPress()
        {
            // Reads the static layerShown flag, so the toggle follows the state shared by all
            // instances rather than anything held in this listener.
            if (TheVirtualHandleLayer.layerShown)
            {
                layer.setLayerShown(false);
            } else
            {
                layer.setLayerShown(true);
            }
        }

        @Override
        public void onClick()
        {
        }

        final TheVirtualHandleLayer layer;
    }
