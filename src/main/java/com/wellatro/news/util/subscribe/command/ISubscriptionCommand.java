package com.wellatro.news.util.subscribe.command;

import com.wellatro.news.data.Channel;

/**
 * Purpose: Interface of subscription operation of the channel in the command pattern.
 */
public interface ISubscriptionCommand {

    void execute();

    /**
     * In both commands here, onCommandStart fires before the request, and at most one of success
     * or fail follows.
     */
    interface Callback {
        void onCommandStart();

        void onCommandSuccess(Channel channel);

        void onCommandFail();
    }
}
