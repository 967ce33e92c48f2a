/*
 * A Single operator that runs a consumer with the upstream disposable before the downstream
 * observer receives it. subscribeActual wraps each observer in DoOnSubscribeObserver. If the
 * consumer throws, the upstream is disposed and the downstream gets an error instead of the
 * subscription. After that, the done flag suppresses any later signals.
 */
package app.rx;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ObservableDoOnSubscribe<T> extends Single<T> {

    final SingleSource<T> source;

    final Consumer<? super Disposable> onSubscribe;

    public ObservableDoOnSubscribe(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSubscribeObserver<T>(observer, onSubscribe));
    }

    static final class DoOnSubscribeObserver<T> implements SingleObserver<T> {
        final SingleObserver<? super T> downstream;

        final Consumer<? super Disposable> onSubscribeConsumer;

        /**
         * Set only when the onSubscribe consumer failed. After that, a late success is dropped and
         * a late error goes to the global RxJava error handler.
         */
        boolean done;

        DoOnSubscribeObserver(SingleObserver<? super T> actual, Consumer<? super Disposable> onSubscribe) {
            this.downstream = actual;
            this.onSubscribeConsumer = onSubscribe;
        }

        @Override
        public void onSuccess(T value) {
            if (done) {
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
                return;
            }
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribeConsumer.accept(d);
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown here rather than delivered
                // as onError.
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                done = true;
                d.dispose();
                // Gives the downstream an empty disposable and then onError, so it still sees
                // onSubscribe before the error, as the observer protocol requires.
                io.reactivex.internal.disposables.EmptyDisposable.error(ex, downstream);
                return;
            }

            downstream.onSubscribe(d);
        }
    }
}
