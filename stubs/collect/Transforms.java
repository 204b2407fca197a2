// Stand-in for an immutable collection library's list transform (reached under a renamed package): a view
// of a list with each element mapped when read.
package collect;

import com.google.common.collect.Lists;

import java.util.List;

import transform.Transformer;

public final class Transforms {

    private Transforms() {
    }

    public static List<Object> transform(List<?> list, Transformer function) {
        return Lists.transform(list, function::apply);
    }
}
