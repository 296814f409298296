/*
 * Writes one PersonProfile property from a ValueReader, with the index fixed at construction
 * choosing which one. Index 0 stores a birthday as OffsetDateTime, index 1 a profession string,
 * and any other index a list of strings for the children. Each value goes into the profile's
 * writer under the property name.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PersonFieldSetterConsumer implements Consumer {

    public final int index;
    public final PersonProfile target;

    public PersonFieldSetterConsumer(PersonProfile profile, int index) {
        this.index = index;
        this.target = profile;
    }

    @Override
    public final void accept(Object obj) {
        PersonProfile target = this.target;
        switch (index) {
            case 0: {

                ValueReader reader = (ValueReader) obj;
                OffsetDateTime value = reader.getOffsetDateTimeValue();
                target.writer.set(value, "birthday");
                break;
            }
            case 1: {

                ValueReader reader = (ValueReader) obj;
                String value = reader.getStringValue();
                target.writer.set(value, "profession");
                break;
            }
            // Any index other than 0 or 1 lands here, including negative values.
            default: {

                ValueReader reader = (ValueReader) obj;
                List value = reader.getCollectionOfPrimitiveValues(String.class);
                target.writer.set(value, "children");
                break;
            }
        }
    }
}
