/*
 * Builds a RequestConfig on the shared context, then applies an optional URL, the configurer, the
 * target string and an optional media source, in that order.
 */
package unnamed;

public final class TaskBuilderFactory
{
    public final RequestContext context;
    public final AccountProvider configurer;
    
    public TaskBuilderFactory(final RequestContext context, final AccountProvider configurer) {
        this.context = context;
        this.configurer = configurer;
    }
    
    public final RequestConfig create(final String s, final ParsedUrl parsedUrl, final MediaSource mediaSource) {
        final RequestContext context = this.context;
        final RequestConfig requestConfig = new RequestConfig(context);
        if (parsedUrl != null) {
            requestConfig.url = parsedUrl;
        }
        final AccountProvider configurer = this.configurer;
        // Running here, the configurer sees the URL already set; setTarget always runs after it,
        // and a non-null mediaSource replaces whatever it left in that field.
        if (configurer != null) {
            configurer.configure(requestConfig);
        }
        requestConfig.setTarget(s);
        if (mediaSource != null) {
            requestConfig.mediaSource = mediaSource;
        }
        return requestConfig;
    }
}
