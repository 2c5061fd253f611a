// Stand-in for the Facebook SDK's Graph request, served by an in-memory Graph: a POST keeps its parameters under the path, a GET gives back what is kept there or a FacebookRequestError; a request without an access token is refused, and one to the empty path (the Graph root, no node) fails like a missing node (code 100); callbacks run on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /** The in-memory Graph: one JSON object per node path, for the life of the process. */
    private static final Map<String, JSONObject> GRAPH = new HashMap<String, JSONObject>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath == null ? "" : graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /**
     * Runs the request synchronously on the calling thread and returns nothing; the Facebook SDK
     * runs it on a background executor and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final GraphResponse response = execute();
        Log.i(FacebookSdk.TAG, "GraphRequest " + httpMethod + " " + (graphPath.startsWith("/") ? "" : "/") + graphPath + " " + parameters + " -> " + response);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(response);
                }
            });
        }
    }

    /**
     * Answers from the in-memory map without any network call; the Facebook SDK sends the request
     * to the Graph API and returns the server's reply.
     */
    private GraphResponse execute() {
        String path = graphPath;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.equals("me") || path.startsWith("me/")) {
            if (accessToken == null) {
                return error(2500, "OAuthException",
                        "An active access token must be used to query information about the current user.");
            }
            path = accessToken.getUserId() + path.substring(2);
        }
        if (accessToken == null) {
            return error(104, "OAuthException", "An access token is required to request this resource.");
        }
        if (path.isEmpty()) {
            return missing(path, httpMethod == HttpMethod.POST ? "post" : "get");
        }
        synchronized (GRAPH) {
            JSONObject node = GRAPH.get(path);
            switch (httpMethod) {
                case POST:
                    if (node == null) {
                        node = new JSONObject();
                        GRAPH.put(path, node);
                    }
                    try {
                        for (String key : parameters.keySet()) {
                            node.put(key, JSONObject.wrap(parameters.get(key)));
                        }
                        return new GraphResponse(new JSONObject().put("success", true), null);
                    } catch (JSONException e) {
                        return error(100, "GraphMethodException", e.getMessage());
                    }
                case GET:
                default:
                    if (node == null) {
                        return missing(path, "get");
                    }
                    try {
                        return new GraphResponse(new JSONObject(node.toString()), null);
                    } catch (JSONException e) {
                        return error(100, "GraphMethodException", e.getMessage());
                    }
            }
        }
    }

    private GraphResponse missing(String path, String operation) {
        return error(100, "GraphMethodException", "Unsupported " + operation + " request. Object with ID '" + path
                + "' does not exist, cannot be loaded due to missing permissions, or does not support this operation");
    }

    private GraphResponse error(int code, String type, String message) {
        return new GraphResponse(null, new FacebookRequestError(code, type, message));
    }
}
