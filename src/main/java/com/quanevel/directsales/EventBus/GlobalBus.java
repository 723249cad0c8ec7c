package com.quanevel.directsales.EventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one event bus that activities register with and post to.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
