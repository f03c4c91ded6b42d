// Stand-in for Forge: a config's entries, and the TOML file they are read from and written to.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;
    private String loadedText;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, writing it with every comment and default when missing and correcting invalid values. */
    public synchronized void load(Path file) {
        this.file = file;
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            boolean changed = !Files.exists(file);
            CommentedFileConfig read = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
            read.load();
            for (ConfigValue<?> value : values) {
                if (!value.comment.isEmpty()) read.setComment(value.path, value.comment);
                if (!value.validator.test(read.get(value.path))) {
                    // Any invalid value is reset to its default here, whereas Forge clamps an
                    // out-of-range number to the nearer bound and removes a list's invalid
                    // elements, using the default only for values it cannot repair.
                    read.set(value.path, value.defaultValue);
                    changed = true;
                }
            }
            if (changed) read.save();
            read.close();
            config = read;
            loadedText = Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value the file holds now: like Forge's file watcher, an edited file is read again. */
    private synchronized Object value(String path) {
        if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded");
        try {
            if (!Files.readString(file).equals(loadedText)) load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config.get(path);
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final Object defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;

        ConfigValue(String path, String comment, Object defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) spec.value(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int defaultValue, int min, int max) {
            // Only the builder's comment is written to the file here, whereas Forge also adds the
            // allowed range to the entry's comment.
            super(path, comment, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        /** The comment of the next entry defined. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<T>(path, comment, defaultValue, v -> defaultValue.getClass().isInstance(v)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue));
        }

        /** Each element of the list must pass the validator. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path, comment, defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }
}
