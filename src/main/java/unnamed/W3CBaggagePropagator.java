/*
 * Moves baggage entries between a context and a string-keyed carrier under the single header name
 * baggage. inject reads the BaggageData stored under ContextKeys.BAGGAGE_KEY, has
 * BaggageEntryWriter append every entry to one builder and sets the header through the
 * CarrierSetter. extract reads the header through the CarrierGetter, enforces size and count
 * limits and runs parseHeader's character-by-character state machine. It then stores the collected
 * items as a new BaggageMap in the context. percentEncode is a standalone UTF-8 percent-encoder
 * that uses the encoder's safe-octet and hex-digit tables.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Reads and writes baggage entries through the W3C "baggage" header.
 */
public final class W3CBaggagePropagator implements ContextPropagator {

  private static final String FIELD = "baggage";
  public static final List<String> baggageKeys = Collections.singletonList(FIELD);
  public static final W3CBaggagePropagator INSTANCE = new W3CBaggagePropagator();
  public static final LowLevelEncoder encoder = new LowLevelEncoder();
  public static final Logger LOGGER = Logger.getLogger(W3CBaggagePropagator.class.getName());

  /**
   * Writes the baggage stored in the context into the carrier, unless it is empty.
   */
  @Override
  public final void inject(ValueStore inContext, HashMap carrier, CarrierSetter carrierSet) {
    BaggageData baggage = (BaggageData) inContext.get(ContextKeys.BAGGAGE_KEY);
    if (baggage == null) {
      baggage = BaggageMap.EMPTY;
    }
    if (baggage.isEmpty()) {
      return;
    }

    StringBuilder builder = new StringBuilder();
    // A one-element array lets BaggageEntryWriter keep a mutable index that lasts across its
    // forEach callbacks.
    final int[] entriesIdx = {0};
    baggage.forEach(new BaggageEntryWriter(entriesIdx, builder));

    String result;
    if (builder.length() == 0) {
      result = "";
    } else {
      // Drops the builder's last character before the text becomes the header value; an empty
      // builder skips this, so setLength is never given -1.
      builder.setLength(builder.length() - 1);
      result = builder.toString();
    }
    if (result.isEmpty()) {
      return;
    }
    carrierSet.set(carrier, FIELD, result);
  }

  @Override
  public Collection<String> fields() {
    return baggageKeys;
  }

  @Override
  public final ValueStore extract(ValueStore context, HashMap carrier, CarrierGetter carrierGet) {
    if (context == null) {
      return ValueStore.ROOT;
    }

    String header = carrierGet.get(FIELD, carrier);
    Iterator baggageHeaders;
    // At most one header value is read, so the loop below runs once or not at all.
    if (header == null) {
      baggageHeaders = Collections.emptyIterator();
    } else {
      baggageHeaders = Collections.singleton(header).iterator();
    }
    if (baggageHeaders == null) {
      return context;
    }

    BaggageMap emptyBaggage = BaggageMap.EMPTY;

    int roughByteCount = 0;
    KeyValueBuilder itemsBuilder = new KeyValueBuilder(1);

    boolean anyParsed = false;

    int itemCount = 0;
    while (baggageHeaders.hasNext()) {
      String headerValue = (String) baggageHeaders.next();
      if (headerValue.isEmpty()) {
        continue;
      }

      // The length counts UTF-16 chars, not bytes, and is checked after it is added, so a header
      // longer than 8192 chars is dropped whole rather than parsed in part.
      roughByteCount += headerValue.length();

      // 64 caps the number of entries; parseHeader gets the remaining allowance, 64 minus
      // itemCount, so the cap holds across headers.
      if (roughByteCount > 8192 ||
        itemCount >= 64) {
        LOGGER.fine("Baggage header exceeded W3C limits, dropping remaining entries");
        break;
      }

      // A RuntimeException abandons this header, and anyParsed stays false unless an earlier
      // header succeeded, so the context is returned unchanged.
      try {
        itemCount += parseHeader(headerValue, itemsBuilder, 64 - itemCount);
        anyParsed = true;
      } catch (RuntimeException e) {
        continue;
      }
    }

    // Entries are stored only after a parse has finished: a BaggageMap built from the collected
    // items with natural ordering is passed to storeInContext along with the given context.
    if (anyParsed) {
      Object[] items = itemsBuilder.items
          .toArray();

      context = new BaggageMap(
        items, Comparator.naturalOrder())
        .storeInContext(context);
    }

    return context;
  }

