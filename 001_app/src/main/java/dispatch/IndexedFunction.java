package dispatch;

import app.player.codec.CharMapper;
import app.player.codec.EncodingDomain;
import app.player.codec.NormalizedCharSequence;
import intern.Interner;

/**
 * The codec's interning and char-mapping callbacks; index picks the behaviour: 22 to 24 hash, match and
 * create W3C text, 25 to 27 Datadog text, 28 keeps a char and 29 decodes one.
 */
public final class IndexedFunction implements CharMapper, Interner.Hasher, Interner.Matcher, Interner.Creator {

    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public char mapChar(char c) {
        // Only index 29 decodes the char; every other index returns it unchanged.
        return index == 29 ? NormalizedCharSequence.decodeChar(c) : c;
    }

    /**
     * Hashes the Datadog form of the text, so equal content hashes alike in either domain.
     */
    @Override
    public int hash(CharSequence text, int start, int end) {
        int hash = 0;
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            // Index 22 hashes the decoded chars, so W3C text hashes like its Datadog form. Other
            // indexes hash raw chars, as String.hashCode does: "ab" gives 31*97+98 = 3105.
            hash = 31 * hash + (index == 22 ? NormalizedCharSequence.decodeChar(c) : c);
        }
        return hash;
    }

    /**
     * An entry matches when it was made in this domain from the same chars.
     */
    @Override
    public boolean matches(Object candidate, CharSequence text, int start, int end) {
        NormalizedCharSequence entry = (NormalizedCharSequence) candidate;
        CharSequence base = entry.forms[entry.formIndex];
        // Comparing lengths first keeps the char loop inside both sequences.
        if (entry.formIndex != domain().ordinal() || base.length() != end - start) return false;
        for (int i = 0; i < base.length(); i++) {
            if (base.charAt(i) != text.charAt(start + i)) return false;
        }
        return true;
    }

    @Override
    public Object create(int hash, CharSequence text, int start, int end) {
        return new NormalizedCharSequence(domain(), hash, text, start, end);
    }

    private EncodingDomain domain() {
        // Indexes below 25 make W3C entries; 25 and above make Datadog ones.
        return index < 25 ? EncodingDomain.W3C : EncodingDomain.DATADOG;
    }
}
