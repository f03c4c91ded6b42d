package com.example.examplemod;

import host.ExampleServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Starts the example server as the start command does, on a config file of the test's own under target/run. */
final class TestHost {
    static final Path CONFIG = Paths.get("config", "universalblocking-common.toml");

    /** Rules are separated by ';'; settings are whole TOML lines. */
    static ExampleServer start(String itemRules, String tagRules, String... settings) throws Exception {
        writeConfig(itemRules, tagRules, settings);
        return new ExampleServer();
    }

    static void writeConfig(String itemRules, String tagRules, String... settings) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "Item_Blocked = " + list(itemRules) + "\nTag_Blocked = " + list(tagRules) + "\n"
                + String.join("\n", settings) + "\n");
    }

    private static String list(String rules) {
        return Stream.of(rules.split(";")).map(r -> '"' + r + '"').collect(Collectors.joining(", ", "[", "]"));
    }

    /** Runs the lines one by one, each followed by a tick, and returns all they printed. */
    static String run(ExampleServer server, String... lines) {
        return Stream.of(lines).map(server::run).collect(Collectors.joining());
    }
}