  /**
   * Parses one baggage header into {@code itemsBuilder}, reading at most {@code limit} entries.
   *
   * @param baggageHeaderAtChar the string of the baggage header
   * @return the number of entries read
   */
  public static int parseHeader(
    String baggageHeaderAtChar, KeyValueBuilder itemsBuilder, int limit) {
    KeyValueHeaderReader targetReader = new KeyValueHeaderReader(baggageHeaderAtChar, limit);

    final String header = targetReader.header;
    final int charsLen = header.length();
    int i = 0;
    WordPosition keyRules;
    WordPosition valRules;

    while (true) {
      keyRules = targetReader.keyParser;
      valRules = targetReader.valueParser;
      if (i >= charsLen || targetReader.count >= targetReader.limit) {
        break;
      }
      char charAt = header.charAt(i);

      if (targetReader.skipToNext) {
        // an invalid entry is skipped up to the next ','
        if (',' == charAt) {
          // reset(i + 1) starts the next entry just after the comma, so one bad entry does not
          // spoil the rest of the header.
          targetReader.reset(i + 1);
        }
      } else {
        int state = targetReader.state;
        switch (charAt) {
          case ',': // end of entry
            switch (Ordinals.ordinal(state)) {
              case 1:
                valRules.tryTerminating(header, i);
                break;
              case 2:
                targetReader.metadata = header.substring(targetReader.markIndex, i).trim();
                break;
            }

            // Every comma outside skip mode hands the current key, value and metadata to addEntry
            // and then starts a fresh entry at i + 1.
            targetReader.addEntry(itemsBuilder,
              keyRules.value,
              valRules.value,
              targetReader.metadata);

            targetReader.reset(i + 1);
            break;
          case '=': // end of key
            // Only an '=' met while reading the key ends it, and a key the parser rejects turns on
            // skip mode for the whole entry. For "a=1,b=2" the '=' at index 1 ends key a, sets
            // state 2 and sets markIndex to 2.
            if (state == 1) {
              if (keyRules.tryTerminating(header, i)) {
                targetReader.state = 2;
                targetReader.markIndex = i + 1;
              } else {
                targetReader.skipToNext = true;
              }
            } else if (state == 2) {
              targetReader.skipToNext = !valRules.tryNextChar(charAt, i);
            }
            break;
          case ';': // end of value, start of metadata
            // ';' acts only while a value is being read: it ends the value, moves to state 3 and
            // marks where the metadata text starts. In any other state it is dropped without
            // reaching a parser.
            if (state == 2) {
              targetReader.skipToNext = !valRules.tryTerminating(header, i);
              targetReader.state = 3;
              targetReader.markIndex = i + 1;
            }
            break;
          default:
            // Other characters go to the key or value parser chosen by the state's ordinal, and a
            // rejected character turns on skip mode. Other states ignore them.
            switch (Ordinals.ordinal(state)) {
              case 0:
                targetReader.skipToNext = !keyRules.tryNextChar(charAt, i);
                break;
              case 1:
                targetReader.skipToNext = !valRules.tryNextChar(charAt, i);
                break;
            }
        }
      }
      i++;
    }

    // Input that ends without a trailing comma leaves one open entry, which is added here. The
    // first branch checks skipToNext before adding, while the second adds the trimmed tail as
    // metadata.
    switch (Ordinals.ordinal(targetReader.state)) {
      case 1:
        if (!targetReader.skipToNext) {
          valRules.tryTerminating(header, header.length());

          targetReader.addEntry(itemsBuilder,
            keyRules.value,
            valRules.value,
            null);
        }
        break;
      case 2:
        String valAtEnd = header.substring(targetReader.markIndex).trim();
        targetReader.addEntry(itemsBuilder,
          keyRules.value,
          valRules.value,
          valAtEnd);
        break;
    }

    return targetReader.count;
  }

