/*
 * Abstract base whose single value field holds whatever a subclass needs. The int constructor
 * creates a Vector for 3 and a LinkedHashMap for any other number, another constructor stores a
 * given object, and the no-argument one leaves it null. Subclasses implement the abstract
 * callbacks.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public abstract class AnimationCallbackCompat {
    public Object value;

    public AnimationCallbackCompat(int i) {
        switch (i) {
            case 3:
                this.value = new Vector();
                return;
            default:
                this.value = new LinkedHashMap();
                return;
        }
    }

    /**
     * value must be a String here; a Vector or map from the int constructor makes this cast throw
     * ClassCastException.
     */
    public String getUnsupportedMessage() {
        return ((String) this.value).concat(" is not supported by this YubiKey");
    }

    public AnimationCallbackCompat(Object value) {
        this.value = value;
    }

    public AnimationCallbackCompat() {
    }

    public abstract m97 transform(m97 insets,
                                  List list);

    public abstract TypedHolder process(AnimationCompat animation,
                                        TypedHolder typedHolder);

    public abstract void onStart(AnimationCompat animation);

    public abstract void onStop(AnimationCompat animation);

    public abstract boolean isSupported(VersionInfo yubiKeyVersion);
}
