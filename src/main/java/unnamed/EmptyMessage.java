package unnamed;

/**
 * An empty message.
 */
public final class EmptyMessage extends GeneratedMessageBase {
  private static final EmptyMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new EmptyMessage();
    GeneratedMessageBase.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new RawMessageInfo(
          DEFAULT_INSTANCE,
          "\u0004\0",
          null);
      case 3:
        return new EmptyMessage();
      case 4:
        return new EmptyMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }
}
