/*
 * Describes a named source whose stream can be opened for reading.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface StreamSource {
    String getName();

    InputStream openStream() throws FileNotFoundException;
}
