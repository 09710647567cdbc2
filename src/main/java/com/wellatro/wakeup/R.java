package com.wellatro.wakeup;

public final class R {
}
