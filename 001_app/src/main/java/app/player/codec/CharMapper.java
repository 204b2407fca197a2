/*
 * One-char mapping that NormalizedCharSequence uses to convert between domain forms.
 */
package app.player.codec;

public interface CharMapper {
    char mapChar(char c);
}
