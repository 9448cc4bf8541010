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
 * Protobuf-lite message holding a project name, a page token and a page size.
 */
public  final class ProjectPageRequest extends
    GeneratedMessageLite<
            ProjectPageRequest, ProjectPageRequest.ProjectPageRequestBuilder> implements
    ProjectPageRequestOrBuilder {
  public ProjectPageRequest() {
    projectName_ = "";
    pageToken_ = "";
  }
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

  public static final int PAGE_TOKEN_FIELD_NUMBER = 2;
  private String pageToken_;
  /**
   * <code>string page_token = 2;</code>
   * @return The pageToken.
   */
  @java.lang.Override
  public String getPageToken() {
    return pageToken_;
  }
  /**
   * <code>string page_token = 2;</code>
   * @return The bytes for pageToken.
   */
  @java.lang.Override
  public ByteString
      getPageTokenBytes() {
    return ByteString.copyFromUtf8(pageToken_);
  }
  /**
   * <code>string page_token = 2;</code>
   * @param value The pageToken to set.
   */
  private void setPageToken(
      String value) {
    value.getClass();

    pageToken_ = value;
  }
  /**
   * <code>string page_token = 2;</code>
   * @param value The bytes for pageToken to set.
   */
  private void setPageTokenBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    pageToken_ = value.toStringUtf8();

  }
  /**
   * <code>string page_token = 2;</code>
   */
  private void clearPageToken() {

    pageToken_ = getDefaultInstance().getPageToken();
  }

  public static final int PAGE_SIZE_FIELD_NUMBER = 3;
  private int pageSize_;
  /**
   * <code>int32 page_size = 3;</code>
   * @return The pageSize.
   */
  @java.lang.Override
  public int getPageSize() {
    return pageSize_;
  }
  /**
   * <code>int32 page_size = 3;</code>
   * @param value The pageSize to set.
   */
  private void setPageSize(int value) {

    pageSize_ = value;
  }
  /**
   * <code>int32 page_size = 3;</code>
   */
  private void clearPageSize() {

    pageSize_ = 0;
  }

  public static ProjectPageRequest parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProjectPageRequest parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectPageRequest parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProjectPageRequest parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectPageRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProjectPageRequest parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectPageRequest parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static ProjectPageRequest parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectPageRequest parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ProjectPageRequest parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectPageRequest parseFrom(
      CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static ProjectPageRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ProjectPageRequest.ProjectPageRequestBuilder newBuilder() {
    return (ProjectPageRequest.ProjectPageRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static ProjectPageRequest.ProjectPageRequestBuilder newBuilder(ProjectPageRequest prototype) {
    return (ProjectPageRequest.ProjectPageRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link ProjectPageRequest}.
   */
  public static final class ProjectPageRequestBuilder extends
      GeneratedMessageLite.Builder<
              ProjectPageRequest, ProjectPageRequest.ProjectPageRequestBuilder> implements
      ProjectPageRequestOrBuilder {
    // Construct using ProjectPageRequest.newBuilder()
    public ProjectPageRequestBuilder() {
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
    public ProjectPageRequest.ProjectPageRequestBuilder setProjectName(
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
    public ProjectPageRequest.ProjectPageRequestBuilder setProjectNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProjectNameBytes(value);
      return this;
    }
    /**
     * <code>string project_name = 1;</code>
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder clearProjectName() {
      copyOnWrite();
      instance.clearProjectName();
      return this;
    }

    /**
     * <code>string page_token = 2;</code>
     * @return The pageToken.
     */
    @java.lang.Override
    public String getPageToken() {
      return instance.getPageToken();
    }
    /**
     * <code>string page_token = 2;</code>
     * @return The bytes for pageToken.
     */
    @java.lang.Override
    public ByteString
        getPageTokenBytes() {
      return instance.getPageTokenBytes();
    }
    /**
     * <code>string page_token = 2;</code>
     * @param value The pageToken to set.
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder setPageToken(
        String value) {
      copyOnWrite();
      instance.setPageToken(value);
      return this;
    }
    /**
     * <code>string page_token = 2;</code>
     * @param value The bytes for pageToken to set.
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder setPageTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPageTokenBytes(value);
      return this;
    }
    /**
     * <code>string page_token = 2;</code>
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder clearPageToken() {
      copyOnWrite();
      instance.clearPageToken();
      return this;
    }

    /**
     * <code>int32 page_size = 3;</code>
     * @return The pageSize.
     */
    @java.lang.Override
    public int getPageSize() {
      return instance.getPageSize();
    }
    /**
     * <code>int32 page_size = 3;</code>
     * @param value The pageSize to set.
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder setPageSize(int value) {
      copyOnWrite();
      instance.setPageSize(value);
      return this;
    }
    /**
     * <code>int32 page_size = 3;</code>
     * @return This builder for chaining.
     */
    public ProjectPageRequest.ProjectPageRequestBuilder clearPageSize() {
      copyOnWrite();
      instance.clearPageSize();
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
        return new ProjectPageRequest();
      }
      case NEW_BUILDER: {
        return new ProjectPageRequest.ProjectPageRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "projectName_",
            "pageToken_",
            "pageSize_",
          };
          // Encoded field table read by the lite runtime.
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ProjectPageRequest> parser = PARSER;
        if (parser == null) {
          synchronized (ProjectPageRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ProjectPageRequest>(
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


  private static final ProjectPageRequest DEFAULT_INSTANCE;
  static {
    ProjectPageRequest defaultInstance = new ProjectPageRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ProjectPageRequest.class, defaultInstance);
  }


  public static ProjectPageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ProjectPageRequest> PARSER;

  public static Parser<ProjectPageRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
