package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by MetricName and its Builder for field 1, metric_name.
 */
public interface MetricNameOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string metric_name = 1;</code>
     *
     * @return The metricName.
     */
    String getMetricName();
    /**
     * <code>string metric_name = 1;</code>
     *
     * @return The bytes for metricName.
     */
    ByteString
    getMetricNameBytes();
}
