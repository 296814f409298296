/*
 * Packages an HTTP request and its client as a Callable. call passes both to
 * UrlConnectionHttpClient.a and returns that result, and a ClientException propagates to whoever
 * runs the Callable.
 */
package unnamed;

import com.microsoft.identity.common.java.exception.ClientException;
import com.microsoft.identity.common.java.net.HttpRequest;
import com.microsoft.identity.common.java.net.UrlConnectionHttpClient;

import java.util.concurrent.Callable;

public final class HttpRequestCaller implements Callable {
    public final UrlConnectionHttpClient client;
    public final HttpRequest request;

    public HttpRequestCaller(UrlConnectionHttpClient urlConnectionHttpClient, HttpRequest httpRequest) {
        this.client = urlConnectionHttpClient;
        this.request = httpRequest;
    }

    @Override
    public final Object call() throws ClientException {
        return UrlConnectionHttpClient.a(this.client, this.request);
    }
}
