/*
 * Sorts documents in descending order of the date keys that FileDateComparator.dateKey builds from
 * each name and last-modified time.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * FileDateComparator's order for the documents of a granted tree.
 */
public final class DocumentDateComparator implements Comparator<DocumentFile> {
    public final Pattern pattern;

    public DocumentDateComparator(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final int compare(DocumentFile a, DocumentFile b) {
        // The arguments are swapped, with b's key compared against a's, to give descending order;
        // the pattern is handed to dateKey unchanged.
        return FileDateComparator.dateKey(pattern, b.getName(), b.lastModified())
                .compareTo(FileDateComparator.dateKey(pattern, a.getName(), a.lastModified()));
    }
}
