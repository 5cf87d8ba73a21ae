package com.evdera.plugin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/** Each test starts the plug-in in the stand-in server and reads what the server prints. */
abstract class ServerTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandinServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new StandinServer(folder, new PrintStream(output, true, UTF_8));
    }

    /** Runs console lines and returns all that was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    void write(String menu, String yaml) throws IOException {
        Files.writeString(new File(folder, "plugins/EvdeRa/menus/" + menu + ".yml").toPath(), yaml);
    }

    /** The parts stand in the printed text in this order. */
    static void assertHas(String printed, String... parts) {
        int from = 0;
        for (String part : parts) {
            from = printed.indexOf(part, from);
            assertTrue(from >= 0, "missing " + part + " in order in:\n" + printed);
        }
    }

    static void assertLacks(String printed, String... parts) {
        for (String part : parts) {
            assertFalse(printed.contains(part), "unexpected " + part + " in:\n" + printed);
        }
    }
}
