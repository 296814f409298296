package unnamed;

import java.util.Objects;

/**
 * The factory class for multipart/form-data serialization writers.
 */
public final class MultipartFormDataFactory implements WriterFactory {
    /**
     * Gets the content type handled by the factory.
     * @return the content type handled by the factory
     */
    @Override
    public final String getContentType() {
        return "multipart/form-data";
    }

    /**
     * Creates a new writer instance corresponding to the provided content type.
     * @param contentType the content type to create a writer for
     * @return a writer instance
     */
    @Override
    public final JsonWriter2 createParser(String contentType) {
        Objects.requireNonNull(contentType, "parameter contentType cannot be null");
        if (contentType.isEmpty()) {
            Checks2.fail("contentType cannot be empty");
        }
        else {
            // Exact, case-sensitive match only; a value carrying parameters such as a boundary is
            // rejected.
            if (contentType.equals("multipart/form-data")) {
                return new MultipartSerializationWriter();
            }
            else {
                EnumValueParser.throwIllegalArgument("expected a multipart/form-data content type");
            }
        }
        // Reached only if the failure helpers above return instead of throwing.
        return null;
    }
}
