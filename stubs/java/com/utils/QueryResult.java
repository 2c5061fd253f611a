// Stand-in for the in-app billing helper's result (IabResult): a store response code and its message.
package com.utils;

public class QueryResult {

    private final int response;
    private final String message;

    public QueryResult(int response, String message) {
        this.response = response;
        // The helper's result appends the response's description to the message.
        this.message = message == null ? "" : message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "QueryResult: " + message + " (response " + response + ")";
    }
}
