package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * The NMEA text log of a Bluetooth receiver: sentences are appended as they arrive.
 */
public final class NmeaListenerHolder {
    public final Writer writer;

    public NmeaListenerHolder(Writer writer) {
        this.writer = writer;
    }

    public void write(String text, boolean flush) {
        try {
            writer.write(text);
            if (flush) {
                writer.flush();
            }
        } catch (IOException e) {
            AppLog.logError("NMEA", "write", e);
        }
    }
}
