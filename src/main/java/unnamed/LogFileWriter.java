package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The writer of a GPX log: a BaseLogFileWriter under the name the GPX writer uses.
 */
public class LogFileWriter extends BaseLogFileWriter {

    public LogFileWriter(Context service, String path) throws IOException {
        super(service, path);
    }

    public LogFileWriter(Context service, String path, boolean append) throws IOException {
        super(service, path, append);
    }

    public LogFileWriter(File file, boolean append, Context service) throws IOException {
        super(file, append, service);
    }

    public LogFileWriter(File file) throws IOException {
        super(file);
    }
}
