/*
 * Writes one log file as buffered UTF-8 text, creating missing parent folders first. The stream
 * comes from openOutputStream2, which tries a direct file stream and, when that throws and a
 * context is given, falls back to the Storage Access Framework tree the user granted. That stream
 * is wrapped in gzip when the compression setting for the file's extension is on, except for POI
 * KML and GPX files. The write, flush and close methods pass straight to the buffered writer, so
 * text reaches the file only on flush or close.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * A buffered UTF-8 writer of one log file (KML, NMEA text, CSV), new or appended to; missing
 * folders are made. The file is opened by openOutputStream2: gzip as the compression setting of
 * its format says.
 */
public class BaseLogFileWriter extends Writer {
    public final File file;
    public final Context service;
    private final Writer out;

    public BaseLogFileWriter(Context service, String path) throws IOException {
        this(new File(path), false, service);
    }

    public BaseLogFileWriter(Context service, String path, boolean append) throws IOException {
        this(new File(path), append, service);
    }

    public BaseLogFileWriter(File file, boolean append, Context service) throws IOException {
        this.file = file;
        this.service = service;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Closing this writer closes the whole chain, so a gzip stream underneath gets to write
        // its trailer.
        this.out = new BufferedWriter(new OutputStreamWriter(openOutputStream2(file, append, service, null), StandardCharsets.UTF_8));
    }

    /** A POI file (UserPOIs): written plain whatever the compression settings, as the opener keeps poi files. */
    public BaseLogFileWriter(File file) throws IOException {
        this.file = file;
        this.service = null;
        // No context is kept and openOutputStream2 is not used, so neither the SAF fallback nor
        // gzip applies, and an existing file is always truncated.
        this.out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
    }

   public static OutputStream openOutputStream2(File file, boolean append, Context context, String saf_mode) throws IOException {
      OutputStream outStream;
      try {
         outStream = new FileOutputStream(file, append);
      } catch (IOException e) {
         // Without a context there is no granted tree to try, so the direct-IO error is thrown as
         // it is.
         if (context == null) {
            throw e;
         }

         boolean logEnabled = AppUtils.logEnabled;
         AppLog.error("OutputStreamFactory", "Error direct IO, try SAF...", e);
         outStream = null;
         final Uri treeUri = Prefs2.getPersistedTreeUri(context);

         if (treeUri != null) {
            final DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            DocumentFile basePath = tree;
            File t = new File(file.getParent());
            // Only the parent folder's name is compared. For /x/logs/a.kml the tree is used
            // directly when it is itself named logs; otherwise its direct child named logs is
            // looked up, and the tree root is used when there is none.
            if (!t.getName().equalsIgnoreCase(tree.getName())) {
               basePath = basePath.findFile(t.getName());
               if (basePath == null) {
                  basePath = DocumentFile.fromTreeUri(context, treeUri);
               }
            }

            final DocumentFile document = basePath.findFile(file.getName());

            // When saf_mode is null, "wa" appends to an existing document and "w" writes a new
            // one.
            if (append && (document != null)) {
               if (saf_mode == null)
                  saf_mode = "wa";
               outStream = context.getContentResolver().openOutputStream(document.getUri(), saf_mode);
            } else if (!append && (document != null)) {
               // Replacing a file means deleting the document and creating it again rather than
               // truncating it in place.
               document.delete();
               if (saf_mode == null)
                  saf_mode = "w";
               final DocumentFile documentFile = basePath.createFile("", file.getName());
               outStream = context.getContentResolver().openOutputStream(documentFile.getUri(), saf_mode);
            } else {
               if (saf_mode == null)
                  saf_mode = "w";
               final DocumentFile documentFile = basePath.createFile("", file.getName());
               outStream = context.getContentResolver().openOutputStream(documentFile.getUri(), saf_mode);
            }
         }
         // Reached when no tree was granted, so the original direct-IO exception is rethrown.
         if (outStream == null) {
            throw e;
         }
      }

      // Compression is chosen by the lower-cased extension, with .nmea and .txt sharing the NMEA
      // setting; when appending, gzip writes a new member after the existing data.
      if (Prefs2.prefs_compr_of_nmea && (file.getName().toLowerCase().endsWith(".nmea")
              || file.getName().toLowerCase().endsWith(".txt"))) {
         // The true flag turns on sync flush, so flush() pushes out the compressed data written so
         // far.
         outStream = new GZIPOutputStream(outStream, true);
      } else if (Prefs2.prefs_compr_of_kml && file.getName().toLowerCase().endsWith(".kml")
              && !file.getName().equalsIgnoreCase("poi.kml")
              && !file.getName().equalsIgnoreCase("log_poi.kml")) {
         outStream = new GZIPOutputStream(outStream, true);
      } else if (Prefs2.prefs_compr_of_gpx && file.getName().toLowerCase().endsWith(".gpx")
              && !file.getName().equalsIgnoreCase("poi.gpx")
              && !file.getName().equalsIgnoreCase("log_poi.gpx")) {
         outStream = new GZIPOutputStream(outStream, true);
      } else if (Prefs2.prefs_compr_of_csv && file.getName().toLowerCase().endsWith(".csv")) {
         outStream = new GZIPOutputStream(outStream, true);
      }

      return outStream;
   }

    @Override
    public void write(char[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    @Override
    public void write(String text) throws IOException {
        out.write(text);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
