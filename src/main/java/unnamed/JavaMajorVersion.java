/*
 * Works out the major Java version once, at class load, from the java.version property, and uses 6
 * when no number can be parsed.
 */
package unnamed;

public abstract class JavaMajorVersion {
    public static final int majorVersion;

    static {
        int i;
        String property = System.getProperty("java.version");
        try {
            // Splits on dots and underscores with a limit of three parts. For example, 1.8.0_292
            // gives 1, 8 and 0_292, and because the first part is 1 the second part, 8, is used
            // instead; 17.0.2 gives 17.
            String[] split = property.split("[._]", 3);
            int parseInt = Integer.parseInt(split[0]);
            if (parseInt == 1 && split.length > 1) {
                parseInt = Integer.parseInt(split[1]);
            }
            i = parseInt;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i == -1) {
            // Fall back to the leading digits of the version string.
            try {
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < property.length(); i2++) {
                    char charAt = property.charAt(i2);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                // For 17-ea the first parse fails, so this loop collects 17 and parses it. With no
                // leading digit the parse fails again and the value falls back to 6.
                i = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                i = -1;
            }
        }
        if (i == -1) {
            i = 6;
        }
        majorVersion = i;
    }
}
