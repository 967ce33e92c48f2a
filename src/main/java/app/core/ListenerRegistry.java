/*
 * Holds a set of callbacks and hands each one the same OkHttp request builder, so every registered
 * listener can change the request before it is built.
 */
package app.core;

import java.util.Collection;
import java.util.HashSet;

import okhttp3.Request;

public class ListenerRegistry {

    /**
     * Backed by a HashSet, so adding an equal listener twice keeps one copy, and the notification
     * order is not defined.
     */
    private final Collection<Listener> listeners = new HashSet<>();

    public void notifyListeners(Request.Builder requestBuilder) {
        for (Listener listener : listeners) {
            listener.onEvent(requestBuilder);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {

        void onEvent(Request.Builder requestBuilder);
    }
}
