/*
 * Callback interface that receives a result string together with a code string.
 */
package com.tordedex.cloud.platform.network;

public interface ResultListener {

    void onResult(String code, String result);

}
