/*
 * A Runnable whose run method does nothing.
 */
package com.briteto.jyengine;

public class EmptyTask implements Runnable {
    @Override
    public void run() {

    }
}
