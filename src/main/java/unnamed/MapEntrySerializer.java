package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntrySerializer implements ValueEncoder {

    // Writes a map entry as its key field and its value field
    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException unless value is a Map.Entry and output is an
        // EncoderContext.
        Map.Entry entry = (Map.Entry) value;
        EncoderContext context = (EncoderContext) output;
        // The key field is added before the value field.
        context.add(EntryFields.keyField, entry.getKey());
        context.add(EntryFields.valueField, entry.getValue());
    }
}