  /**
   * Percent-encodes every character that is not a safe octet, using the UTF-8 bytes of the code point.
   */
  public static String percentEncode(String target) {
    // When every char is a safe octet the scan never finds a char to encode, so the same string
    // instance is returned.
    String result = target;
    int length = target.length();
    int index = 0;
    while (index < length) {
      char first = target.charAt(index);
      boolean[] safeOctets = LowLevelEncoder.safeOctets;
      if (first < safeOctets.length && safeOctets[first]) {
        index++;
        continue;
      }
      int end = target.length();
      // A per-thread buffer of at least 1024 chars is reused across calls; a buffer grown below
      // stays local to this call and is not put back.
      ThreadLocal bufferCache = BufferCache.chars;
      char[] dest = (char[]) bufferCache.get();
      if (dest == null || dest.length < 1024) {
        dest = new char[1024];
        bufferCache.set(dest);
      }
      // unescapedStart marks the first input char not yet copied, and a run of safe chars is
      // copied in bulk only when an escape or the end is reached.
      int unescapedStart = 0;
      int destIndex = 0;
      while (index < end) {
        if (index < end) {
          int nextIndex = index + 1;
          int codePoint = target.charAt(index);
          // 55296 to 57343 is the surrogate range; a value above 56319 is a low surrogate, which
          // may not come first.
          if (codePoint >= 55296 && codePoint <= 57343) {
            if (codePoint > 56319) {
              throw new IllegalArgumentException("Unexpected low surrogate character '" + (char) codePoint
                  + "' with value " + codePoint + " at index " + index + " in '" + target + "'");
            }
            if (nextIndex == end) {
              // A high surrogate at the very end becomes a negative code point, which skips
              // encoding and reaches the trailing-surrogate error below.
              codePoint = -codePoint;
            } else {
              char low = target.charAt(nextIndex);
              if (!Character.isLowSurrogate(low)) {
                throw new IllegalArgumentException("Expected low surrogate but got char '" + low
                    + "' with value " + (int) low + " at index " + nextIndex + " in '" + target + "'");
              }
              codePoint = Character.toCodePoint((char) codePoint, low);
            }
          }
          if (codePoint >= 0) {
            char[] hexDigits = LowLevelEncoder.hexDigits;
            char[] escaped;
            if (codePoint < safeOctets.length && safeOctets[codePoint]) {
              escaped = null;
            } else if (codePoint <= 127) {
              escaped = new char[3];
              escaped[0] = '%';
              escaped[2] = hexDigits[codePoint & 0xf];
              escaped[1] = hexDigits[codePoint >>> 4];
            } else if (codePoint <= 2047) {
              escaped = new char[6];
              escaped[0] = '%';
              escaped[3] = '%';
              escaped[5] = hexDigits[codePoint & 0xf];
              escaped[4] = hexDigits[codePoint >>> 4 & 3 | 8];
              escaped[2] = hexDigits[codePoint >>> 6 & 0xf];
              escaped[1] = hexDigits[0xc | codePoint >>> 10];
            } else if (codePoint <= 65535) {
              escaped = new char[9];
              escaped[0] = '%';
              escaped[1] = 'E';
              escaped[3] = '%';
              escaped[6] = '%';
              escaped[8] = hexDigits[codePoint & 0xf];
              escaped[7] = hexDigits[codePoint >>> 4 & 3 | 8];
              escaped[5] = hexDigits[codePoint >>> 6 & 0xf];
              escaped[4] = hexDigits[codePoint >>> 10 & 3 | 8];
              escaped[2] = hexDigits[codePoint >>> 12];
            } else {
              if (codePoint > 1114111) {
                Checks.invalidArgument(StringUtil.concat("Invalid unicode character value ", codePoint));
                return null;
              }
              escaped = new char[12];
              escaped[0] = '%';
              escaped[1] = 'F';
              escaped[3] = '%';
              escaped[6] = '%';
              escaped[9] = '%';
              escaped[11] = hexDigits[codePoint & 0xf];
              escaped[10] = hexDigits[codePoint >>> 4 & 3 | 8];
              escaped[8] = hexDigits[codePoint >>> 6 & 0xf];
              escaped[7] = hexDigits[codePoint >>> 10 & 3 | 8];
              escaped[5] = hexDigits[codePoint >>> 12 & 0xf];
              escaped[4] = hexDigits[codePoint >>> 16 & 3 | 8];
              escaped[2] = hexDigits[codePoint >>> 18 & 7];
            }
            int nextUnescaped = (Character.isSupplementaryCodePoint(codePoint) ? 2 : 1) + index;
            if (escaped != null) {
              int charsSkipped = index - unescapedStart;
              // sizeNeeded is where the escape will start once the pending safe run is copied, and
              // required is where it will end.
              int sizeNeeded = destIndex + charsSkipped;
              int required = escaped.length + sizeNeeded;
              if (dest.length < required) {
                // Growth leaves room for the rest of the input unescaped plus 32 spare chars; a
                // negative size means int overflow.
                int newSize = end - index + required + 32;
                if (newSize < 0) {
                  ErrorLogger.fail("Cannot increase internal buffer any further");
                  return null;
                }
                char[] grown = new char[newSize];
                if (destIndex > 0) {
                  System.arraycopy(dest, 0, grown, 0, destIndex);
                }
                dest = grown;
              }
              if (charsSkipped > 0) {
                target.getChars(unescapedStart, index, dest, destIndex);
                destIndex = sizeNeeded;
              }
              if (escaped.length > 0) {
                System.arraycopy(escaped, 0, dest, destIndex, escaped.length);
                destIndex += escaped.length;
              }
              unescapedStart = nextUnescaped;
            }
            // Skips over safe chars so the next pass starts at the next char that needs an escape,
            // or at the end.
            for (index = nextUnescaped; index < end; index++) {
              char next = target.charAt(index);
              if (next >= safeOctets.length || !safeOctets[next]) {
                break;
              }
            }
            continue;
          }
          Checks.invalidArgument("Trailing high surrogate at end of input");
          return null;
        }
        Checks.invalidIndex("Index exceeds specified range");
        return null;
      }
      int remaining = end - unescapedStart;
      if (remaining > 0) {
        int newDestIndex = remaining + destIndex;
        if (dest.length < newDestIndex) {
          if (newDestIndex < 0) {
            ErrorLogger.fail("Cannot increase internal buffer any further");
            return null;
          }
          char[] grown = new char[newDestIndex];
          if (destIndex > 0) {
            System.arraycopy(dest, 0, grown, 0, destIndex);
          }
          dest = grown;
        }
        target.getChars(unescapedStart, end, dest, destIndex);
        destIndex = newDestIndex;
      }
      // Only the first destIndex chars are used, so leftovers from earlier calls in the shared
      // buffer never appear in the result.
      result = new String(dest, 0, destIndex);
      break;
    }
    return result;
  }

  @Override
  public final String toString() {
    return "W3CBaggagePropagator";
  }
}
