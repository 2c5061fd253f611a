// Stand-in for Firebase Storage's error: the failure of a storage task, with the service's error code (-13010: object not found, -13040: canceled).
package com.google.firebase.storage;

public class StorageException extends Exception {

    /**
     * This constant is package-private here, while the SDK's ERROR_UNKNOWN is public.
     */
    static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
