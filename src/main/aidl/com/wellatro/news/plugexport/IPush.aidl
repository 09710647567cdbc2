package com.wellatro.news.plugexport;

import android.os.Bundle;

// A push channel: register, connect, topics, alias; action codes as in push.xiaomi.Constants.
interface IPush {
    void delegate(int action, in Bundle bundle);
}
