/*
 * Single operator that moves the subscription to source onto a Scheduler. subscribeActual first
 * gives downstream a SubscribeOnSourceObserver, then schedules it as a Runnable. run() subscribes
 * that observer to source on the scheduler's thread. The observer tracks two disposables, upstream
 * in its own reference and the scheduled task in task, and passes signals straight through.
 */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

/**
 * Subscribes to source on the scheduler's thread. Results are passed on from whatever thread the
 * source signals on.
 */
public final class SingleSubscribeOn<T> extends Single<T> {

    final SingleSource<? extends T> source;

    final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // The parent keeps the source so run() can subscribe to it later from the scheduler's
        // thread.
        SubscribeOnSourceObserver<T> parent = new SubscribeOnSourceObserver<>(observer, source);
        // Downstream gets the disposable before scheduling, so it can cancel before the source is
        // even subscribed.
        observer.onSubscribe(parent);

        // the source is subscribed to on the scheduler's thread
        Disposable f = scheduler.scheduleDirect(parent);
        // Disposing the parent cancels this task if it has not run yet.
        parent.task.replace(f);
    }

    static final class SubscribeOnSourceObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final SingleSource<? extends T> source;

        /**
         * Holds the scheduled subscription task, kept apart from the upstream disposable held in
         * this reference.
         */
        final SequentialDisposable task;

        SubscribeOnSourceObserver(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            // Starts empty; subscribeActual puts the scheduled task into it after scheduling.
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            // Both must be disposed: the upstream subscription and the scheduled task, which may
            // still be pending.
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the upstream reference, which dispose() marks disposed even before any
            // upstream exists.
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            // Passed on directly, on the thread where the source signals.
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If dispose() already ran, setOnce disposes the arriving d at once, so a late
            // subscription is cancelled immediately.
            io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d);
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread; passing this routes the upstream disposable into
            // onSubscribe above.
            source.subscribe(this);
        }
    }
}
