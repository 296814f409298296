/*
 * Request value built from a RequestBuilder, holding url, method, headers, body and tags.
 * newBuilder hands these back to a fresh builder, tag looks a tag up by class, and toString prints
 * the request with sensitive header values masked. Nothing here assigns cacheControl, the only
 * non-final field.
 */
package unnamed;

import java.util.Iterator;

public final class HttpRequest2 {
   public final TagMap tags;
   public final RequestUrl url;
   public final String method;
   public final HeaderList headers;
   public final RequestPayload body;
   public CacheSettings cacheControl;

   public HttpRequest2(RequestBuilder builder) {
      RequestUrl url = (RequestUrl)builder.url;
      // url is the only builder field checked. Without it, ErrorReporter.fail runs and, if that
      // returns, throw null raises a NullPointerException.
      if (url != null) {
         this.url = url;
         this.method = builder.method;
         this.headers = MiscHelpers.buildHeaders((HeadersBuilder)builder.headersBuilder);
         this.body = (RequestPayload)builder.body;
         this.tags = (TagMap)builder.tags;
      } else {
         ErrorReporter.fail("url == null");
         throw null;
      }
   }

   /**
    * headers go through MiscHelpers.toHeaderBuilder, while url, method, body and tags are assigned
    * as they are; cacheControl is not carried over.
    */
   public final RequestBuilder newBuilder() {
      RequestBuilder builder = new RequestBuilder(0);
      builder.url = this.url;
      builder.method = this.method;
      builder.body = this.body;
      builder.tags = this.tags;
      builder.headersBuilder = MiscHelpers.toHeaderBuilder(this.headers);
      return builder;
   }

   public final Object tag(Class type) {
      ClassHandle handle = ClassHandles.of(type);
      Class javaClass = handle.getJClass();
      // Class.cast lets a null tag through but throws ClassCastException if the stored tag is of
      // another type.
      return javaClass.cast(this.tags.getTag(handle));
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(32);
      builder.append("Request{method=");
      builder.append(this.method);
      builder.append(", url=");
      builder.append(this.url);
      HeaderList headers = this.headers;
      if (headers.size() != 0) {
         builder.append(", headers=[");
         Iterator iterator = headers.iterator();

         for(int index = 0; ((HeaderIterator)iterator).hasNext(); ++index) {
            Object next = ((HeaderIterator)iterator).next();
            // A negative index can arise only after the counter overflows.
            if (index < 0) {
               ListUtils.throwIndexOverflow();
               throw null;
            }

            ValuePair header = (ValuePair)next;
            String name = (String)header.first;
            String value = (String)header.second;
            if (index > 0) {
               builder.append(", ");
            }

            builder.append(name);
            builder.append(':');
            // For headers that HeaderUtils reports as sensitive, two full-block characters replace
            // the value; the name is still printed.
            if (HeaderUtils.isSensitiveHeader(name)) {
               value = "\u2588\u2588";
            }

            builder.append(value);
         }

         builder.append(']');
      }

      EmptyTags emptyTags = EmptyTags.INSTANCE;
      TagMap tags = this.tags;
      // Tags are printed only when they differ from EmptyTags.INSTANCE.
      if (!InsetsControllerImpl2.areEqual(tags, emptyTags)) {
         builder.append(", tags=");
         builder.append(tags);
      }

      builder.append('}');
      return builder.toString();
   }
}
