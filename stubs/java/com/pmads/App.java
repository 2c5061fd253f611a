// Stand-in for the pmads SDK's base Application class, which WfApp extends: a plain android.app.Application.
package com.pmads;

import android.app.Application;

public class App extends Application {
}
