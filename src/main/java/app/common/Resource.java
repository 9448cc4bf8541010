package app.common;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message returned by app.export.ResourceOrBuilder.getResource; its callers read no fields of it.
 */
public final class Resource extends
    GeneratedMessageLite<
        Resource, Resource.Builder> {
  private Resource() {
  }

  public static Resource parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Resource.Builder newBuilder() {
    return (Resource.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Resource.Builder newBuilder(Resource prototype) {
    return (Resource.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link Resource}.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Resource, Resource.Builder> {
    // Construct using Resource.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Resource();
      }
      case NEW_BUILDER: {
        return new Resource.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // No fields.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Resource> parser = PARSER;
        if (parser == null) {
          synchronized (Resource.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Resource>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final Resource DEFAULT_INSTANCE;
  static {
    Resource defaultInstance = new Resource();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Resource.class, defaultInstance);
  }

  public static Resource getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Resource> PARSER;

  public static Parser<Resource> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
