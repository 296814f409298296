/*
 * Holds one request part: its bytes, name, file name, optional header list, a type code and end
 * and start positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RequestPart {
    public final byte[] data;
    public final String name;
    public final String fileName;
    public Object attachment;
    public Integer firstValue;
    public Integer secondValue;
    public final List headers;
    public final int type;
    public final int end;
    public final int start;

    /**
     * The arguments come in the order end, start, while the assignments set start first. The order
     * of the assignments has no effect.
     */
    public RequestPart(byte[] data, String name, ArrayList headers, String fileName, int end, int start, int type) {
        this.data = data;
        this.name = name;
        this.headers = headers;
        this.fileName = fileName;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public RequestPart(byte[] data, String name, String fileName) {
        // The short form leaves headers null, sets end and start to -1 and sets type to 0.
        // attachment, firstValue and secondValue stay null in both constructors.
        this(data, name, null, fileName, -1, -1, 0);
    }
}
