package app.export;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message listed by ResourceOrBuilder.getItemsList; its callers read no fields of it.
 */
public final class Item extends
    GeneratedMessageLite<
        Item, Item.Builder> {
  private Item() {
  }

  public static Item parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Item.Builder newBuilder() {
    return (Item.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Item.Builder newBuilder(Item prototype) {
    return (Item.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link Item}.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Item, Item.Builder> {
    // Construct using Item.newBuilder()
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
        return new Item();
      }
      case NEW_BUILDER: {
        return new Item.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // No fields.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Item> parser = PARSER;
        if (parser == null) {
          synchronized (Item.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Item>(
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

  private static final Item DEFAULT_INSTANCE;
  static {
    Item defaultInstance = new Item();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Item.class, defaultInstance);
  }

  public static Item getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Item> PARSER;

  public static Parser<Item> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
