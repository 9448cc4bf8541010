package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by LogName and its Builder for field 1, log_name.
 */
public interface LogNameOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string log_name = 1;</code>
     *
     * @return The logName.
     */
    String getLogName();
    /**
     * <code>string log_name = 1;</code>
     *
     * @return The bytes for logName.
     */
    ByteString
    getLogNameBytes();
}
