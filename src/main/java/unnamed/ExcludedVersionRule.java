/*
 * Version rule that rejects only the range from 4.2.6 up to but not including 4.3.5, so 4.3.0
 * fails while 4.2.5 and 4.3.5 match.
 */
package unnamed;

public final class ExcludedVersionRule extends VersionRule {
    // Matches versions below 4.2.6 or from 4.3.5 on.
    @Override
    public final boolean matches(VersionInfo versionInfo) {
        return versionInfo.compareVersion(4, 2, 6) < 0 || versionInfo.compareVersion(4, 3, 5) >= 0;
    }

    public ExcludedVersionRule(Object obj) {
        super(obj);
    }
}
