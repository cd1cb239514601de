/*
 * Runnable posted to the main thread by ResponseListener.onError; it passes the exception's string
 * form to the request's callback and prints any failure.
 */
package com.tordedex.cloud.platform.network;

class ErrorPostTask implements Runnable {
    final ResponseListener owner;
    final Exception error;
    ErrorPostTask(ResponseListener _owner,Exception _error)
    {
        owner = _owner;
        error = _error;
    }

    @Override
    public void run() {
        try {
            owner.request.notifyCallback(error.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
