// Stand-in host: the game's English translations, read from each loaded mod's
// assets/<mod id>/lang/en_us.json; an unknown key shows as itself.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Lang {
    private static Map<String, String> translations;

    private Lang() {
    }

    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (String mod : FabricLoader.getInstance().getModIds()) {
                    Enumeration<URL> files = Lang.class.getClassLoader().getResources("assets/" + mod + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.keySet().forEach(k -> translations.put(k, json.get(k).getAsString()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return translations.getOrDefault(key, key);
    }
}
