// Stand-in for an immutable collection library's collection type (reached under a renamed package).
package collect;

import java.util.Collection;

public interface ReadOnlyCollection<E> extends Collection<E> {
}
