package com.facebook.react;

import app.evvalia.MmkvPackage;

import com.elrevel.ElreVelPackage;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages that React Native's autolinking finds in the app's dependencies (it generates this
 * class at build time): React Native's own, and those of the tree that nothing else registers.
 */
public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
            new MainReactPackage(),
            new MmkvPackage(),
            new ElreVelPackage()
        ));
    }
}
