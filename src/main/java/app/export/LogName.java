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
 * Message holding a single log name.
 */
public final class LogName extends
        GeneratedMessageLite<LogName, LogName.Builder> implements
        LogNameOrBuilder {
    public LogName() {
        logName_ = "";
    }

    public static final int LOG_NAME_FIELD_NUMBER = 1;
    private String logName_;

    /**
     * <code>string log_name = 1;</code>
     *
     * @return The logName.
     */
    @Override
    public String getLogName() {
        return logName_;
    }

    /**
     * <code>string log_name = 1;</code>
     *
     * @return The bytes for logName.
     */
    @Override
    public ByteString
    getLogNameBytes() {
        return ByteString.copyFromUtf8(logName_);
    }

    /**
     * <code>string log_name = 1;</code>
     *
     * @param value The logName to set.
     */
    private void setLogName(
            String value) {
        Class<?> valueClass = value.getClass();
        logName_ = value;
    }

    /**
     * <code>string log_name = 1;</code>
     */
    private void clearLogName() {

        logName_ = getDefaultInstance().getLogName();
    }

    /**
     * <code>string log_name = 1;</code>
     *
     * @param value The bytes for logName to set.
     */
    private void setLogNameBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        logName_ = value.toStringUtf8();

    }

    public static LogName parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogName parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogName parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogName parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogName getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LogName> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder for {@link LogName}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LogName, Builder> implements
            LogNameOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }



        /**
         * <code>string log_name = 1;</code>
         *
         * @return The logName.
         */
        @Override
        public String getLogName() {
            return instance.getLogName();
        }

        /**
         * <code>string log_name = 1;</code>
         *
         * @return The bytes for logName.
         */
        @Override
        public ByteString
        getLogNameBytes() {
            return instance.getLogNameBytes();
        }

        /**
         * <code>string log_name = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLogName() {
            copyOnWrite();
            instance.clearLogName();
            return this;
        }

        /**
         * <code>string log_name = 1;</code>
         *
         * @param value The logName to set.
         * @return This builder for chaining.
         */
        public Builder setLogName(
                String value) {
            copyOnWrite();
            instance.setLogName(value);
            return this;
        }

        /**
         * <code>string log_name = 1;</code>
         *
         * @param value The bytes for logName to set.
         * @return This builder for chaining.
         */
        public Builder setLogNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLogNameBytes(value);
            return this;


        }
    }

    public static LogName parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogName parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogName parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogName parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LogName parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LogName parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static LogName parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogName parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }



    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LogName prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LogName();
            }
            case NEW_BUILDER: {
                return new LogName.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "logName_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<LogName> parser = PARSER;
                if (parser == null) {
                    synchronized (LogName.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<LogName>(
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


    private static final LogName DEFAULT_INSTANCE;
    static {
        LogName defaultInstance = new LogName();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LogName.class, defaultInstance);
    }

    private static volatile Parser<LogName> PARSER;


}
