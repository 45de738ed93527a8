/*
 * Gson fills the public fields by name, so the field initializers supply every default. A file
 * that cannot be read or parsed, or that holds only null, gives a fresh default config.
 */
package beldavex.reglass.client.api;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The settings, read once from config/reglass.json; a missing file or key keeps the default.
 */
public final class ReGlassConfig {

    /**
     * Loaded once, when the class initializes; later edits to the file are not seen, but the
     * fields can be changed at run time.
     */
    public static final ReGlassConfig INSTANCE = load(Path.of("config", "reglass.json"));

    public Features features = new Features();

    public static final class Features {
        public boolean enableRedesign = true;
        public boolean containers = true;
        public boolean searchBars = true;
    }

    /**
     * Package-private so the tests can load other paths.
     */
    static ReGlassConfig load(final Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            final ReGlassConfig config = new Gson().fromJson(reader, ReGlassConfig.class);
            return config != null ? config : new ReGlassConfig();
        } catch (final IOException | JsonParseException e) {
            return new ReGlassConfig();
        }
    }
}
