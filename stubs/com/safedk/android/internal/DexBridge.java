/**
 * Stand-in for SafeDK's runtime DexBridge (no artifact exists). SafeDK leaves an SDK on until its
 * server tells it otherwise, and nothing tells this one, so every SDK is enabled; the instrumented
 * code's disabled branches (and generateEmptyObject) are then not reached.
 */
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.lang.reflect.Array;
import java.lang.reflect.Modifier;

public final class DexBridge {

    private DexBridge() {
    }

    public static boolean isSDKEnabled(String sdkPackage) {
        return true;
    }

    /**
     * {@code "sdk|signature"}: when the SDK is enabled, starts measuring the signature for it (the
     * caller stops it) and answers true.
     */
    public static boolean startMeasureIfSDKEnabled(String sdkAndSignature) {
        int bar = sdkAndSignature.indexOf('|');
        String sdk = bar < 0 ? sdkAndSignature : sdkAndSignature.substring(0, bar);
        String signature = bar < 0 ? sdkAndSignature : sdkAndSignature.substring(bar + 1);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, signature);
        return true;
    }

    /**
     * An empty value of the type named by a JVM descriptor ({@code "Ljava/lang/String;"},
     * {@code "[B"}): an empty string, an empty array, or a new instance made by the type's public
     * no-argument constructor; null when the type has none (interfaces, enums, abstract classes,
     * singletons) or cannot be loaded.
     */
    public static Object generateEmptyObject(String descriptor) {
        try {
            if (descriptor.startsWith("[")) {
                Class<?> arrayType = Class.forName(descriptor.replace('/', '.'), false, DexBridge.class.getClassLoader());
                return Array.newInstance(arrayType.getComponentType(), 0);
            }
            if (!descriptor.startsWith("L") || !descriptor.endsWith(";")) {
                return null;
            }
            String name = descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
            if (name.equals("java.lang.String")) {
                return "";
            }
            Class<?> type = Class.forName(name, false, DexBridge.class.getClassLoader());
            if (type.isInterface() || type.isEnum() || Modifier.isAbstract(type.getModifiers())) {
                return null;
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
