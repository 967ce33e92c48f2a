/*
 * Immutable value-or-nothing holder. of(null) and empty() both report hasValue false, and every
 * empty() call returns the one shared EMPTY instance.
 */
package model;

/**
 * A value or nothing; RxJava 2 cannot emit null, so "no value" is emitted as empty().
 */
public final class Resource<T> {
    private static final Resource<?> EMPTY = new Resource<>(null);

    private final T value;

    private Resource(T value) {
        this.value = value;
    }

    public static <T> Resource<T> of(T value) {
        return new Resource<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resource<T> empty() {
        // The unchecked cast cannot fail when used, because EMPTY's value is null for every T.
        return (Resource<T>) EMPTY;
    }

    public boolean hasValue() {
        return value != null;
    }

    public T getValue() {
        return value;
    }
}
