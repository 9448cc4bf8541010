/*
 * Unpacks the AAR archives found in three input folders under the target directory. The jars
 * inside each archive are expanded into the main or test class output, and for the main set each
 * archive's resource files are also kept in their own folder for a later resource step. main calls
 * unpack once per input folder, and unpack hands every jar entry to unzipJar, which streams its
 * contents straight to disk. A missing input folder is skipped.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step: puts the classes of every AAR that Maven copied (target/aar-files/main and /test) on the class path
 * (classes.jar and libs/*.jar unzipped into target/classes or target/test-classes), and keeps each AAR's res/ and assets/
 * folders and manifest under target/aar-res/NAME for the resource step; aar-files/classes-only gives classes alone.
 * Usage: java tools/UnpackAars.java TARGET_DIR
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path target = Paths.get(args[0]);
        // Only the main set keeps res, assets, the manifest and R.txt, under aar-res/NAME;
        // classes-only and test pass no resource folder, so their resource entries are ignored.
        unpack(target.resolve("aar-files/main"), target.resolve("classes"), target.resolve("aar-res"));
        unpack(target.resolve("aar-files/classes-only"), target.resolve("classes"), null);
        unpack(target.resolve("aar-files/test"), target.resolve("test-classes"), null);
    }

    static void unpack(Path aars, Path classes, Path resOut) throws IOException {
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        // Only files ending in .aar that sit directly in the folder are read.
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                // NAME is the file name without .aar, so lib-1.0.aar unpacks into aar-res/lib-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // classes.jar and any jar under libs/ are merged into the same class
                        // folder.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) {
                                unzipJar(in, classes);
                            }
                        } else if (resOut != null && !e.isDirectory()
                                && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                            // Resource entries keep their archive path under the archive's own
                            // folder and replace files left by an earlier run.
                            Path out = resOut.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
    }

    static void unzipJar(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directory entries, module descriptors, the jar manifest and signature files are
            // skipped.
            if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) continue;
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            // Files.copy reads only the current entry from the stream, and a path already written
            // by an earlier jar is overwritten.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
