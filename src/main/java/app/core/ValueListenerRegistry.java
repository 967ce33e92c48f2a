/*
 * Keeps a set of callbacks and passes each one the same OkHttp response. Because it is a HashSet,
 * duplicates collapse to one entry and the call order is undefined.
 */
package app.core;

import java.util.Collection;
import java.util.HashSet;

import okhttp3.Response;

public class ValueListenerRegistry {

    private Collection<Listener> listeners = new HashSet<>();

    public void notifyListeners(Response response) {
        for (Listener listener : listeners) {
            listener.onEvent(response);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {

        void onEvent(Response response);
    }
}
