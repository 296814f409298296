/*
 * Builds in-memory request bodies from strings and also acts as a TypeFilter that accepts only
 * type 3. createStringBody encodes with UTF-8 unless the content type declares its own charset.
 */
package unnamed;

import java.nio.charset.Charset;

public class StringBody implements TypeFilter {

    public static final StringBody DEFAULT_INSTANCE = new StringBody();
    public static final StringBody SECOND_INSTANCE = new StringBody();

    public static RequestBodyBytes createStringBody(String content, ContentType contentType) {
        Charset charset = TextCharsets.UTF_8;
        // With no content type, the body is encoded as UTF-8 and has no content type.
        if (contentType != null) {
            Charset declared = ContentType.charsetOf(contentType);
            // With no declared charset, "; charset=utf-8" is appended and the result reparsed, so
            // text/plain becomes text/plain; charset=utf-8. If parsing fails, the body has no
            // content type but is still UTF-8.
            if (declared == null) {
                String withCharset = contentType + "; charset=utf-8";
                try {
                    contentType = ContentTypeParser.parse(withCharset);
                } catch (IllegalArgumentException e) {
                    contentType = null;
                }
            } else {
                charset = declared;
            }
        }

        byte[] bytes = content.getBytes(charset);
        int length = bytes.length;
        ByteChecks.checkOffsetAndCount(bytes.length, 0L, length);
        return new RequestBodyBytes(contentType, length, bytes);
    }

    @Override
    public boolean supports(int type) {
        return type == 3;
    }

    public boolean isSpecialBody() {
        // True only for an instance of the MarkerEdge subclass.
        return this instanceof MarkerEdge;
    }

    public void applyOffset(float x, float y, float width, ShapePathBuilder outOffset) {
        // Only x is used: the line always ends at (x, 0), whatever y and width are.
        outOffset.lineTo(x, 0.0F);
    }
}
