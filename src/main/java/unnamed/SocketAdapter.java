/*
 * Three socket operations behind one interface: obtaining the output stream, closing, and setting
 * the timeout.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

public interface SocketAdapter {
   OutputStream getOutputStream() throws IOException;

   void close() throws IOException;

   void setSoTimeout(int timeout) throws SocketException;
}
