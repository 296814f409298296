/*
 * A Consumer callback that reads one profile value from a ValueReader and hands it to the owner's
 * validator. caseId 0 reads a string for archiveFolder. Any other caseId reads a UserPurpose
 * object through Errors(12) for userPurpose.
 */
package unnamed;

import java.util.function.Consumer;

public final class ProfileFieldSetter implements Consumer {
    public final int caseId;
    public final ProfileOwner target;

    public ProfileFieldSetter(ProfileOwner profileOwner, int i) {
        this.caseId = i;
        this.target = profileOwner;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                ProfileOwner profileOwner = this.target;
                String string = ((ValueReader) obj).readString();
                profileOwner.validator.validate(string, "archiveFolder");
                return;
            // Every caseId other than 0 lands here, including negatives.
            default:
                ProfileOwner profileOwner2 = this.target;
                UserPurpose userPurpose = (UserPurpose) ((ValueReader) obj).readObject(new Errors(12));
                profileOwner2.validator.validate(userPurpose, "userPurpose");
                return;
        }
    }
}
