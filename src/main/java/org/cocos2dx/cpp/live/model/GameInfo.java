package org.cocos2dx.cpp.live.model;

/**
 * One game of the live-room browser, from GetRoomGameList: its id and the name shown on its tab.
 */
public class GameInfo {
    private String gameId;
    private String gameName;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
