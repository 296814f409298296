/*
 * A Consumer callback that reads one policy value from a ValueReader and hands it to the owner's
 * validator under its property name. caseId 0 reads a PasswordComplexity object through
 * ValueFactory(10) for pinCharacterSet. caseId 1 reads an EnumSet through ExplodeFactory(2) for
 * managedBrowser. Any other caseId reads a duration for periodBeforePinReset.
 */
package unnamed;

import java.util.EnumSet;
import java.util.function.Consumer;

public final class PolicySetter implements Consumer {
    public final int caseId;
    public final PolicyOwner target;

    public PolicySetter(PolicyOwner policyOwner, int i) {
        this.caseId = i;
        this.target = policyOwner;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                PolicyOwner policyOwner = this.target;
                PasswordComplexity passwordComplexity = (PasswordComplexity) ((ValueReader) obj).readObject(new ValueFactory(10));
                policyOwner.validator.validate(passwordComplexity, "pinCharacterSet");
                return;
            case 1:
                PolicyOwner policyOwner2 = this.target;
                EnumSet readEnumSet = ((ValueReader) obj).readEnumSet(new ExplodeFactory(2));
                policyOwner2.validator.validate(readEnumSet, "managedBrowser");
                return;
            // Every caseId other than 0 and 1 lands here, including negatives.
            default:
                PolicyOwner policyOwner3 = this.target;
                PinResetPeriod pinResetPeriod = ((ValueReader) obj).readDuration();
                policyOwner3.validator.validate(pinResetPeriod, "periodBeforePinReset");
                return;
        }
    }
}
