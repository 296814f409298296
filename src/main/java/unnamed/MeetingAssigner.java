/*
 * Consumer that reads one field from a ValueReader and writes it to the target's writer under a
 * name chosen by kind. Kind 0 reads a collection of attendance reports, and kind 1 reads the
 * meeting options URL string.
 */
package unnamed;

import java.util.function.Consumer;

public final class MeetingAssigner implements Consumer {
    public final int kind;
    public final ListHolder target;

    public MeetingAssigner(ListHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object reader) {
        int k = this.kind;
        ListHolder t = this.target;
        switch(k) {
            case 0:
                t.writer.write(((ValueReader)reader).getCollectionOfObjectValues(new ODataTypeFactory3(20)), "attendanceReports");
                break;
            case 1:
                t.writer.write(((ValueReader)reader).getStringValue(), "meetingOptionsWebUrl");
                break;
            // Every kind other than 0 or 1, negatives included, reads the allowed-presenters
            // object.
            default:
                t.writer.write(((ValueReader)reader).getObjectValue(new DetailsGetter(8)), "allowedPresenters");
        }
    }
}
