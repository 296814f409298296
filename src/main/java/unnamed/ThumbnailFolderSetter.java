/*
 * A Consumer callback that reads one value from a ValueReader and hands it to the owner's
 * validator. caseId 0 reads a collection through ValueKey(27) for thumbnails. Any other caseId
 * reads a Folder entity through BooleanFunction(23) for folder.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ThumbnailFolderSetter
        implements Consumer {
    public final int caseId;
    public final ThumbnailOwner target;

    public ThumbnailFolderSetter(ThumbnailOwner thumbnailOwner, int n) {
        this.caseId = n;
        this.target = thumbnailOwner;
    }

    @Override
    public final void accept(Object object) {
        switch (this.caseId) {
            // Although listed first, this branch handles every caseId other than 0. The break ends
            // the switch.
            default: {
                ThumbnailOwner thumbnailOwner = this.target;
                Folder folder = (Folder) ((ValueReader) object).readEntity(new BooleanFunction(23));
                thumbnailOwner.validator.validate(folder, "folder");
                break;
            }
            // Being the last case, this branch ends without a break and does not fall into another
            // branch.
            case 0: {
                ThumbnailOwner thumbnailOwner = this.target;
                List list = ((ValueReader) object).readCollection(new ValueKey(27));
                thumbnailOwner.validator.validate(list, "thumbnails");
            }
        }
    }
}
