package unnamed;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a file's lines backwards, from its last line to its first, as the summary at a log's end
 * and the tail of an open log are found from there. After each line, offset is where that line
 * starts, and offset plus position or plus lastReadByteCount (both -1) is the line end in front
 * of it, where the line before it ends.
 */
public final class LineReader {
    public final InputStream stream;
    /** The same stream, closed by callers through either name. */
    public final InputStream reader;
    public long offset;
    public int lastReadByteCount;
    public int position;
    private final byte[] content;
    /** The lines in front of this index are still to be read. */
    private int end;

    public LineReader(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public LineReader(DocumentFile file, Context context) throws IOException {
        this(context.getContentResolver().openInputStream(file.getUri()));
    }

    private LineReader(InputStream in) throws IOException {
        this.stream = new BufferedInputStream(in);
        this.reader = this.stream;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            all.write(buffer, 0, n);
        }
        content = all.toByteArray();
        end = content.length;
    }

    /** The line in front of the last one read, without its line end; null at the file's start. */
    public String readLine() throws IOException {
        if (end <= 0) {
            return null;
        }
        int last = end - 1;
        if (content[last] == '\n') {
            last--;
        }
        int start = last;
        while (start >= 0 && content[start] != '\n') {
            start--;
        }
        start++;
        offset = start;
        lastReadByteCount = -1;
        position = -1;
        end = start;
        String text = new String(content, start, last + 1 - start, StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
