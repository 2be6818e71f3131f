package net.youmi.android.core.util.system;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for the ad SDK's zip extractor: a plain replacement, not the SDK's own code. */
public class ArchiveExtractor {

    public interface Callback {
        void onExtracted(boolean success);
    }

    /** Unzips archive into dir, then tells the callback whether every entry was written. */
    public static void extract(File archive, String dir, Callback callback) {
        boolean success = true;
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            success = false;
        }
        callback.onExtracted(success);
    }
}
