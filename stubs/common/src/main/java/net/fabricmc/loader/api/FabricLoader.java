// Stand-in for Fabric Loader's FabricLoader: the game's folders and the entry points that the
// stand-in launcher read from each fabric.mod.json.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("").toAbsolutePath();
    private ClassLoader classLoader = FabricLoader.class.getClassLoader();
    private Map<String, List<String>> entrypoints = new HashMap<>();
    private List<String> modIds = new ArrayList<>();
    private final Map<String, Object> instances = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The config folder in the game folder, made when missing. */
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** One instance of each class named under the key, made once through the game's class loader. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            Object entry = instances.computeIfAbsent(name, n -> {
                try {
                    return Class.forName(n, true, classLoader).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entry point " + n, e);
                }
            });
            result.add(type.cast(entry));
        }
        return result;
    }

    /** The ids of the loaded mods. */
    public List<String> getModIds() {
        return modIds;
    }

    /** Set by the launcher before any entry point runs. */
    public void setup(Path gameDir, ClassLoader classLoader, Map<String, List<String>> entrypoints, List<String> modIds) {
        this.gameDir = gameDir.toAbsolutePath();
        this.classLoader = classLoader;
        this.entrypoints = entrypoints;
        this.modIds = modIds;
        this.instances.clear();
    }
}
