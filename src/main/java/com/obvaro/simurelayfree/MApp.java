package com.obvaro.simurelayfree;

import android.app.Application;

/** The application, named in the manifest. */
public class MApp extends Application {
}
