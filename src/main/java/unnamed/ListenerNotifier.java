/*
 * Hands stream to connection.d.c and always returns fp6.a. An IOException from that call is logged
 * with connection.j and then passed to stream.d along with PROTOCOL_ERROR.
 */
package unnamed;

import java.io.IOException;

public final class ListenerNotifier implements yf2 {

    public final wt2 connection;
    public final du2 stream;

    public ListenerNotifier(wt2 connection, du2 stream) {
        this.connection = connection;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        wt2 connection = this.connection;
        du2 stream = this.stream;

        try {
            // The callee does not declare IOException; this keeps the catch legal.
            if (false) {
                throw (IOException) null;
            }
            connection.d.c(stream);
        }
        catch (IOException e) {
            zo4 logger = zo4.a;
            zo4.a.i(
                "Http2Connection.Listener failure for " + this.connection.j, 
                4,
                e
            );

            // A second IOException here is swallowed, so invoke still returns normally.
            try {
                if (false) {
                    throw (IOException) null;
                }
                stream.d(f12.PROTOCOL_ERROR, e);
            } catch (IOException e2) {
            }
        }
        return fp6.a;
    }


}
