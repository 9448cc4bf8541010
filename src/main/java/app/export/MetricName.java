package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Message holding a single metric name.
 */
public final class MetricName extends
        GeneratedMessageLite<MetricName, MetricName.Builder> implements
        MetricNameOrBuilder {
    public MetricName() {
        metricName_ = "";
    }

    public static final int METRIC_NAME_FIELD_NUMBER = 1;
    private String metricName_;

    /**
     * <code>string metric_name = 1;</code>
     *
     * @return The metricName.
     */
    @Override
    public String getMetricName() {
        return metricName_;
    }

    /**
     * <code>string metric_name = 1;</code>
     *
     * @return The bytes for metricName.
     */
    @Override
    public ByteString
    getMetricNameBytes() {
        return ByteString.copyFromUtf8(metricName_);
    }

    /**
     * <code>string metric_name = 1;</code>
     *
     * @param value The metricName to set.
     */
    private void setMetricName(
            String value) {
        Class<?> valueClass = value.getClass();
        metricName_ = value;
    }

    /**
     * <code>string metric_name = 1;</code>
     */
    private void clearMetricName() {

        metricName_ = getDefaultInstance().getMetricName();
    }

    /**
     * <code>string metric_name = 1;</code>
     *
     * @param value The bytes for metricName to set.
     */
    private void setMetricNameBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        metricName_ = value.toStringUtf8();

    }

    public static MetricName parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetricName parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MetricName parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetricName parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MetricName getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MetricName> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder for {@link MetricName}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MetricName, Builder> implements
            MetricNameOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }



        /**
         * <code>string metric_name = 1;</code>
         *
         * @return The metricName.
         */
        @Override
        public String getMetricName() {
            return instance.getMetricName();
        }

        /**
         * <code>string metric_name = 1;</code>
         *
         * @return The bytes for metricName.
         */
        @Override
        public ByteString
        getMetricNameBytes() {
            return instance.getMetricNameBytes();
        }

        /**
         * <code>string metric_name = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMetricName() {
            copyOnWrite();
            instance.clearMetricName();
            return this;
        }

        /**
         * <code>string metric_name = 1;</code>
         *
         * @param value The metricName to set.
         * @return This builder for chaining.
         */
        public Builder setMetricName(
                String value) {
            copyOnWrite();
            instance.setMetricName(value);
            return this;
        }

        /**
         * <code>string metric_name = 1;</code>
         *
         * @param value The bytes for metricName to set.
         * @return This builder for chaining.
         */
        public Builder setMetricNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMetricNameBytes(value);
            return this;


        }
    }

    public static MetricName parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetricName parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MetricName parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MetricName parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MetricName parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MetricName parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static MetricName parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MetricName parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }



    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MetricName prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MetricName();
            }
            case NEW_BUILDER: {
                return new MetricName.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "metricName_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MetricName> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricName.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<MetricName>(
                                                    DEFAULT_INSTANCE);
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


    private static final MetricName DEFAULT_INSTANCE;
    static {
        MetricName defaultInstance = new MetricName();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MetricName.class, defaultInstance);
    }

    private static volatile Parser<MetricName> PARSER;


}
