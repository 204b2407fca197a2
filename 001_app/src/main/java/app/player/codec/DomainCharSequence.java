package app.player.codec;

/**
 * Text that can be given in the form of each encoding domain.
 */
public abstract class DomainCharSequence implements CharSequence {

    /**
     * Each EncodingDomain constant may give a different text for the same value.
     */
    public abstract CharSequence format(EncodingDomain domain);
}
