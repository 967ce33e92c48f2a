/*
 * Holds every subscription a view model starts in one shared CompositeDisposable.
 */
package telvelio;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class BaseViewModel extends androidx.lifecycle.ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
