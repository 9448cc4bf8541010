/*
 * Offers a hook for protobuf extension registration that leaves the given registry unchanged.
 */
package app.export;

import com.google.protobuf.ExtensionRegistryLite;

public final class ExtensionRegistries {
  public static void registerExtensions(ExtensionRegistryLite registry) {
    // No extensions to register.
  }
}
