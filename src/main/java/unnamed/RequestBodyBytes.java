/*
 * Request body backed by a byte array, which reports a fixed length and media type and writes its
 * bytes to a sink.
 */
package unnamed;

public final class RequestBodyBytes extends SecondValue {
    public final byte[] content;
    public final int contentLength;
    public final MediaTypeInfo contentType;

    public RequestBodyBytes(MediaTypeInfo contentType, int contentLength, byte[] content) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.content = content;
    }

    @Override // unnamed.SecondValue
    public final long contentLength() {
        return this.contentLength;
    }

    @Override // unnamed.SecondValue
    public final MediaTypeInfo contentType() {
        return this.contentType;
    }

    @Override // unnamed.SecondValue
    public final void writeTo(ByteSink sink) {
        // The stored contentLength, not content.length, goes to the sink, so the two need not
        // match.
        sink.write(this.content, this.contentLength);
    }
}
