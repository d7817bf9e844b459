// Stand-in for AndroidEventBus (org.simple.eventbus). Events go to subscriber methods of registered objects;
// nothing in this app subscribes, so a posted event reaches no one.
package org.simple.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
    }
}
