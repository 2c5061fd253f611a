// Stand-in for the Facebook SDK's Graph request method.
package com.facebook;

/**
 * Only GET and POST exist here; the Facebook SDK's enum also has DELETE.
 */
public enum HttpMethod {
    GET,
    POST
}
