/*
 * Holds integer resource identifiers for three icons, one assigned in a static initializer.
 */
package unnamed;

public abstract class IconResources {
    public static final int ic_other_sign_in = 2131230937;
    public static final int ic_passkey;
    public static final int ic_password = 2131230940;

    static {
        ic_passkey = 2131230939;
    }
}
