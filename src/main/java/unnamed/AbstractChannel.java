/*
 * Channel base that passes zero to the binder stub superclass; FLAG_NONE is zero.
 */
package unnamed;

public abstract class AbstractChannel extends BinderStubBase implements Channel {
    final static public int FLAG_NONE = 0;

    protected AbstractChannel() {
        super(0);
    }
}
