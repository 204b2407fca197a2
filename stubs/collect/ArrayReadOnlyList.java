// Stand-in for an immutable collection library's array-backed list (reached under a renamed package).
package collect;

public final class ArrayReadOnlyList<E> extends ReadOnlyList<E> {

    public static final ArrayReadOnlyList<Object> EMPTY = new ArrayReadOnlyList<>(new Object[0]);

    private final Object[] items;

    ArrayReadOnlyList(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
