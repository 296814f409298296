/*
 * Converts a server response into a FileResponse: only status 200 is parsed, with
 * FileResponse.parser, and any other status throws the error that ErrorFactory builds.
 */
package unnamed;

public final class FileResponseParser extends ResponseHandler {
    @Override // unnamed.ResponseHandler
    public final Object parseResponse(ServerResponse httpResponse) throws ServerException {
        if (httpResponse.statusCode != 200) {
            throw ErrorFactory.createError(httpResponse);
        }
        return (FileResponse) ErrorFactory.parse(FileResponse.parser, httpResponse);
    }
}
