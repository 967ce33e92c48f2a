/*
 * A Single operator that transforms the success value with a mapper. Each subscriber gets a
 * MapObserver, which passes the upstream disposable and errors through unchanged and applies the
 * mapper only on success.
 */
package app.rx;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class ObservableMap<T, R> extends Single<R> {
    final SingleSource<? extends T> source;
    final Function<? super T, ? extends R> mapper;

    public ObservableMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        source.subscribe(new MapObserver<T, R>(observer, mapper));
    }

    static final class MapObserver<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends R> mapper;

        MapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null result becomes a NullPointerException with this message, so downstream
                // never receives null. That exception and any mapper exception go to onError; for
                // example, a mapper that throws IllegalArgumentException produces
                // onError(IllegalArgumentException) and no success.
                v = io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // Fatal errors are rethrown instead of being routed to onError.
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                this.onError(ex);
                return;
            }

            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }


        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }
    }
}
