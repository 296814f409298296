package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip file, each entry named after the file; used to attach the debug log to
 * a mail. Errors are logged, and a partial zip may remain.
 */
public final class ZipTask {
    public final int kind;
    public final String[] files;
    public final String zipPath;

    public ZipTask(int kind, String[] files, String zipPath) {
        this.kind = kind;
        this.files = files;
        this.zipPath = zipPath;
    }

    public final void execute(Context context) {
        byte[] buffer = new byte[2048];
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)))) {
            for (String file : files) {
                zip.putNextEntry(new ZipEntry(file.substring(file.lastIndexOf('/') + 1)));
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 2048)) {
                    int count;
                    while ((count = in.read(buffer, 0, 2048)) != -1) {
                        zip.write(buffer, 0, count);
                    }
                }
                zip.closeEntry();
            }
        } catch (Exception e) {
            AppLog.logError("Compress", "zip " + zipPath, e);
        }
    }
}
