/*
 * Abstract base that marks subclasses as Configurable and adds no members.
 */
package unnamed;

public abstract class AbstractConfigBase implements Configurable {
}
