/*
 * Converts timestamps to and from JSON strings through one shared INSTANCE.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class TimestampAdapter extends JsonReadHelper {
    public static final TimestampAdapter INSTANCE = new TimestampAdapter();

    @Override
    public final Object read(final JsonParser jsonParser) throws JsonDeserializeException {
        final String text = JsonReadHelper.readString(jsonParser);
        // The string token is consumed before parsing. On a malformed value the parser is already
        // past it when the exception is thrown, and the message quotes the raw text.
        jsonParser.advance();
        try {
            return TimestampUtils.parse(text);
        }
        catch (final ParseException ex) {
            throw new JsonDeserializeException(jsonParser, "Malformed timestamp: '" + text + "'", ex);
        }
    }

    @Override
    public final void write(final Object o, final JsonGenerator jsonGenerator) {
        final Date date = (Date)o;
        // A new formatter is built on each call, so no SimpleDateFormat is shared. The Z is a
        // quoted literal, not a zone field.
        final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        simpleDateFormat.setCalendar(new GregorianCalendar(TimestampUtils.zone));
        jsonGenerator.writeString(simpleDateFormat.format(date));
    }
}
