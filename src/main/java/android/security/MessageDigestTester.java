package android.security;

/**
 * Reports on android.security.MessageDigest: whether it has been used, and whether the
 * algorithm-specific digest classes it prefers are present on this device.
 */
public final class MessageDigestTester {
    /** Set by MessageDigest.getInstance. */
    public static boolean messageDigestInternal;

    private MessageDigestTester() {
    }

    public static boolean isLibraryAvailable() {
        try {
            Class.forName("android.security.Sha1MessageDigest");
            Class.forName("android.security.Md5MessageDigest");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
