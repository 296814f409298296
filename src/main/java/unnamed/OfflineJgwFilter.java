package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * World files (".jgw") of the offline image maps in the maps folder.
 */
public final class OfflineJgwFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        return filename.toLowerCase().endsWith(".jgw");
    }
}
