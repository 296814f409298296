package unnamed;

/** Reads the licence voucher name into its status code (see LicenseCheckTask). */
public final class PrefParser {
    private PrefParser() {
    }

    /** appoftheday 3, appgratis 4, appgratis_tunnel 5, appgratis_tunnel_full 6, full_version 7, any other name 1. */
    public static int parseStatus(String voucherName) {
        String name = voucherName == null ? "" : voucherName.replace(" ", "");
        if (name.equalsIgnoreCase("appoftheday")) {
            return 3;
        }
        if (name.equalsIgnoreCase("appgratis")) {
            return 4;
        }
        if (name.equalsIgnoreCase("appgratis_tunnel")) {
            return 5;
        }
        if (name.equalsIgnoreCase("appgratis_tunnel_full")) {
            return 6;
        }
        if (name.equalsIgnoreCase("full_version")) {
            return 7;
        }
        return 1;
    }
}
