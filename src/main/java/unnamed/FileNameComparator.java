package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders by name, ignoring case: kinds 0 and 1 compare folders (Files), kind 2 points (BasicTrackPoint).
 */
public final class FileNameComparator implements Comparator<Object> {
    public final int kind;

    public FileNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 2) {
            return String.valueOf(((BasicTrackPoint) a).name).compareToIgnoreCase(String.valueOf(((BasicTrackPoint) b).name));
        }
        return ((File) a).getName().compareToIgnoreCase(((File) b).getName());
    }
}
