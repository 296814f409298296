/*
 * Parses a URL into scheme, host, port, decoded path segments, fragment and user info, storing
 * query parameters in the inherited parameter map. toUrlString rebuilds an encoded URL from these
 * parts, and equals, hashCode and toString all rely on it. A port of -1 means none, and null
 * pathSegments means an empty path.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ParsedUrl extends ParameterMap {

   /**
    * Used in toUrlString to encode the fragment.
    */
   public static final PercentEncoder QUERY_ENCODER = new PercentEncoder("=&-_.!~*'()@:$,;/?:", false);

   public final String scheme;
   public final String host;
   /**
    * -1 comes from URL.getPort when no port is given; toUrlString then leaves the port out.
    */
   public int port = -1;
   public ArrayList pathSegments;
   public final String fragment;
   public final String userInfo;

   public ParsedUrl(URL url) {
      super();

      String scheme = url.getProtocol();
      String host = url.getHost();
      int port = url.getPort();
      String path = url.getPath();
      String fragment = url.getRef();
      String queryString = url.getQuery();
      String userInfo = url.getUserInfo();

      // Locale.US keeps locale-specific case rules, such as the Turkish dotless i, from changing
      // the scheme.
      this.scheme = scheme.toLowerCase(Locale.US);
      this.host = host;
      this.port = port;
      ArrayList segments = null;
      // An empty or missing path leaves pathSegments null rather than an empty list.
      if (path != null && path.length() != 0) {
         segments = new ArrayList();
         boolean nextSlash = true;

         // Splits on '/' (char 47); "/a/b" gives "", "a", "b", and a trailing slash adds an empty
         // last segment.
         for(int idx = 0; nextSlash; ) {
            int slash = path.indexOf(47, idx);
            nextSlash = slash != -1;
            String segment = nextSlash ? path.substring(idx, slash) : path.substring(idx);

            try {
               PercentEncoder defaultEncoder = UrlCodecs.defaultEncoder;
               // URLDecoder would turn '+' into a space, so it is escaped first; "a+b" stays "a+b"
               // while "a%20b" becomes "a b".
               String escapedSegment = segment.replace("+", "%2B");
               String charsetName = StandardCharsets.UTF_8.name();
               segment = URLDecoder.decode(escapedSegment, charsetName);
            } catch (UnsupportedEncodingException exception) {
               ErrorLogger.log(exception);
               // On failure no partial segment list is kept; the path is treated as absent.
               segments = null;
               break;
            }
            segments.add(segment);
            idx = slash + 1;
         }
      }

      this.pathSegments = segments;
      this.fragment = fragment != null ? UrlCodecs.decode(fragment) : null;
      if (queryString != null) {
         try {
            QueryParser.parse(new StringReader(queryString), this, true);
         } catch (IOException exception) {
            ExceptionReporter.report(exception);
            ErrorLogger.log(exception);
            throw null;
         }
      }

      this.userInfo = userInfo != null ? UrlCodecs.decode(userInfo) : null;
   }

   public ParsedUrl(String url) throws MalformedURLException {
      this(toUrl(url));
   }

   private static URL toUrl(String url) throws MalformedURLException {
      try {
         return new URL(url);
      } catch (MalformedURLException exception) {
         ErrorHandler.handle(exception);
         throw null;
      }
   }

   /**
    * Entries with a null value are skipped. A Collection value yields one pair per element under
    * the same key. isFirst is carried across all entries so only the first pair gets '?':
    * {a=[1,2], b=x} gives "?a=1&a=2&b=x" when encoding leaves these characters unchanged.
    */
   public static void appendQueryParams(Set parameters, StringBuilder sb) {
      boolean isFirst = true;

      for(Object o : parameters) {
         Map.Entry entry = (Map.Entry) o;

         Object value = entry.getValue();
         if (value != null) {
            String key = (String) entry.getKey();
            key = UrlCodecs.queryEncoder.encode(key);
            if (value instanceof Collection) {
               Iterator iterator = ((Collection) value).iterator();

               while(iterator.hasNext()) {
                  value = iterator.next();
                  isFirst = appendQueryParam(isFirst, sb, key, value);
               }
            } else {
               isFirst = appendQueryParam(isFirst, sb, key, value);
            }
         }
      }
   }

   /**
    * Returns the updated flag for the next call. A value whose encoded form is empty writes the
    * key alone without '=', so key "k" with "" gives "?k".
    */
   public static boolean appendQueryParam(boolean isFirst, StringBuilder sb, String key, Object value) {
      boolean isFirst2 = isFirst;
      if (isFirst) {
         sb.append('?');
         isFirst2 = false;
      } else {
         sb.append('&');
      }

      sb.append(key);
      String parameterValue = value.toString();
      parameterValue = UrlCodecs.queryEncoder.encode(parameterValue);
      if (parameterValue.length() != 0) {
         sb.append('=');
         sb.append(parameterValue);
      }

      return isFirst2;
   }

   /**
    * Needs non-null pathSegments; toUrlString checks before calling. Segments are joined with '/',
    * and empty ones add nothing, so ["", "a"] gives "/a".
    */
   public final void appendPath(StringBuilder sb) {
      int count = this.pathSegments.size();

      for(int i = 0; i < count; ++i) {
         String segment = (String) this.pathSegments.get(i);
         if (i != 0) {
            sb.append('/');
         }

         if (segment.length() != 0) {
            String encodedSegment = UrlCodecs.pathEncoder.encode(segment);
            sb.append(encodedSegment);
         }
      }
   }

   public final String toUrlString() {
      StringBuilder queryString = new StringBuilder();
      // The scheme must be set; requireNonNull throws otherwise.
      StringBuilder base = new StringBuilder(Objects.requireNonNull(this.scheme));
      base.append("://");
      String userInfo = this.userInfo;
      if (userInfo != null) {
         String encodedUserInfo = UrlCodecs.userInfoEncoder.encode(userInfo);
         base.append(encodedUserInfo);
         base.append('@');
      }

      String host = this.host;
      // throws when the host is missing
      host.getClass();
      base.append(host);
      int port = this.port;
      if (port != -1) {
         base.append(':');
         base.append(port);
      }

      // queryString collects the whole result: this base first, then sb's path, query and
      // fragment.
      queryString.append(base.toString());
      StringBuilder sb = new StringBuilder();
      if (this.pathSegments != null) {
         this.appendPath(sb);
      }

      // The query comes from the inherited map's entries, so parameters set after parsing are
      // included.
      appendQueryParams(this.entrySet(), sb);
      String fragment = this.fragment;
      if (fragment != null) {
         sb.append('#');
         String encodedFragment = QUERY_ENCODER.encode(fragment);
         sb.append(encodedFragment);
      }

      queryString.append(sb.toString());
      return queryString.toString();
   }

   @Override
   public final ParsedUrl clone() {
      ParsedUrl copy = (ParsedUrl) super.clone();
      ArrayList segments = this.pathSegments;
      if (segments != null) {
         // Gives the copy its own segment list, so adding or removing segments in one leaves the
         // other's path unchanged.
         copy.pathSegments = new ArrayList(segments);
      }

      return copy;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (super.equals(other)) {
         if (other instanceof ParsedUrl) {
            ParsedUrl otherUrl = (ParsedUrl) other;
            // Equal only when parent equality holds and both rebuilt URL strings match.
            return this.toUrlString().equals(otherUrl.toUrlString());
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Built from the same string as equals, so equal objects get equal hashes.
      return this.toUrlString().hashCode();
   }

   @Override
   public final ParameterMap set(String key, Object value) {
      // Returns this so calls can be chained.
      super.set(key, value);
      return this;
   }

   @Override
   public final String toString() {
      return this.toUrlString();
   }
}
