package app.export;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by ProtoMessage and its builder; the message has no fields.
 */
public interface ProtoMessageOrBuilder extends
    MessageLiteOrBuilder {
}
