package com.example;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks the address in the system property "enso.updateUrl" for the newest version (plain text)
 * and keeps a chat notice pending when it is newer than the version in fabric.mod.json.
 */
public class EnsoUpdateChecker {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExampleMod.MOD_ID);
    /**
     * Volatile because the check thread writes it and the client thread reads and clears it.
     */
    private static volatile String pendingNotice = null;

    public static void checkForUpdate() {
        String address = System.getProperty("enso.updateUrl");
        if (address == null || address.isBlank()) {
            return; // No address set: no check is made.
        }
        // The request runs on its own daemon thread, so a slow address never holds up the caller
        // and the thread never keeps the JVM running.
        Thread thread = new Thread(() -> {
            try {
                String own = ownVersion();
                HttpURLConnection connection = (HttpURLConnection) new URL(address.trim()).openConnection();
                // Each wait is capped at 3 seconds. A timeout throws and ends in the catch below
                // with no notice.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                String newest;
                try (InputStream in = connection.getInputStream()) {
                    newest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                } finally {
                    connection.disconnect();
                }
                // No notice if the loader does not know this mod, the reply is empty, or the reply
                // is not newer. For example, "1.3" against "1.2.9" compares as 1.3.0 > 1.2.9.
                if (own != null && !newest.isEmpty() && compare(newest, own) > 0) {
                    pendingNotice = "\u00a7e[Enso] 有新版本 " + newest + " 可用（当前版本 " + own + "）。";
                }
            } catch (Throwable t) {
                LOGGER.debug("Update check failed", t);
            }
        }, "enso-update-check");
        thread.setDaemon(true);
        thread.start();
    }

    public static void showPendingNotice(class_310 client) {
        String notice = pendingNotice;
        // While field_1724 is null the notice stays pending for a later call.
        if (notice != null && client.field_1724 != null) {
            // Cleared before it is sent, so a stored notice is shown once.
            pendingNotice = null;
            client.field_1724.method_7353(class_2561.method_43470(notice), false);
        }
    }

    // The loader knows this mod's own version; "/fabric.mod.json" on the class path may be another mod's file.
    private static String ownVersion() {
        return FabricLoader.getInstance().getModContainer(ExampleMod.MOD_ID).map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse(null);
    }

    /** Dotted-numeric comparison: 1.2.10 is newer than 1.2.9; missing parts count as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Parts are parsed as long, so parts beyond int range still compare.
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        // A part past the end counts as 0, so "1.2" equals "1.2.0". An empty or non-numeric part,
        // as in "1..2" or "1.2b", throws NumberFormatException.
        return i < parts.length ? Long.parseLong(parts[i]) : 0;
    }
}
