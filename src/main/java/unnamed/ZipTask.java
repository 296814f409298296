/*
 * Stores the source paths and the target zip path at construction; zipFiles, given a context for
 * opening the output, streams a source through a 2048-byte buffer into one zip entry. Apart from
 * the written file, the only visible outcome of a failure is the printed stack trace.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file into a zip file; used to attach the debug log to a mail.
 */
public final class ZipTask {
    public final int kind;
    public final String[] value;
    public final String extra;

    public ZipTask(int kind, String[] files, String zipPath) {
        this.kind = kind;
        this.value = files;
        this.extra = zipPath;
    }

    /**
     * value holds the source paths and extra the zip path. Only strings[0] is added, named by the
     * text after its last '/'. Any exception is printed and swallowed.
     */
    public void zipFiles(Context context) {
        String[] strings = (String[])this.value;
        OutputStream outputStream = null;
        ZipOutputStream zipOutputStream = null;
        BufferedInputStream origin = null;
        try {
            int n;
            // The output is opened through BaseLogFileWriter.openOutputStream2 with the context,
            // then wrapped in buffering and zip compression.
            outputStream = BaseLogFileWriter.openOutputStream2(new File((String) this.extra), false, context, null);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));
            byte[] byArray = new byte[2048];
            // The bound of 1 ends the loop after one pass whatever the array's length; an empty
            // array throws ArrayIndexOutOfBoundsException, which the catch below takes.
            for (n = 0; n < 1; n = (int)((byte)(n + 1))) {
                StringBuilder object2 = new StringBuilder();
                object2.append("Adding: ");
                object2.append(strings[n]);
                Log.v("Compress", object2.toString());
                FileInputStream object3 = new FileInputStream(strings[n]);
                origin = new BufferedInputStream(object3, 2048);
                // A path without '/' gives lastIndexOf -1 and so keeps its whole name: "log.txt"
                // stays "log.txt", and "/a/b/log.txt" also becomes "log.txt".
                ZipEntry entry = new ZipEntry(strings[n].substring(strings[n].lastIndexOf("/") + 1));
                zipOutputStream.putNextEntry(entry);
                int count = 0;
                // read returns -1 at end of file, and only the count bytes just read are written,
                // so a short last read adds no stale buffer bytes.
                while ((count = origin.read(byArray, 0, 2048)) != -1) {
                    zipOutputStream.write(byArray, 0, count);
                }

                origin.close();
            }
            // Closing the zip stream writes the zip's directory and closes the chained output; the
            // finally block still runs after this return.
            zipOutputStream.close();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            // On failure, whichever of the zip stream or the raw stream exists is closed; closing
            // the zip stream also closes the raw stream beneath it.
            closeQuietly(origin);
            closeQuietly(zipOutputStream != null ? zipOutputStream : outputStream);
        }
    }

    /**
     * Null is skipped and close errors are dropped, so cleanup can never replace an exception
     * already being handled.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
