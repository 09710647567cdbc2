package com.wellatro.news.push.rom;

/**
 * One phone maker's push channel, as IPushDelegate drives it.
 */
public interface IThirdPush {
    void init();

    void connectPush();

    void disconnectPush();

    void registerPush();

    void unRegisterPush();

    String getToken();

    void setAlias(String alias);

    void registerTopic(String[] topics);
}
