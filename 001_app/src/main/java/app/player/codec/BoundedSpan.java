/*
 * Extends BaseSpan with a label and three int bounds fixed at construction, and watches writes to
 * brUe: overwriting a non-zero value with a different one is reported to Diagnostics, and the new
 * value is still stored.
 */
package app.player.codec;

import diagnostics.Diagnostics;
import intern.Interner;

import java.util.ArrayList;

public final class BoundedSpan extends BaseSpan {

    public final int minLength;
    public final int maxLength;
    public final int limit;

    public BoundedSpan(Interner interner, ArrayList list, NormalizedCharSequence setId, NormalizedCharSequence sequenceId, int formId,
                NormalizedCharSequence typeId, String label, int minLength, int maxLength, int limit) {
        super(interner, list, setId, sequenceId, formId, typeId);
        this.label = label;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.limit = limit;
    }

    @Override
    public final void setBrUe(long value) {
        long previous = this.brUe;
        // Zero counts as unset, so the first write and a repeat of the same value are never
        // reported.
        if (previous != 0L && previous != value) {
            Diagnostics.report(16, previous);
        }
        super.setBrUe(value);
    }
}
