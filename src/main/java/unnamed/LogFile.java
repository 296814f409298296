package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A track file that may also live in a granted document tree: a path holding a colon is the
 * document's URI, and deleting or renaming then goes through the document provider.
 */
public final class LogFile extends File {
    public LogFile(String path) {
        super(path);
    }

    public final boolean remove(Context context) {
        if (AppUtils.hasColon(getPath())) {
            return AppUtils.getDocumentFromPath(context, getPath()).delete();
        }
        return delete();
    }

    public final boolean renameTo(Context context, LogFile target) {
        if (AppUtils.hasColon(getPath())) {
            return AppUtils.getDocumentFromPath(context, getPath()).renameTo(target.getName());
        }
        return renameTo(target);
    }
}
