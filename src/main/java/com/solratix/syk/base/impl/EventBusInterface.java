/*
 * The contract for pages that register on EventBus, receive MessageEvent callbacks and post events
 * built from an id and payload.
 */
package com.solratix.syk.base.impl;

import com.solratix.syk.config.MessageEvent;

public interface EventBusInterface {
    void onEventCallBack(MessageEvent event);

    void registerEventBus();

    void unregisterEventBus();

    void postEvent(int id, Object... obj);
}
