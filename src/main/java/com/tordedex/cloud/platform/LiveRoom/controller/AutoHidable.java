/*
 * Lets a delayed task hide a view's controls without knowing its type.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

public interface AutoHidable {
    public void hideControls();
}
