/*
 * Read-only accessors for a message holding a string-to-string labels map, a name with its byte
 * form, a single Resource that may be unset, and an ordered list of Item entries.
 */
package app.export;

import app.common.Resource;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.Map;

public interface ResourceOrBuilder extends MessageLiteOrBuilder {

    int getLabelsCount();

    boolean containsLabels(String key);

    @Deprecated
    Map<String, String> getLabels();

    Map<String, String>
    getLabelsMap();

    String getLabelsOrDefault(String key,
                              String defaultValue);

    String getLabelsOrThrow(String key);

    String getName();

    ByteString getNameBytes();

    /**
     * Use this to tell whether the Resource is present before calling getResource.
     */
    boolean hasResource();

    Resource getResource();

    List<Item>
    getItemsList();

    Item getItems(int index);

    int getItemsCount();
}
