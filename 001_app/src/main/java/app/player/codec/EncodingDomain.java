package app.player.codec;

/**
 * The encodings a tag value is held in; the ordinal is the value's form index.
 */
public enum EncodingDomain {
    DATADOG,
    W3C;

    /**
     * This must equal the number of constants; update it when one is added.
     */
    public static final int COUNT = 2;
}
