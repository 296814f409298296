package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A buffered UTF-8 writer of one log file (KML, NMEA text, CSV), new or appended to; missing
 * folders are made.
 */
public class GpxFileWriter extends Writer {
    public final File file;
    public final Context service;
    private final Writer out;

    public GpxFileWriter(Context service, String path) throws IOException {
        this(new File(path), false, service);
    }

    public GpxFileWriter(Context service, String path, boolean append) throws IOException {
        this(new File(path), append, service);
    }

    public GpxFileWriter(File file, boolean append, Context service) throws IOException {
        this.file = file;
        this.service = service;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8));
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
