package app.export;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message held by ProjectMetric.metric; its callers read no fields of it.
 */
public final class Metric extends
    GeneratedMessageLite<
        Metric, Metric.MetricBuilder> {
  private Metric() {
  }

  public static Metric parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Metric.MetricBuilder newBuilder() {
    return (Metric.MetricBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Metric.MetricBuilder newBuilderFrom(Metric prototype) {
    return (Metric.MetricBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link Metric}.
   */
  public static final class MetricBuilder extends
      GeneratedMessageLite.Builder<
          Metric, Metric.MetricBuilder> {
    // Construct using Metric.newBuilder()
    private MetricBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Metric();
      }
      case NEW_BUILDER: {
        return new Metric.MetricBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        // No fields.
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Metric> parser = PARSER;
        if (parser == null) {
          synchronized (Metric.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Metric>(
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

  private static final Metric DEFAULT_INSTANCE;
  static {
    Metric defaultInstance = new Metric();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Metric.class, defaultInstance);
  }

  public static Metric getSharedDefault() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Metric> PARSER;

  public static Parser<Metric> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
