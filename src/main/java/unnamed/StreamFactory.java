/*
 * Builds stream generators and parsers from defaults that the static initializer computes once.
 * Each creation path wraps its source or sink in an IOContext through createContext and turns that
 * into a ParserContext through createParserInternal. It then constructs the generator or parser
 * with the factory's feature masks, quote character and symbol table. The seed source and symbol
 * table are transient, so default Java serialization does not write them.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;

public class StreamFactory implements Serializable {

    public static final int DEFAULT_PARSER_FEATURES;
    public static final int DEFAULT_GENERATOR_FEATURES;
    public static final int DEFAULT_FORMAT_FEATURES;
    /**
     * Shared sentinel that createGenerator compares by identity, so a separately created empty
     * SymbolSet would not match it.
     */
    public static final SymbolSet EMPTY_ROOT_SYMBOLS;
    public final transient SeedSource seedHolder;
    public final int parserFeatures;
    public final int generatorFeatures;
    public final int formatFeatures;
    public final SymbolSet rootSymbols;
    public final ObjectCodec objectCodec;
    public final char quoteChar;
    public final EncodingHandler encodingHandler;
    public final StreamHandler streamHandler;
    public final SeparatorProvider separatorProvider;
    public final transient SymbolTable symbolTable;

    public StreamFactory() {
        long initialSeed = System.currentTimeMillis();
        // Folds the 64-bit clock into an odd int. Because '+' binds tighter than '|', a time of
        // 0x0000000100000002 gives 2 + 1 = 3, and 3 | 1 = 3.
        this.seedHolder = new SeedSource((int) initialSeed + (int) (initialSeed >>> 32) | 1);
        this.parserFeatures = StreamFactory.DEFAULT_PARSER_FEATURES;
        this.generatorFeatures = StreamFactory.DEFAULT_GENERATOR_FEATURES;
        this.formatFeatures = StreamFactory.DEFAULT_FORMAT_FEATURES;
        this.rootSymbols = StreamFactory.EMPTY_ROOT_SYMBOLS;
        this.objectCodec = ObjectCodec.d;
        this.quoteChar = '"';
        this.encodingHandler = EncodingHandler.d;
        this.streamHandler = StreamHandler.d;
        this.separatorProvider = SeparatorProvider.d;
        int hashForTable = System.identityHashCode(this);
        this.symbolTable = new SymbolTable(this.encodingHandler, this.parserFeatures, hashForTable);
    }

    public final IOContext createContext(final Object source) {
        return new IOContext(true, source, this.separatorProvider);
    }

    /**
     * Uses DefaultCodec.d unless StringUtils.b accepts mask 4 against parserFeatures; in that case
     * the factory's own objectCodec supplies the allocator.
     */
    public final ParserContext createParserInternal(final IOContext context, final boolean owned) {
        ObjectCodec codec = DefaultCodec.d;
        int mask = 4;
        if (StringUtils.b(mask, this.parserFeatures)) {
            codec = this.objectCodec;
        }
        BufferAllocator allocator = codec.x();
        return new ParserContext(this.encodingHandler, this.streamHandler, this.separatorProvider, allocator, context, owned);
    }

    public final StreamGenerator createGenerator(final ByteArrayOutputStream buffer) {
        IOContext context = createContext(buffer);
        ParserContext parser = createParserInternal(context, false);
        parser.j = 1;
        StreamGenerator generator = new StreamGenerator(parser, this.formatFeatures, buffer, this.quoteChar);
        // The root symbols are copied only when they are not the shared empty sentinel.
        if (this.rootSymbols != StreamFactory.EMPTY_ROOT_SYMBOLS) {
            SymbolSet canonical = this.rootSymbols;
            generator.q = canonical;
        }
        return generator;
    }

    public final StreamParseResult createParser(final InputStream stream) throws IOException {
        IOContext context = createContext(stream);
        ParserContext owned = createParserInternal(context, false);
        try {
            return new StreamParserImpl(owned, stream).a(this.generatorFeatures, this.seedHolder, this.symbolTable, this.parserFeatures);
        } catch (final IOException | RuntimeException failure) {
            if (owned.k) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                    failure.addSuppressed(ignored);
                }
            }
            owned.close();
            throw failure;
        }
    }

    public final StringParser createParserFromString(final String source) {
        int length = source.length();
        SymbolTable mappingTable = this.symbolTable;
        // Input of at most 32768 characters is copied into one buffer taken from the context;
        // 32769 characters go through a StringReader instead.
        if (length <= 32768) {
            IOContext context = createContext(source);
            ParserContext owned = createParserInternal(context, true);
            // If the buffer slot is already filled, the error is reported and null is returned
            // instead of a parser.
            if (owned.s != null) {
                ErrorReporter.a("Trying to call same allocXxx() method second time");
                return null;
            }
            char[] chunk = owned.l.a(0, length);
            owned.s = chunk;
            source.getChars(0, length, chunk, 0);
            EncodingHandler enc = this.encodingHandler;
            enc.getClass();
            int features = this.generatorFeatures;
            return new StringParser(owned, features, mappingTable.c(), chunk, length);
        }
        StringReader reader = new StringReader(source);
        IOContext context = createContext(reader);
        ParserContext parser = createParserInternal(context, false);
        int features = this.generatorFeatures;
        return new StringParser(parser, features, reader, mappingTable.c());
    }

    static {
        int flags = 0;
        // Each entry contributes StringUtils.d of itself, and a zero entry aborts class
        // initialization with a NullPointerException.
        for (final int ordinal : MessageFormatter.E(5)) {
            if (ordinal == 0) {
                throw null;
            }
            flags |= StringUtils.d(ordinal);
        }
        DEFAULT_PARSER_FEATURES = flags;
        StreamEvent[] events = StreamEvent.values();
        int generatorFlags = 0;
        // Only enabled constants contribute: with masks 1, 2 and 4 and only 1 and 4 enabled, the
        // result is 5. Theme flags below are built the same way.
        for (final StreamEvent event : events) {
            if (event.enabled) {
                generatorFlags |= event.mask;
            }
        }
        DEFAULT_GENERATOR_FEATURES = generatorFlags;
        Theme[] themes = Theme.values();
        int formatFlags = 0;
        for (final Theme theme : themes) {
            if (theme.enabled) {
                formatFlags |= theme.mask;
            }
        }
        DEFAULT_FORMAT_FEATURES = formatFlags;
        EMPTY_ROOT_SYMBOLS = new SymbolSet();
    }
}
