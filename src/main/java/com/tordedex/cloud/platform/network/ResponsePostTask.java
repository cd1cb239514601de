/*
 * Main-thread runnable from ResponseListener.onSuccess that passes the response text to the
 * request's notifyCallback, printing any exception it throws.
 */
package com.tordedex.cloud.platform.network;

class ResponsePostTask implements Runnable {
    final ResponseListener owner;
    final String text;

    ResponsePostTask(ResponseListener _owner, String _str)
    {
        owner = _owner;
        text = _str;
    }

    @Override
    public void run() {
        try {
            owner.request.notifyCallback(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
