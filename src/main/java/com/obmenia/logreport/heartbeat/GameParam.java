/*
 * Reads the app id, version and channel from BaseInfo once, when built, into a map whose entries
 * the heartbeat sends as form fields.
 */
package com.obmenia.logreport.heartbeat;

import com.tordaro.sdk.net.status.BaseInfo;

import java.util.HashMap;
import java.util.Map;

public class GameParam {
    private final Map<String, String> gameParams = new HashMap<>();

    public GameParam() {
        gameParams.put("appid", BaseInfo.gAppId);
        gameParams.put("version", BaseInfo.gVersion);
        gameParams.put("channel", BaseInfo.gChannelId);
    }

    public Map<String, String> getGameParams() {
        return gameParams;
    }
}
