/*
 * Single-method contract that lets a delayed task hide a controller view.
 */
package com.tencent.liteav.demo.play.controller;

public interface ControllerView {

    void hide();

}
