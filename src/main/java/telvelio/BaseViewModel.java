package telvelio;

import disposables.DisposableBag;
import disposables.DisposableItem;

class BaseViewModel {
    private final DisposableBag disposables = new DisposableBag();

    /**
     * Every subscription a subclass starts is kept in this shared bag.
     */
    protected void addDisposable(DisposableItem disposable) {
        disposables.add(disposable);
    }
}
