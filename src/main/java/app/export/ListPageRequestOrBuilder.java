package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both ListPageRequest and its Builder, so reads work on either; an unset page_size
 * reads 0.
 */
public interface ListPageRequestOrBuilder extends MessageLiteOrBuilder {
    /**
     * <code>int32 page_size = 1;</code>
     *
     * @return The pageSize.
     */
    int getPageSize();

    /**
     * <code>string page_token = 2;</code>
     *
     * @return The pageToken.
     */
    String getPageToken();

    /**
     * <code>string page_token = 2;</code>
     *
     * @return The bytes for pageToken.
     */
    ByteString
    getPageTokenBytes();
}
