/*
 * Turns an HTTP response into a result: status 200 is deserialized as a ResponseBody, and any
 * other status is deserialized as an OAuthError and thrown inside an ApiException.
 */
package unnamed;

public final class ErrorResponseParser extends AtomicHelper {
    @Override
    public final Object parseResponse(HttpResponse httpResponse) throws ResponseReadException, ServiceException, ApiException {
        if (httpResponse.statusCode != 200) {
            ErrorFactory.getHeader(httpResponse, "X-Dropbox-Request-Id");
            throw new ApiException((OAuthError) ErrorFactory.deserialize(OAuthError.axiomDefaultInstance, httpResponse));
        }
        return (ResponseBody) ErrorFactory.deserialize(ResponseBody.serializer, httpResponse);
    }
}
