// Stand-in for a library's packed atomic state (obfuscated f0.a_2): an AtomicInteger.
package f0;

import java.util.concurrent.atomic.AtomicInteger;

public class a_2 extends AtomicInteger {
    public a_2(int initial) {
        super(initial);
    }
}
