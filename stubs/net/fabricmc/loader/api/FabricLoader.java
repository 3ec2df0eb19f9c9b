// Stand-in for Fabric Loader's FabricLoader: the loaded mods are the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return id -> {
            try {
                for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    String json;
                    try (InputStream in = url.openStream()) { json = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                    if (id.equals(field(json, "id"))) {
                        String version = field(json, "version");
                        ModMetadata metadata = () -> () -> version;
                        return Optional.of(() -> metadata);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("could not read the mods' fabric.mod.json", e);
            }
            return Optional.empty();
        };
    }

    /** The first string value of the key in a fabric.mod.json (the mod's own "id" and "version" come first). */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    Optional<ModContainer> getModContainer(String id);
}
