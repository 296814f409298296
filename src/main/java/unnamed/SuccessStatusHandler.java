package unnamed;

public final class SuccessStatusHandler extends AtomicHelper {
    // Anything but HTTP 200 is turned into an error; a successful response yields no value.
    @Override
    public final Object handleResponse(HttpResponse httpResponse) throws ResponseException {
        // Other 2xx codes such as 201 or 204 also throw; only exactly 200 passes.
        if (httpResponse.statusCode != 200) {
            throw ErrorFactory.createException(httpResponse);
        }
        return null;
    }
}
