package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes CSV records: fields are separated by the delimiter, a field holding the delimiter, a
 * quote or a line break is quoted (quotes doubled), and each record ends with the record
 * delimiter ("LF", "CR" and "CRLF" stand for those line ends).
 */
public final class LocationHelper {
    private final Writer out;
    private final char delimiter;
    private final String recordDelimiter;
    private boolean firstField = true;

    public LocationHelper(Writer out, char delimiter, String recordDelimiter) {
        this.out = out;
        this.delimiter = delimiter;
        this.recordDelimiter = "CRLF".equals(recordDelimiter) ? "\r\n" : "LF".equals(recordDelimiter) ? "\n"
                : "CR".equals(recordDelimiter) ? "\r" : recordDelimiter;
    }

    public void write(String field) throws IOException {
        if (field == null) {
            field = "";
        }
        if (!firstField) {
            out.write(delimiter);
        }
        firstField = false;
        if (field.indexOf(delimiter) >= 0 || field.indexOf('"') >= 0 || field.indexOf('\n') >= 0 || field.indexOf('\r') >= 0) {
            out.write('"' + field.replace("\"", "\"\"") + '"');
        } else {
            out.write(field);
        }
    }

    public void endRecord() throws IOException {
        out.write(recordDelimiter);
        firstField = true;
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}
