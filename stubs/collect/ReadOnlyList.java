// Stand-in for an immutable collection library's list type (reached under a renamed package): a read-only
// list made by copying.
package collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

public abstract class ReadOnlyList<E> extends AbstractList<E> implements ReadOnlyCollection<E> {

    public static final ListCursor<Object> EMPTY_CURSOR = new ListCursor<>(Collections.emptyList(), 0);

    @SuppressWarnings("unchecked")
    public static <E> ReadOnlyList<E> copyOf(Collection<? extends E> items) {
        return items.isEmpty() ? (ReadOnlyList<E>) ArrayReadOnlyList.EMPTY : new ArrayReadOnlyList<>(items.toArray());
    }

    @Override
    public ListCursor<E> listIterator(int index) {
        return new ListCursor<>(this, index);
    }
}
