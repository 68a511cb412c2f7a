// Stand-in for the Soomla billing SDK's Application class: a plain Application.
package com.soomla;

import android.app.Application;

public class SoomlaApp extends Application {
}
