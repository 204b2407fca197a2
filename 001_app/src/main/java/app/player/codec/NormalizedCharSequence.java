/*
 * Holds text in the form of one EncodingDomain, its base form, and builds and caches the forms for
 * other domains on demand, one array slot per domain ordinal. Instances come from create or of,
 * which hand the text range and three callbacks to a shared Interner. The hash is supplied at
 * construction rather than computed here. Equality compares base forms, mapping each char when the
 * two instances have different base domains. charAt, length, subSequence and toString all read the
 * base form.
 */
package app.player.codec;

import dispatch.IndexedFunction;
import intern.Interner;

public final class NormalizedCharSequence extends DomainCharSequence {

    /**
     * Shared by every create call, so a given range of text goes through this one interner
     * whichever domain it is created for.
     */
    public static final Interner INTERNER = new Interner(128, 15);
    /**
     * Only the base slot is filled by the constructor; format fills the other slots the first time
     * each domain is asked for.
     */
    public final CharSequence[] forms = new CharSequence[EncodingDomain.COUNT];
    /**
     * Ordinal of the base domain; the value 0 selects different char handling in format, charAt
     * and equals.
     */
    public final int formIndex;
    /**
     * Taken from the caller unchanged; hashCode returns it and equals compares it first, so two
     * instances with different hashes are never equal.
     */
    public final int hash;

    // Touches the enum so it is initialized together with this class.
    static {
        EncodingDomain datadog = EncodingDomain.DATADOG;
    }

    public NormalizedCharSequence(
            EncodingDomain baseForm, int hash, CharSequence base, int start, int end) {
        this.formIndex = baseForm.ordinal();
        this.hash = hash;

        CharSequence baseSeq = base;
        // Copies only when the range is not the whole input: base "abcdef" with start 1 and end 4
        // stores "bcd", while the full range stores base itself.
        if (start != 0 || end != baseSeq.length()) {
            baseSeq = new StringBuilder(end - start).append(base, start, end).toString();
        }
        this.forms[this.formIndex] = baseSeq;
    }

    public static char encodeChar(char c) {
        // Commas, semicolons and tildes all become '_', then '=' takes the freed '~': "a=b,c"
        // encodes to "a~b_c".
        if (c == ',' || c == ';' || c == '~') return '_';
        if (c == '=') return '~';
        return c;
    }

    public static char decodeChar(char c) {
        // Only '~' is turned back, into '='; a '_' produced by encodeChar stays '_'.
        if (c == '~') return '=';
        return c;
    }

    public static NormalizedCharSequence create(
            EncodingDomain baseDomain, CharSequence base, int start, int end) {
        // Returns null for a null input, a negative start, an end beyond the input, or an end of 0
        // or less, so an empty range also yields null.
        if (base == null || start < 0 || end <= 0 || base.length() < end) return null;

        // The W3C domain hands the interner one set of three callbacks; every other domain gets
        // the other set.
        if (baseDomain == EncodingDomain.W3C) {
            return (NormalizedCharSequence) INTERNER.intern(
                    base, start, end, new IndexedFunction(22), new IndexedFunction(23),
                    new IndexedFunction(24));
        }

        return (NormalizedCharSequence) INTERNER.intern(
                base, start, end, new IndexedFunction(25), new IndexedFunction(26),
                new IndexedFunction(27));
    }

    public static NormalizedCharSequence of(CharSequence charSequence) {
        // A null input passes -1 for both bounds, which create rejects, so of(null) returns null;
        // otherwise the whole sequence is taken in the same domain that the static block touches.
        return create(
                EncodingDomain.DATADOG,
                charSequence,
                charSequence == null ? -1 : 0,
                charSequence == null ? -1 : charSequence.length());
    }

    @Override
    public final CharSequence format(EncodingDomain domain) {
        // A form that is already cached, including the base form itself, is returned without any
        // work.
        CharSequence domainString = this.forms[domain.ordinal()];
        if (domainString != null) return domainString;

        CharSequence baseForm = this.forms[this.formIndex];
        int length = baseForm.length();

        StringBuilder sb = null;

        CharMapper mapper = this.formIndex == 0
                ? new SwitchDispatcher(0)   // NormalizedCharSequence::encodeChar
                : new IndexedFunction(29);

        // The builder is created only at the first char the mapper changes, seeded with the
        // unchanged prefix; with encodeChar, "ab=c" gets "ab" at i = 2, then '~', then 'c', giving
        // "ab~c".
        for (int i = 0; i < length; ++i) {
            char c = baseForm.charAt(i);
            char newC = mapper.mapChar(c);
            if (newC != c && sb == null) {
                sb = new StringBuilder(length);
                sb.append(baseForm, 0, i);
            }
            if (sb != null) sb.append(newC);
        }
        // If no char changed, sb is still null and the base form object itself is cached for the
        // domain.
        if (sb != null) baseForm = sb.toString();

        this.forms[domain.ordinal()] = baseForm;
        return baseForm;
    }

    @Override
    public final char charAt(int index) {
        CharSequence baseForm = this.forms[this.formIndex];
        // A base form in domain 0 is returned raw; any other base form is passed through
        // decodeChar, so a stored '~' reads back as '='.
        if (this.formIndex == 0) {
            return baseForm.charAt(index);
        }
        return decodeChar(baseForm.charAt(index));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        NormalizedCharSequence that = (NormalizedCharSequence) o;
        // The cheap hash check runs before any char is compared.
        if (this.hash != that.hash) return false;

        CharSequence seq1 = this.forms[this.formIndex];
        CharSequence seq2 = that.forms[that.formIndex];

        int length = seq1.length();
        if (length != seq2.length()) return false;

        // Same base domain: raw chars are compared; different base domains: each side is passed
        // through the mapper chosen by its own formIndex before comparing.
        if (this.formIndex == that.formIndex) {
            for (int i = 0; i < length; ++i) {
                if (seq1.charAt(i) != seq2.charAt(i)) {
                    return false;
                }
            }
        } else {
            CharMapper map1 =
                    this.formIndex == 0
                            ? new IndexedFunction(28)
                            : new IndexedFunction(29);
            CharMapper map2 =
                    that.formIndex == 0
                            ? new IndexedFunction(28)
                            : new IndexedFunction(29);
            for (int i = 0; i < length; ++i) {
                if (map1.mapChar(seq1.charAt(i)) != map2.mapChar(seq2.charAt(i)))
                    return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final int length() {
        CharSequence baseForm = this.forms[this.formIndex];
        return baseForm.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        CharSequence baseForm = this.forms[this.formIndex];
        return baseForm.subSequence(start, end);
    }

    @Override
    public final String toString() {
        CharSequence baseForm = this.forms[this.formIndex];
        return baseForm.toString();
    }
}
