/*
 * Checks that ObservableMap, SingleSubscribeOn and SingleObserveOn compose with RxJava's Single:
 * the mapping runs on the subscribe scheduler's thread and the value arrives on the observe
 * scheduler's thread.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class SingleOperatorsTest {

    @Test
    public void mapsOnSubscribeSchedulerAndDeliversOnOther() {
        AtomicReference<String> mapThread = new AtomicReference<>();
        AtomicReference<String> deliveryThread = new AtomicReference<>();
        Single<Integer> mapped = new ObservableMap<Integer, Integer>(Single.just(2), x -> {
            mapThread.set(Thread.currentThread().getName());
            return x * 10;
        });

        // Subscribing happens on the single scheduler, so the map runs there; observeOn then moves
        // delivery of 20 (2 times 10) to a computation thread.
        int result = new SingleObserveOn<>(
                new SingleSubscribeOn<>(mapped, Schedulers.single()), Schedulers.computation())
                .doOnSuccess(v -> deliveryThread.set(Thread.currentThread().getName()))
                .blockingGet();

        assertEquals(20, result);
        assertTrue(mapThread.get().startsWith("RxSingleScheduler"));
        assertTrue(deliveryThread.get().startsWith("RxComputationThreadPool"));
    }
}
