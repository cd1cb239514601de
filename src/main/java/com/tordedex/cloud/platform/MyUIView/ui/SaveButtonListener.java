/*
 * Commits the layout editor when the save button is pressed, writing a small JSON of the
 * right-button flag and virtual mode through the layer and then hiding the edit view. Static flags
 * on TheVirtualHandleLayer, cleared by the reset listener, choose between two paths. With no edits
 * it only deletes a reset layout's file and stores the settings. Otherwise it applies any pending
 * mode, saves the visible layer's layout and stores the same settings. An exception is printed and
 * skips the remaining steps.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;

import java.io.File;

import org.json.JSONObject;

class SaveButtonListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    SaveButtonListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        try {
            // Puts back the right-button state held in savedRightClose, which the reset listener
            // snapshots.
            TheVirtualHandleLayer.rightButtonClosed = TheVirtualHandleLayer.savedRightClose;
            layer.selfKeyboardLayer.setVisibility(View.GONE);
            VirtualHandleLayer.handleAddButton.setVisibility(View.GONE);
            if (layer.shortcutsLayer.getVisibility() == View.VISIBLE) {
                layer.shortcutsLayer.submitShortcuts();
            }
            // Nothing was edited: drop saved layouts after a reset and store only the mode settings
            if (!TheVirtualHandleLayer.dragged && !TheVirtualHandleLayer.initialized) {
                int count = VirtualKeyboardLayer.keyboardCount;
                int total = VirtualKeyboardLayer.keyboards.size();
                // When the keyboard count and list size differ, this branch does nothing and
                // control falls through to the full save below.
                if (count != total) {
                } else {
                    // hidden is set by the reset listener and cleared here, so the visible layer's
                    // file is deleted only once: the shared handle file or the per-game keyboard
                    // file.
                    if (layer.hidden) {
                        layer.hidden = false;
                        if (layer.handleLayer.getVisibility() == View.VISIBLE) {
                            String fileName = "customVir.json";
                            File file = new File(layer.context.getFilesDir(), fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        } else if (layer.virtualKeyboardLayer.getVisibility() == View.VISIBLE) {
                            String gameId = GameConfig.session.gameId;
                            String suffix = "game.json";
                            // The file name is the game id with the suffix appended, so a game id
                            // of 12 gives 12game.json.
                            String fileName = new StringBuffer().append(gameId).append(suffix).toString();
                            File file = new File(layer.context.getFilesDir(), fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    JSONObject json = new JSONObject();
                    String closeKey = "btn_right_close";
                    boolean closed = TheVirtualHandleLayer.rightButtonClosed;
                    json.put(closeKey, closed);
                    String modeKey = "virtual_mode";
                    int mode = TheVirtualHandleLayer.virtualMode;
                    json.put(modeKey, mode);
                    String config = json.toString();
                    // The stored text has the form {"btn_right_close":false,"virtual_mode":2}.
                    layer.writeKeyConfig(config);
                    TheVirtualHandleLayer.layoutEditing = false;
                    layer.editLayout.setVisibility(View.GONE);
                    return;
                }
            }
            // A non-zero lastMode is a pending mode; it replaces virtualMode and is reset to 0 so
            // it is applied only once.
            int lastMode = TheVirtualHandleLayer.lastMode;
            int none = 0;
            if (lastMode != none) {
                int restored = TheVirtualHandleLayer.lastMode;
                TheVirtualHandleLayer.virtualMode = restored;
                TheVirtualHandleLayer.lastMode = 0;
            }
            int current = TheVirtualHandleLayer.virtualMode;
            String message = new StringBuffer().append("btn_save virtual_mode == ").append(current).toString();
            System.out.println(message);
            // Clearing both flags and hidden means the next save with no further edits takes the
            // short path above.
            TheVirtualHandleLayer.dragged = false;
            TheVirtualHandleLayer.initialized = false;
            layer.hidden = false;
            if (layer.handleLayer.getVisibility() == View.VISIBLE) {
                layer.handleLayer.saveConfig();
            } else if (layer.virtualKeyboardLayer.getVisibility() == View.VISIBLE) {
                layer.virtualKeyboardLayer.saveKeyboards();
            }
            JSONObject json = new JSONObject();
            String closeKey = "btn_right_close";
            boolean closed = TheVirtualHandleLayer.rightButtonClosed;
            json.put(closeKey, closed);
            String modeKey = "virtual_mode";
            int mode = TheVirtualHandleLayer.virtualMode;
            json.put(modeKey, mode);
            String config = json.toString();
            layer.writeKeyConfig(config);
            TheVirtualHandleLayer.layoutEditing = false;
            layer.editLayout.setVisibility(View.GONE);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
