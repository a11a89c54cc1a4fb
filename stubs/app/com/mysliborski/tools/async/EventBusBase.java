/*
 * Small working replacement for the com.mysliborski.tools helper library (not served by any
 * registry): observers registered per event, each told when that event is dispatched.
 */
package com.mysliborski.tools.async;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBusBase<T> {

    public interface EventObserver<T> {
        void onEvent(T event);
    }

    private final Map<T, List<EventObserver<T>>> observers = new HashMap<T, List<EventObserver<T>>>();

    public synchronized void registerObserver(T event, EventObserver<T> observer) {
        List<EventObserver<T>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<EventObserver<T>>();
            observers.put(event, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregisterObserver(T event, EventObserver<T> observer) {
        List<EventObserver<T>> list = observers.get(event);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void dispatchEvent(T event) {
        List<EventObserver<T>> copy;
        synchronized (this) {
            List<EventObserver<T>> list = observers.get(event);
            copy = list == null ? new ArrayList<EventObserver<T>>() : new ArrayList<EventObserver<T>>(list);
        }
        for (EventObserver<T> observer : copy) {
            observer.onEvent(event);
        }
    }
}
