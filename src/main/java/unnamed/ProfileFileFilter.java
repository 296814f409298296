package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The stores of the settings profiles in shared_prefs: "<package>_preferences_profile_<name>.xml".
 */
public final class ProfileFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return name.contains("_preferences_profile_") && name.endsWith(".xml");
    }
}
