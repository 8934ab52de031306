/*
 * Declares the mod's common config entries on one shared BUILDER and builds them into SPEC. Static
 * fields initialize in textual order, so every define call runs on BUILDER before SPEC's build
 * call; an entry declared below SPEC would not be part of it.
 */
package com.zalderen;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config. ZaldeRen registers SPEC and logs these values at common setup.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defaults to true when the config file has no value for this key.
     */
    public static final ModConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    /**
     * Accepts 0 up to Integer.MAX_VALUE, so a negative value fails the range check; defaults to
     * 42.
     */
    public static final ModConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    /**
     * An empty list is allowed, each element must pass the instanceof String check, and the
     * supplier gives the value for a newly added element.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), () -> "", obj -> obj instanceof String);

    /**
     * Package-private, so only code in com.zalderen can register it.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
