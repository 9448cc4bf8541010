package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by ProjectMetric and its builder. getMetric falls back to a shared default when metric is
 * unset, so test presence with hasMetric.
 */
public interface ProjectMetricOrBuilder extends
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
   * <code>Metric metric = 2;</code>
   */
  boolean hasMetric();
  /**
   * <code>Metric metric = 2;</code>
   */
  Metric getMetric();
}
