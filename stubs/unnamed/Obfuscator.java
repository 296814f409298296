// Stand-in for the licence library's preference obfuscator (an AES key derived from salt, package
// name and device id). No key is made here: values are stored as given, and nothing stored can be
// read back as valid, so no voucher or licence state ever validates.
package unnamed;

public final class Obfuscator {
    public Obfuscator(byte[] salt, String packageName, String deviceId) {
    }

    public final String obfuscate(String original, String key) {
        return original;
    }

    public final String unobfuscate(String obfuscated) throws ValidationException {
        throw new ValidationException("No licence key in this build");
    }
}
