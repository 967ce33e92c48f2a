/*
 * Single operator that moves result delivery onto a Scheduler. subscribeActual wraps the
 * downstream observer in ObserveOnObserver and subscribes that wrapper to source at once. The
 * wrapper stores the value or error and schedules itself as a Runnable. run() then sends the
 * stored signal downstream. The AtomicReference the wrapper extends is the one slot that dispose()
 * clears.
 */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes to source on the caller's thread and delivers the result on the scheduler's thread.
 */
public final class SingleObserveOn<T> extends Single<T> {
    final SingleSource<T> source;

    final Scheduler scheduler;

    public SingleObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // No scheduling happens at subscribe time; only the result is moved to another thread.
        source.subscribe(new ObserveOnObserver<T>(observer, scheduler));
    }

    /**
     * Handed downstream as its Disposable. The reference holds the upstream disposable first, then
     * the scheduled delivery task.
     */
    static final class ObserveOnObserver<T>
                    extends AtomicReference<Disposable>
                    implements SingleObserver<T>, Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final Scheduler worker;
        /**
         * Hold the result between the upstream callback and run(). A null error means success.
         */
        Throwable error;
        T value;
        ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler worker) {
            this.downstream = downstream;
            this.worker = worker;
        }

        @Override
        public void onSuccess(T value) {
            // Stored before scheduling because run() reads the field once the task starts.
            this.value = value;
            // Swapping in the scheduled task lets dispose() cancel a pending delivery. The
            // upstream disposable it replaces is not disposed.
            io.reactivex.internal.disposables.DisposableHelper.replace(this, worker.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // Setting error makes run() take the onError branch; onSuccess and onError are
            // exclusive for a Single, so only one field is ever set.
            this.error = e;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, worker.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce rejects a second subscription, so downstream.onSubscribe is called at most
            // once.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d)){
                // Downstream receives this wrapper, not upstream d, so its dispose reaches
                // whichever disposable the reference holds at the time.
                downstream.onSubscribe(this);
            }
        }

        // delivers the stored result on the scheduler's thread
        @Override
        public void run() {
            // A non-null error always wins, which is why a successful run leaves error null.
            if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            // Disposes what the reference holds, either upstream or the scheduled task, and marks
            // it disposed; a later replace then disposes the newly scheduled task at once, so no
            // result is delivered.
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // True once dispose() has run, whatever the reference held before.
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }
    }
}
