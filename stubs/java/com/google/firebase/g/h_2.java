// Stand-in for firebase-common's user-agent publisher interface (named h_2 as c_2 calls it): a() gives the user-agent string.
package com.google.firebase.g;

public interface h_2 {

    String a();
}
