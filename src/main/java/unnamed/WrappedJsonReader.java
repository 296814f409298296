/*
 * Parses JSON from a stream into a requested class, first moving past outer wrapper keys when any
 * are configured. The converter and the wrapper key set come from the options given at
 * construction.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;

public final class WrappedJsonReader implements StreamParser {
    public final BaseEntry converter;
    public final HashSet wrapperKeys;

    public WrappedJsonReader(ReaderOptions options) {
        this.converter = (BaseEntry) options.converter;
        // The keys are copied into a new set, so later changes to the options' collection do not
        // affect this reader.
        this.wrapperKeys = new HashSet((Collection) options.wrapperKeys);
    }

    @Override // unnamed.StreamParser
    public final Object fromStream(InputStream inputStream, Charset charset, Class cls) {
        JsonStreamParser parser;
        BaseEntry baseEntry = this.converter;
        // A null charset means the stream is decoded as UTF-8.
        if (charset == null) {
            parser = new JsonStreamParser((DefaultStatusNode) baseEntry, new JsonTextReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)));
        } else {
            parser = new JsonStreamParser((DefaultStatusNode) baseEntry, new JsonTextReader(new InputStreamReader(inputStream, charset)));
        }
        HashSet hashSet = this.wrapperKeys;
        // With wrapper keys set, the parser must reach one of them and not be at an object end;
        // otherwise checkArgument fails with a message listing the keys, and the parser is closed
        // before the error propagates.
        if (!hashSet.isEmpty()) {
            try {
                ArgumentChecks.checkArgument(parser.skipToKey(hashSet) != null && parser.currentToken != ReaderToken.END_OBJECT, "wrapper key(s) not found: %s", hashSet);
            } catch (Throwable th) {
                parser.close();
                throw th;
            }
        }
        return parser.parse(cls, true);
    }
}
