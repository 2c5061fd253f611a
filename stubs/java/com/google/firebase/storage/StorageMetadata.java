// Stand-in for Firebase Storage object metadata: the custom key/value pairs, and the builder that sets them.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the custom key/value pairs are kept here, unlike the SDK's StorageMetadata, which also
 * carries content type, size and the object's other fields.
 */
public class StorageMetadata {

    private final Map<String, String> customMetadata;

    StorageMetadata(Map<String, String> customMetadata) {
        this.customMetadata = new HashMap<>(customMetadata);
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    Map<String, String> customMetadata() {
        return customMetadata;
    }

    public static class Builder {
        private final Map<String, String> customMetadata = new HashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(customMetadata);
        }
    }
}
