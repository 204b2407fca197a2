// Stand-in for an immutable collection library's list transform (reached under a renamed package): a view
// of a list with each element mapped when read.
package collect;

import java.util.AbstractList;
import java.util.List;

import transform.Transformer;

public final class Transforms {

    private Transforms() {
    }

    public static List<Object> transform(List<?> list, Transformer function) {
        return new AbstractList<Object>() {
            @Override
            public Object get(int index) {
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
