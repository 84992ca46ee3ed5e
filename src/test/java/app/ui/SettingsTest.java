/*
 * Checks where InstallationHelper's line reader finds a .env file and what VersionProvider reads
 * from it, including the error when no file exists.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import config.VersionProvider;

import io.github.cdimascio.dotenv.DotenvException;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsFromDiskThenClassPathElseThrows() throws Exception {
        File cfg = folder.newFolder("cfg");
        Files.writeString(new File(cfg, ".env").toPath(), "version=2.0\n");
        // A backslash-separated directory ending in a backslash still finds .env and gives its
        // lines with the newline dropped.
        List lines = new InstallationHelper(cfg.getPath().replace('/', '\\') + "\\", ".env").readAllLines();
        assertEquals(List.of("version=2.0"), lines);
        // A path that already ends in the file name gives the same lines.
        assertEquals(lines, new InstallationHelper(cfg.getPath() + "/.env", ".env").readAllLines());

        // No .env in the working directory: the packaged one answers.
        assertEquals("1.0", VersionProvider.getValue("version"));
        assertEquals("com.p240299.win", VersionProvider.getValue("app_id"));
        // A key with no line gives null, not an exception.
        assertEquals(null, VersionProvider.getValue("missing"));

        // With neither a disk file nor a class-path resource, DotenvException is thrown. Its
        // suppressed disk failure names the joined path nowhere/missing.env and mentions the
        // working directory.
        DotenvException e = assertThrows(DotenvException.class,
                () -> new InstallationHelper("nowhere", "missing.env").readAllLines());
        assertTrue(e.getSuppressed()[0].getMessage().contains("nowhere/missing.env"));
        assertTrue(e.getSuppressed()[0].getMessage().contains("working directory"));
    }
}
