/*
 * Abstract base for spans that holds a public label and a protected brUe value, which setBrUe
 * replaces outright.
 */
package app.player.codec;

import intern.Interner;

import java.util.ArrayList;

public abstract class BaseSpan {

    public String label;
    protected long brUe;

    protected BaseSpan(Interner interner, ArrayList list, NormalizedCharSequence setId, NormalizedCharSequence sequenceId,
                int formId, NormalizedCharSequence typeId) {
    }

    public void setBrUe(long value) {
        this.brUe = value;
    }
}
