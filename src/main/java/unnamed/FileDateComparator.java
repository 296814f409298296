package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Newest track first. A file is dated by the yyyy-MM-dd_HHmmss stamp in its name, or by its
 * modification time when the name holds none.
 */
public final class FileDateComparator implements Comparator<File> {
    public final Pattern pattern;

    public FileDateComparator(Pattern pattern) {
        this.pattern = pattern;
    }

    public static String dateKey(Pattern pattern, String name, long lastModified) {
        Matcher matcher = pattern.matcher(name);
        if (matcher.find()) {
            return matcher.group();
        }
        return new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date(lastModified));
    }

    @Override
    public final int compare(File a, File b) {
        return dateKey(pattern, b.getName(), b.lastModified()).compareTo(dateKey(pattern, a.getName(), a.lastModified()));
    }
}
