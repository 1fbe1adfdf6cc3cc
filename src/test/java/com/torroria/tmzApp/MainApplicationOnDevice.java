package com.torroria.tmzApp;

import java.io.File;

/**
 * The host's part of the start: a device gives every application the folder of its native
 * libraries, which SoLoader reads. Robolectric does not, so this sets it before the app starts.
 */
public class MainApplicationOnDevice extends MainApplication {

    @Override
    public void onCreate() {
        File libraries = new File(getFilesDir(), "lib");
        libraries.mkdirs();
        getApplicationInfo().nativeLibraryDir = libraries.getAbsolutePath();
        super.onCreate();
    }
}
