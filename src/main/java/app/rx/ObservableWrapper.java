/*
 * Turns a Single source into an Observable: a success becomes one onNext followed by onComplete,
 * and an error becomes onError. WrapperObserver is itself the disposable handed downstream, so
 * disposing it cancels both the pending value and the upstream subscription.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class ObservableWrapper<T> extends Observable<T>{

    final SingleSource<? extends T> source;

    public ObservableWrapper(SingleSource<? extends T> source) {
        this.source = source;
    }

    /**
     * Public so that other code can connect a plain Observer to any Single source through the same
     * adapter.
     */
    public static <T> SingleObserver<T> wrap(final Observer<? super T> observer) {
        return new WrapperObserver<T>(observer);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(wrap(observer));
    }

    static final class WrapperObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {
        Disposable upstream;
        WrapperObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe by disposing the new disposable and reporting
            // a protocol violation, so upstream is assigned at most once.
            if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }
    }
}
