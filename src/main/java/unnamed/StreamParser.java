/*
 * Parses an input stream into a ValueReader and names its format.
 */
package unnamed;

import java.io.InputStream;

public interface StreamParser {

    String getFormatName();

    ValueReader parse(InputStream inputStream, String str);
}
