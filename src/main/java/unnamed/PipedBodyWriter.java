/*
 * A request body whose bytes come from a pipe. writeTo copies the pipe's input into the sink
 * through an OutputBuffer, flushes, then closes the pipe. A length of -1 marks the size as
 * unknown, and no content type is declared.
 */
package unnamed;

import java.io.Closeable;
import java.io.PipedInputStream;

public final class PipedBodyWriter extends BodyWriterBase implements Closeable {
	public final PipedStream pipe = new PipedStream();

	@Override
	public final long getContentLength() {
		return -1L;
	}

	@Override
	public final void close() {
		this.pipe.close();
	}

	@Override
	public final MediaType getContentType() {
		return null;
	}

	@Override
	public final void writeTo(OutputSink sink) {
		ForwardingDispatcher forwardingDispatcher = new ForwardingDispatcher(sink);
		OutputBuffer outputBuffer = new OutputBuffer(forwardingDispatcher);
		PipedInputStream inputStream = this.pipe.input;
		StreamCopier streamCopier = new StreamCopier(inputStream, new Timeout());
		outputBuffer.writeAll(streamCopier);
		outputBuffer.flush();
		this.close();
	}
}
