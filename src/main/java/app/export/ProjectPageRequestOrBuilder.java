package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ProjectPageRequest and its builder. An unset string reads as empty and
 * an unset page size as 0, the same as explicitly set values.
 */
public interface ProjectPageRequestOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <code>string project_name = 1;</code>
   * @return The projectName.
   */
  String getProjectName();
  /**
   * <code>string project_name = 1;</code>
   * @return The bytes for projectName.
   */
  ByteString
      getProjectNameBytes();

  /**
   * <code>string page_token = 2;</code>
   * @return The pageToken.
   */
  String getPageToken();
  /**
   * <code>string page_token = 2;</code>
   * @return The bytes for pageToken.
   */
  ByteString
      getPageTokenBytes();

  /**
   * <code>int32 page_size = 3;</code>
   * @return The pageSize.
   */
  int getPageSize();
}
