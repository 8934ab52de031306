// Stand-in for Minecraft's Component: literal or translated text; translations come from the en_us.json files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.neoforged.fml.ModList;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translate;
    private final Object[] args;

    private Component(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    /**
     * The style is ignored and this is returned unchanged; the game applies the style to the
     * component.
     */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        if (!translate) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return String.format(language().getOrDefault(text, text), shown);
    }

    /**
     * Loads only each loaded mod's en_us file, once, with no vanilla text and no other language.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String namespace : ModList.get().getModIds()) {
                InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
                if (in == null) continue;
                try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    Map<String, String> entries = new Gson().fromJson(reader, Map.class);
                    language.putAll(entries);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("Cannot read the language file of " + namespace, e);
                }
            }
        }
        return language;
    }
}
