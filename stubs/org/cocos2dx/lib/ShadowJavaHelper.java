/*
 * Binds the native methods of com.tordedex.cloud.platform.utils.JavaHelper to the native-lobby stand-in
 * (NativeLobby) under Robolectric, the host here, in place of the native library. Registered in
 * robolectric.properties.
 */
package org.cocos2dx.lib;

import com.tordedex.cloud.platform.utils.JavaHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaHelper.class)
public class ShadowJavaHelper {
    @Implementation
    protected static void backAction(String method, String param) {
        NativeLobby.backAction(method, param);
    }

    @Implementation
    protected static String getPropertiesBackAction() {
        return NativeLobby.properties();
    }

    @Implementation
    protected static String getRoomDataBackAction() {
        return NativeLobby.roomData();
    }

    @Implementation
    protected static String getSwitchStageBackAction() {
        return NativeLobby.switchStage();
    }

    @Implementation
    protected static String getUserOnLineBackAction() {
        return NativeLobby.userOnLine();
    }

    @Implementation
    protected static String getChatListBackAction() {
        return NativeLobby.chatList();
    }

    @Implementation
    protected static void SendSwitchTheGameRequest(String serviceID, String serviceType, String roomId,
                                                   String defaultProduct) {
        NativeLobby.switchTheGame(serviceID, serviceType, roomId, defaultProduct);
    }
}
