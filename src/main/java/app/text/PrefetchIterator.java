package app.text;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.annotation.CheckForNull;

import com.google.common.base.Preconditions;

abstract class PrefetchIterator<V> implements Iterator<V> {
	private enum State {
		/** We have computed the next element and haven't returned it yet.  */
		READY,

		/** We haven't yet computed or have already returned the element.  */
		NOT_READY,

		/** We have reached the end of the data and are finished.  */
		DONE,

		/** We've suffered an exception and are kaput.  */
		FAILED,
	}

	private State state = State.NOT_READY;

	@CheckForNull
	private V nextValue;

	protected PrefetchIterator() {
	}

	private boolean prefetch() {
		state = State.FAILED;
		nextValue = computeNext();
		if (state != State.DONE) {
			state = State.READY;
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasNext() {
		Preconditions.checkState(state != State.FAILED);
		switch (state) {
			case DONE:
				return false;
			case READY:
				return true;
			default:
		}
		return prefetch();
	}

	@Override
	public final V next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		state = State.NOT_READY;
		V result = Objects.requireNonNull(nextValue);
		nextValue = null;
		return result;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@CheckForNull
	protected abstract V computeNext();

	@CheckForNull
	protected final V endOfData() {
		state = State.DONE;
		return null;
	}
}
