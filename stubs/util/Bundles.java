// Stand-in for Media3's Bundle collection helper (reached under a renamed package): a list of Bundles
// converted one by one into a read-only list.
package util;

import android.os.Bundle;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import collect.ReadOnlyList;

public final class Bundles {

    private Bundles() {
    }

    public static <T> ReadOnlyList<T> fromList(List<Bundle> bundles, Function<Bundle, T> fromBundle) {
        return ReadOnlyList.copyOf(bundles.stream().map(fromBundle).collect(Collectors.toList()));
    }
}
