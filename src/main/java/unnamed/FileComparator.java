package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders files: kind 2 by name ignoring case, any other kind newest first. */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File a, File b) {
        if (kind == 2) {
            return a.getName().compareToIgnoreCase(b.getName());
        }
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
