/*
 * Abstract type that adds no members of its own to NoOpContextSink.
 */
package unnamed;

public abstract class AbstractRequest extends NoOpContextSink {}
