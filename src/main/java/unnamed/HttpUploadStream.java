/*
 * Sends a request body over an HttpURLConnection and then turns the reply into an HttpResponse.
 * The constructor enables output, wraps the connection's output stream in an OutputSink and
 * connects. Callers write the body through openOutputStream and then call finishResponse once.
 * Both finishResponse and closeConnection clear the connection field, so any later finishResponse
 * reports an error and returns null.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public final class HttpUploadStream extends LogHelper
{

    public HttpURLConnection connection;
    public final OutputSink output;

    public HttpUploadStream(final UploadSession session, final HttpURLConnection connection) throws IOException
    {
        this.connection=connection;
        // Output must be enabled before getOutputStream, which otherwise throws.
        connection.setDoOutput(true);

        OutputStream outputStream = connection.getOutputStream();
        OutputSink sink = new OutputSink();
        sink.stream = outputStream;
        this.output = sink;

        // getOutputStream has already opened the connection, and connect on an open connection is
        // ignored.
        connection.connect();
    }

    @Override
    public final void onStart()
    {

    }

    @Override
    public final void closeConnection()
    {
        HttpURLConnection conn = this.connection;
        if (conn == null)
            return;
        if (conn.getDoOutput())
        {
            try
            {
				Closeable ost=connection.getOutputStream();
				if(ost!=null)ost.close();
            }
            catch (IOException unused)
            {
            }
        }
        connection=null;
    }

    @Override
    public final HttpResponse finishResponse() throws IOException
    {
        HttpURLConnection conn = connection;
        if (conn != null)
        {
            try
            {
                int responseCode = conn.getResponseCode();
                // A 200 reply reads the normal stream; a 404, or -1 when no valid status line
                // arrived, reads the error stream.
                InputStream inputStream = (responseCode < 400 && responseCode != -1)
                        ? conn.getInputStream()
                        : conn.getErrorStream();
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                return new HttpResponse(responseCode, inputStream, headerFields);
            }
            finally
            {
                // Cleared even when reading the reply throws, so the uploader counts as closed
                // either way.
                connection = null;
            }
        }
        ErrorReporter.report("Can't finish().  Uploader already closed.");
        return null;
    }

    @Override
    public final OutputStream openOutputStream()
    {
        return output;
    }
}
