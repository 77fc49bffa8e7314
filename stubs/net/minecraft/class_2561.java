// Stand-in for Minecraft's Text: a key's translation from assets/<namespace>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43471(String key) {
        var parts = key.split("\\.");
        // Only en_us.json of the key's second dot part is read; Minecraft searches all loaded
        // language files.
        var lang = class_2561.class.getResourceAsStream("/assets/" + (parts.length > 1 ? parts[1] : "minecraft") + "/lang/en_us.json");
        if (lang == null) {
            return new class_2561(key);
        }
        try (var reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
            var value = JsonParser.parseReader(reader).getAsJsonObject().get(key);
            return new class_2561(value == null ? key : value.getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString() {
        return string;
    }
}
