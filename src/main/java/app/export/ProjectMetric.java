package app.export;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf-lite message holding a project name and a {@link Metric}.
 */
public  final class ProjectMetric extends
    GeneratedMessageLite<
        ProjectMetric, ProjectMetric.ProjectMetricBuilder> implements
    ProjectMetricOrBuilder {
  public ProjectMetric() {
    projectName_ = "";
  }
  private int bitField0_;
  public static final int PROJECT_NAME_FIELD_NUMBER = 1;
  private String projectName_;
  /**
   * <code>string project_name = 1;</code>
   * @return The projectName.
   */
  @java.lang.Override
  public String getProjectName() {
    return projectName_;
  }
  /**
   * <code>string project_name = 1;</code>
   * @return The bytes for projectName.
   */
  @java.lang.Override
  public ByteString
      getProjectNameBytes() {
    return ByteString.copyFromUtf8(projectName_);
  }
  /**
   * <code>string project_name = 1;</code>
   * @param value The projectName to set.
   */
  private void setProjectName(
      String value) {
    value.getClass();

    projectName_ = value;
  }
  /**
   * <code>string project_name = 1;</code>
   * @param value The bytes for projectName to set.
   */
  private void setProjectNameBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    projectName_ = value.toStringUtf8();

  }
  /**
   * <code>string project_name = 1;</code>
   */
  private void clearProjectName() {

    projectName_ = getDefaultInstance().getProjectName();
  }

  public static final int METRIC_FIELD_NUMBER = 2;
  private Metric metric_;
  /**
   * <code>Metric metric = 2;</code>
   */
  @java.lang.Override
  public boolean hasMetric() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>Metric metric = 2;</code>
   */
  @java.lang.Override
  public Metric getMetric() {
    return metric_ == null ? Metric.getSharedDefault() : metric_;
  }
  /**
   * <code>Metric metric = 2;</code>
   */
  private void setMetric(Metric value) {
    value.getClass();
    metric_ = value;
    bitField0_ |= 0x00000001;
    }
  /**
   * <code>Metric metric = 2;</code>
   */
  private void mergeMetric(Metric value) {
    value.getClass();
    if (metric_ != null &&
        metric_ != Metric.getSharedDefault()) {
      metric_ =
          Metric.newBuilderFrom(metric_).mergeFrom(value).buildPartial();
    } else {
      metric_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>Metric metric = 2;</code>
   */
  private void clearMetric() {  metric_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static ProjectMetric parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ProjectMetric parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectMetric parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ProjectMetric parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectMetric parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ProjectMetric parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectMetric parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ProjectMetric parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectMetric parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ProjectMetric parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectMetric parseFrom(
      CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ProjectMetric parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ProjectMetric.ProjectMetricBuilder newBuilder() {
    return (ProjectMetric.ProjectMetricBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static ProjectMetric.ProjectMetricBuilder newBuilder(ProjectMetric prototype) {
    return (ProjectMetric.ProjectMetricBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link ProjectMetric}.
   */
  public static final class ProjectMetricBuilder extends
      GeneratedMessageLite.Builder<
          ProjectMetric, ProjectMetric.ProjectMetricBuilder> implements
      ProjectMetricOrBuilder {
    // Construct using ProjectMetric.newBuilder()
    public ProjectMetricBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string project_name = 1;</code>
     * @return The projectName.
     */
    @java.lang.Override
    public String getProjectName() {
      return instance.getProjectName();
    }
    /**
     * <code>string project_name = 1;</code>
     * @return The bytes for projectName.
     */
    @java.lang.Override
    public ByteString
        getProjectNameBytes() {
      return instance.getProjectNameBytes();
    }
    /**
     * <code>string project_name = 1;</code>
     * @param value The projectName to set.
     * @return This builder for chaining.
     */
    public ProjectMetricBuilder setProjectName(
        String value) {
      copyOnWrite();
      instance.setProjectName(value);
      return this;
    }
    /**
     * <code>string project_name = 1;</code>
     * @param value The bytes for projectName to set.
     * @return This builder for chaining.
     */
    public ProjectMetricBuilder setProjectNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProjectNameBytes(value);
      return this;
    }
    /**
     * <code>string project_name = 1;</code>
     * @return This builder for chaining.
     */
    public ProjectMetricBuilder clearProjectName() {
      copyOnWrite();
      instance.clearProjectName();
      return this;
    }

    /**
     * <code>Metric metric = 2;</code>
     */
    @java.lang.Override
    public boolean hasMetric() {
      return instance.hasMetric();
    }
    /**
     * <code>Metric metric = 2;</code>
     */
    @java.lang.Override
    public Metric getMetric() {
      return instance.getMetric();
    }
    /**
     * <code>Metric metric = 2;</code>
     */
    public ProjectMetricBuilder setMetric(Metric value) {
      copyOnWrite();
      instance.setMetric(value);
      return this;
    }
    /**
     * <code>Metric metric = 2;</code>
     */
    public ProjectMetricBuilder setMetricBuilder(
            Metric.MetricBuilder builderForValue) {
      copyOnWrite();
      instance.setMetric(builderForValue.build());
      return this;
    }
    /**
     * <code>Metric metric = 2;</code>
     */
    public ProjectMetricBuilder mergeMetric(Metric value) {
      copyOnWrite();
      instance.mergeMetric(value);
      return this;
    }
    /**
     * <code>Metric metric = 2;</code>
     */
    public ProjectMetricBuilder clearMetric() { copyOnWrite();
      instance.clearMetric();
      return this;
    }

  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProjectMetric();
      }
      case NEW_BUILDER: {
        return new ProjectMetric.ProjectMetricBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "projectName_",
            "metric_",
          };
          // Encoded field table read by the lite runtime.
          String info =
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u1009\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ProjectMetric> parser = PARSER;
        if (parser == null) {
          synchronized (ProjectMetric.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ProjectMetric>(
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


  private static final ProjectMetric DEFAULT_INSTANCE;
  static {
    ProjectMetric defaultInstance = new ProjectMetric();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ProjectMetric.class, defaultInstance);
  }


  public static ProjectMetric getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ProjectMetric> PARSER;

  public static Parser<ProjectMetric> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
