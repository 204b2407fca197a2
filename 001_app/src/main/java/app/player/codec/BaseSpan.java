package app.player.codec;

import intern.Interner;

import java.util.ArrayList;

public abstract class BaseSpan {

    public final Interner interner;
    public final ArrayList list;
    public final NormalizedCharSequence setId;
    public final NormalizedCharSequence sequenceId;
    public final int formId;
    public final NormalizedCharSequence typeId;
    public String label;
    protected long brUe;

    protected BaseSpan(Interner interner, ArrayList list, NormalizedCharSequence setId, NormalizedCharSequence sequenceId,
                int formId, NormalizedCharSequence typeId) {
        this.interner = interner;
        this.list = list;
        this.setId = setId;
        this.sequenceId = sequenceId;
        this.formId = formId;
        this.typeId = typeId;
    }

    public void setBrUe(long value) {
        this.brUe = value;
    }
}
