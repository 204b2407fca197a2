// Stand-in for an immutable collection library's list iterator (reached under a renamed package): moves
// over a list and refuses changes.
package collect;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.List;
import java.util.NoSuchElementException;

public final class ListCursor<E> extends UnmodifiableListIterator<E> {

    private final List<E> list;
    private int position;

    public ListCursor(List<E> list, int position) {
        if (position < 0 || position > list.size()) throw new IndexOutOfBoundsException(String.valueOf(position));
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        // Reads the list's size on every call, whereas Guava's indexed list iterator fixes the
        // size when it is created.
        return position < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }
}
