package com.wellatro.news.util.subscribe;

import android.support.annotation.NonNull;

import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;

/**
 * Purpose: Class in the command pattern, in charge of holding command and carrying out it.
 */

public class SubscribeInvoker {

    private final ISubscriptionCommand mCommand;

    public SubscribeInvoker (@NonNull ISubscriptionCommand command) {
        mCommand = command;
    }

    public void invoke() {
        // @NonNull is only an annotation, so a null command still reaches here and makes invoke a
        // no-op.
        if (mCommand != null) {
            mCommand.execute();
        }
    }
}
