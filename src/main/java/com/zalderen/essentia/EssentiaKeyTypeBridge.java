/*
 * Resolves an AEKeyType by reflection from a public static INSTANCE field on a class that may be
 * absent at runtime, returning null on any failure.
 */
package com.zalderen.essentia;

import appeng.api.stacks.AEKeyType;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class EssentiaKeyTypeBridge {

    private static final String KEY_TYPE_CLASS =
            "com.beiwu.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType";

    private static volatile AEKeyType cached;

    private EssentiaKeyTypeBridge() {}

    @Nullable
    public static AEKeyType resolve() {
        AEKeyType local = cached;
        if (local != null) return local;
        try {
            Class<?> cls = Class.forName(KEY_TYPE_CLASS);
            Field field = cls.getField("INSTANCE");
            Object instance = field.get(null);
            if (!(instance instanceof AEKeyType keyType)) return null;
            // Only a successful lookup is cached, so a null result is retried on each later call.
            cached = keyType;
            return keyType;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
