package app.export;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ListPageRequest extends
        GeneratedMessageLite<ListPageRequest, ListPageRequest.Builder> implements
        ListPageRequestOrBuilder {
    private static final ListPageRequest DEFAULT_INSTANCE;
    private static volatile Parser<ListPageRequest> PARSER;
    public static final int PAGE_SIZE_FIELD_NUMBER = 1;
    private int pageSize_;
    public static final int PAGE_TOKEN_FIELD_NUMBER = 2;
    private java.lang.String pageToken_ = "";

    public static final class Builder extends
            GeneratedMessageLite.Builder<ListPageRequest, Builder> implements
            ListPageRequestOrBuilder {
        // Construct using ListPageRequest.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getPageSize() {
            return instance.getPageSize();
        }

        public Builder clearPageSize() {
            copyOnWrite();
            instance.clearPageSize();
            return this;
        }

        public Builder setPageSize(int pageSize) {
            copyOnWrite();
            instance.setPageSize(pageSize);
            return this;
        }

        /**
         * <code>string page_token = 2;</code>
         *
         * @return The pageToken.
         */
        @Override
        public java.lang.String getPageToken() {
            return instance.getPageToken();
        }

        /**
         * <code>string page_token = 2;</code>
         *
         * @return The bytes for pageToken.
         */
        @Override
        public ByteString
        getPageTokenBytes() {
            return instance.getPageTokenBytes();
        }

        /**
         * <code>string page_token = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPageToken() {
            copyOnWrite();
            instance.clearPageToken();
            return this;
        }

        /**
         * <code>string page_token = 2;</code>
         *
         * @param value The pageToken to set.
         * @return This builder for chaining.
         */
        public Builder setPageToken(
                java.lang.String value) {
            copyOnWrite();
            instance.setPageToken(value);
            return this;
        }

        /**
         * <code>string page_token = 2;</code>
         *
         * @param value The bytes for pageToken to set.
         * @return This builder for chaining.
         */
        public Builder setPageTokenBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPageTokenBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ListPageRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "pageSize_",
                        "pageToken_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ListPageRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ListPageRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ListPageRequest>(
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


    @Override
    public int getPageSize() {
        return pageSize_;
    }

    private void setPageSize(int value) {

        pageSize_ = value;
    }

    private void clearPageSize() {

        pageSize_ = 0;
    }


    @Override
    public String getPageToken() {
        return pageToken_;
    }

    @Override
    public ByteString
    getPageTokenBytes() {
        return ByteString.copyFromUtf8(pageToken_);
    }

    private void setPageToken(java.lang.String value) {
        java.lang.Class<?> valueClass = value.getClass();
        pageToken_ = value;
    }

    private void clearPageToken() {

        pageToken_ = getDefault().getPageToken();
    }

    private void setPageTokenBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        pageToken_ = value.toStringUtf8();
    }

    public static ListPageRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListPageRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListPageRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListPageRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static ListPageRequest parseFrom(InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListPageRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListPageRequest parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ListPageRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListPageRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListPageRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListPageRequest parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListPageRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ListPageRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ListPageRequest getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListPageRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {

        ListPageRequest defaultInstance = new ListPageRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ListPageRequest.class, DEFAULT_INSTANCE);
    }

}
