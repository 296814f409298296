/*
 * Pairs a cipher key with an IV. Both arrays are stored as passed, without copying.
 */
package unnamed;

public final class KeyIvPair {

    public final byte[] cipherKey;
    public final byte[] cipherIv;

    public KeyIvPair(byte[] cipherKey, byte[] cipherIv) {
        this.cipherKey = cipherKey;
        this.cipherIv = cipherIv;
    }

}
