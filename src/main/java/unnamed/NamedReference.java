/*
 * NoOpContextSink subclass whose only addition is a final name string.
 */
package unnamed;

public final class NamedReference extends NoOpContextSink {
public final String name;

public NamedReference(String str) {
this.name = str;
}
}
