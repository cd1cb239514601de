/*
 * Unpacks the dependency AARs under target/aars/main and target/aars/test and copies the classes
 * from their jars into the matching class output directory. It then runs aapt once over the app's
 * res and the non-empty res of every main AAR, after fixRes has rewritten that XML in place. The
 * package name from each main AAR's manifest joins the extra packages so that it gets its own R.
 * The properties file is written only after aapt succeeds.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
 * puts their classes on the class path (target/classes, test AARs in target/test-classes), runs aapt over
 * src/main/res and every AAR's res to make R for the app, the extra packages and every AAR package, and
 * writes the test_config.properties through which Robolectric finds the manifest and resources.ap_.
 *
 * Arguments: project dir, framework-res.apk, app package, extra packages (colon separated).
 */
public class AarResources {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path gen = target.resolve("generated-sources/r");
        List<String> packages = new ArrayList<>(Arrays.asList(args[3].split(":")));
        List<Path> resDirs = new ArrayList<>();
        // The app's own res is always the first -S directory. Later entries come from AARs in
        // sorted file-name order.
        resDirs.add(base.resolve("src/main/res"));
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars/" + scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // The directory is created even when a scope has no AARs, so it exists in every case.
            Files.createDirectories(classes);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting fixes the unpack order. Because unzip replaces existing files, a class
                // that appears in two AARs ends up with the copy from the AAR whose name sorts
                // last.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // For example, target/aars/main/foo.aar is unpacked into target/aars/main/foo.
                Path out = dir.resolve(aar.getFileName().toString().replace(".aar", ""));
                unzip(aar, out);
                for (Path jar : jars(out)) unzip(jar, classes);
                // Test AARs contribute only classes and never resources or R packages.
                if (!scope.equals("main")) continue;
                Path res = out.resolve("res");
                // A res tree that holds only empty directories is skipped.
                if (Files.isDirectory(res) && hasFiles(res)) {
                    fixRes(res);
                    resDirs.add(res);
                }
                // Only the first package attribute counts. If the AAR has no AndroidManifest.xml,
                // readString throws and the build stops.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                // Skipping duplicates and the app package keeps every name in --extra-packages
                // unique and distinct from --custom-package.
                if (m.find() && !packages.contains(m.group(1)) && !m.group(1).equals(args[2])) {
                    packages.add(m.group(1));
                }
            }
        }
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "--custom-package", args[2], "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        for (Path r : resDirs) {
            // The check runs here because src/main/res was added without one.
            if (!Files.isDirectory(r)) continue;
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // inheritIO sends aapt's output to the build log. A nonzero exit throws before the config
        // file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Writing under test-classes places the file on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + args[2] + "\n");
    }

    static List<Path> jars(Path out) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) list.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs"))) {
            try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(list::add);
            }
        }
        return list;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path to = out.resolve(e.getName()).normalize();
                // An entry that normalizes to a path outside out is skipped. META-INF entries are
                // also dropped, so the manifests of several jars never land in the shared classes
                // directory.
                if (!to.startsWith(out) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(to);
                } else {
                    Files.createDirectories(to.getParent());
                    // copy reads only the current entry's bytes from the zip stream.
                    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the aapt2-era forms in an AAR's res that aapt v1 rejects. */
    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // For example, <attr name="android:textColor" format="color"/> becomes <attr
        // name="android:textColor"/>. attrFirst handles the same attribute when format comes
        // before name.
        Pattern attr = Pattern.compile("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
        Pattern attrFirst = Pattern.compile("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
        for (Path f : files) {
            String text = Files.readString(f);
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            fixed = attr.matcher(fixed).replaceAll("$1");
            fixed = attrFirst.matcher(fixed).replaceAll("<attr $1");
            // Only in layout directories does "@id/foo" become "@+id/foo", so the layout itself
            // declares the id.
            if (f.getParent().getFileName().toString().startsWith("layout")) {
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // A file is written back only when a rewrite changed its text.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }
}
