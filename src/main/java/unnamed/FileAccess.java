package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Opens a log file for reading or writing in place (no truncation): a plain path directly, a
 * storage-access document (a path with a colon) through the content resolver.
 */
public final class FileAccess {
    private FileAccess() {
    }

    /** A FileInputStream, or with write a FileOutputStream, on the file opened with mode ("r", "rw"). */
    public static Closeable openStream(File file, boolean write, Context context, String mode) throws IOException {
        String path = file.getPath();
        ParcelFileDescriptor pfd;
        if (AppUtils.hasColon(path)) {
            pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path.replace("content:/", "content://")), mode);
        } else {
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        if (write) {
            return new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(pfd);
    }
}
