// Build helper run by maven-antrun-plugin in generate-sources: puts the AARs' classes on the class path,
// runs aapt over the app's and the AARs' resources, writes the library R classes and Robolectric's test config.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one main method: it unpacks each AAR and jetifies it if needed, copies its jar classes
 * into the Maven output folders, and fixes its resources. It then runs aapt once over everything,
 * derives the library R classes from the merged symbol table and writes the test config. A stamp
 * file lets unchanged inputs skip all of this.
 */
public class AndroidPrep {
    /**
     * This package's R class is produced by aapt itself from the manifest, so AAR R.txt files that
     * declare it get no second R class; the test config also names it as the custom package.
     */
    static final String APP_PACKAGE = "com.alvolia.app";
    /**
     * Framework resource APK given to aapt with -I so that android: references resolve; it is a
     * fixed path on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base folder; every other path is resolved from it.
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        // all-aars.txt lists every AAR, and main-aars.txt lists the subset whose classes and
        // resources belong to the app itself.
        List<Path> mainAars = readList(aarDir.resolve("main-aars.txt"));
        List<Path> allAars = readList(aarDir.resolve("all-aars.txt"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // The key is the AAR paths joined with the path separator, then "|", then the newest
        // modification time in milliseconds. Adding, removing or reordering an AAR changes it, and
        // so does touching anything under res or assets, the manifest, or this build file.
        String key = String.join(File.pathSeparator, allAars.stream().map(Path::toString).collect(Collectors.toList()))
                + "|" + newest(res, manifest, assets, base.resolve("build/AndroidPrep.java"));
        Path stamp = target.resolve("aapt/stamp");
        // Work is skipped only when the stamp matches the key and the generated sources still
        // exist; otherwise every step below is redone from scratch.
        if (Files.exists(stamp) && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(key)
                && Files.exists(target.resolve("generated-sources/aapt"))) {
            System.out.println("AndroidPrep: up to date");
            return;
        }

        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> rTxtByPackage = new LinkedHashMap<>();
        for (Path aar : allAars) {
            boolean main = mainAars.contains(aar);
            // For example, foo-1.0.aar is extracted into target/aar/foo-1.0.
            Path dest = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            // The old extraction is cleared first, so files that were dropped from the AAR do not
            // survive.
            deleteTree(dest);
            unzip(aar, dest);
            // A support-library AAR is rewritten into a sibling "<name>-jetified.aar", and the
            // folder is re-extracted from that file, so every later step sees the androidx classes
            // and resources.
            if (needsJetifier(dest)) {
                Path jetified = aarDir.resolve(dest.getFileName() + "-jetified.aar");
                Jetify.run(aar, jetified);
                deleteTree(dest);
                unzip(jetified, dest);
            }
            // This must follow the final extraction because it edits the extracted XML in place.
            fixResources(dest.resolve("res"));
            // Classes from main AARs go to target/classes; the rest go only to
            // target/test-classes.
            Path classesOut = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
            if (Files.isDirectory(dest.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dest.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Each jar is unpacked straight into the output folder, so a later jar overwrites
            // same-named entries from an earlier one.
            for (Path jar : jars) unzipClasses(jar, classesOut);
            if (main && Files.isDirectory(dest.resolve("res"))) resDirs.add(dest.resolve("res"));
            Path rTxt = dest.resolve("R.txt");
            // Only non-empty R.txt files of main AARs can become library R classes.
            if (main && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = packageOf(dest.resolve("AndroidManifest.xml"));
                // merge keeps the first R.txt seen for a package.
                if (pkg != null && !pkg.equals(APP_PACKAGE)) rTxtByPackage.merge(pkg, rTxt, (a, b) -> a);
                // The map lookup returns the stored file, so only the second and later R.txt files
                // for the same package land here; their symbols are added to that package's R
                // class.
                if (pkg != null && rTxtByPackage.get(pkg) != rTxt) extraRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
            }
        }

        Path gen = target.resolve("generated-sources/aapt");
        // Wiping gen removes R classes left over from AARs that are no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path aaptOut = target.resolve("aapt");
        Files.createDirectories(aaptOut);
        // -m with -J writes the app's R.java into package folders under gen. -F writes the
        // compiled resources and manifest to resources.ap_. --output-text-symbols writes the
        // merged R.txt into aaptOut, which is read below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", aaptOut.resolve("resources.ap_").toString(), "--output-text-symbols", aaptOut.toString()));
        // The app's res is listed before the AARs'. aapt gives the first -S folder priority when
        // resources clash, and --auto-add-overlay lets later folders add resources the first one
        // lacks.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO sends aapt's messages to the build log. A nonzero exit throws before the stamp
        // is written, so the next build tries again.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> merged = new HashMap<>();
        // Each line is keyed by type and name: "int string title 0x7f0e0012" is stored under
        // "string title". Lines with fewer than four fields are skipped.
        for (String line : Files.readAllLines(aaptOut.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], line);
        }
        // Each library package gets one R class, built from its first R.txt plus any extras.
        for (Map.Entry<String, Path> e : rTxtByPackage.entrySet()) {
            List<Path> files = new ArrayList<>();
            files.add(e.getValue());
            files.addAll(extraRTxt.getOrDefault(e.getKey(), Collections.emptyList()));
            writeLibraryR(e.getKey(), files, merged, gen);
        }

        // This file sits on the test class path and points the tests at the manifest, the resource
        // APK and the app package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + manifest,
                "android_resource_apk=" + aaptOut.resolve("resources.ap_"),
                "android_custom_package=" + APP_PACKAGE), StandardCharsets.UTF_8);
        // The stamp is written last, so a run that fails part-way is redone in full.
        Files.write(stamp, key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Holds the second and later R.txt files per library package; it is filled while the AARs are
     * scanned and read when the R classes are written.
     */
    static final Map<String, List<Path>> extraRTxt = new HashMap<>();

    /**
     * The file holds paths joined by File.pathSeparator, e.g. "a.aar:b.aar" on Unix gives two
     * paths. Blank content gives an empty list, and Pattern.quote keeps the separator from being
     * read as regex syntax.
     */
    static List<Path> readList(Path f) throws IOException {
        String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim();
        List<Path> out = new ArrayList<>();
        if (s.isEmpty()) return out;
        for (String part : s.split(Pattern.quote(File.pathSeparator))) out.add(Paths.get(part));
        return out;
    }

    /**
     * Walks each path recursively, folders included, and returns the largest modification time in
     * milliseconds. Missing paths are skipped, and the result is 0 if none exist.
     */
    static long newest(Path... paths) throws IOException {
        long max = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path q : (Iterable<Path>) s::iterator) max = Math.max(max, Files.getLastModifiedTime(q).toMillis());
            }
        }
        return max;
    }

    /**
     * Reverse order puts deeper paths before their parents, so each folder is already empty when
     * it is deleted; a missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /**
     * Entry names are normalized, and any that resolve outside dest, such as "../x", are skipped.
     * Parent folders are created for each file because archives need not contain directory
     * entries.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies every file entry except signature and manifest files under META-INF, such as
     * META-INF/MANIFEST.MF or CERT.RSA; non-class resources are copied too.
     */
    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)")) continue;
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** An AAR built on the support library (it refers to android/support/ and defines nothing there). */
    static boolean needsJetifier(Path dest) throws IOException {
        // An AAR without classes.jar never needs jetifying.
        Path jar = dest.resolve("classes.jar");
        if (!Files.exists(jar)) return false;
        boolean refers = false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Any entry under android/support/ means the AAR defines support classes itself,
                // which gives false even if a referencing class was already found.
                if (e.getName().startsWith("android/support/")) return false;
                // Reads each .class in full until one refers to the support library. ISO_8859_1
                // maps each byte to one char, so the ASCII class names in the constant pool appear
                // as substrings. After a match, the remaining entries are checked by name only.
                if (!refers && e.getName().endsWith(".class")) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                    refers = new String(b.toByteArray(), StandardCharsets.ISO_8859_1).contains("android/support/");
                }
            }
        }
        return refers;
    }

    /**
     * Matches folder names with a -v<number> qualifier, optionally followed by more qualifiers:
     * "values-v31" gives 31 and "layout-v21" gives 21.
     */
    static final Pattern QUALIFIED_V = Pattern.compile(".*-v(\\d+)(-.*)?");

    /** Rewrites what aapt v1 rejects in an AAR's resources. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Matcher m = QUALIFIED_V.matcher(dir.getFileName().toString());
            // Folders for API level 30 or higher are deleted outright: values-v30 goes, while
            // drawable-v24 stays.
            if (m.matches() && Integer.parseInt(m.group(1)) >= 30) { deleteTree(dir); continue; }
            boolean values = dir.getFileName().toString().startsWith("values");
            List<Path> files;
            // Only .xml files placed directly inside each resource-type folder are read.
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path f : files) {
                String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                // In values files, <id name="tag"/> becomes <item type="id" name="tag"/>, and
                // <attr name="android:textSize" format="dimension"/> loses its format in either
                // attribute order. In other folders, "@id/x" becomes "@+id/x", so a reference also
                // declares the id.
                String y = values
                        ? x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                           .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                           .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                        : x.replace("\"@id/", "\"@+id/");
                // A file is rewritten only when something changed.
                if (!x.equals(y)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Returns the first package="..." value in the manifest text, or null when there is no
        // manifest or no match.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** A library's R class: the symbols its R.txt lists, with the ids of the merged R.txt. */
    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> merged, Path gen) throws IOException {
        // Sorted maps and sets order the nested classes by type and the declarations by text, and
        // they drop duplicates across several R.txt files.
        Map<String, Set<String>> byType = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                // A symbol missing from aapt's merged table is dropped, so a library R class holds
                // only ids that aapt assigned.
                String m = merged.get(f[1] + " " + f[2]);
                if (m == null) continue;
                String[] g = m.split(" ", 4);
                // A styleable line such as "int[] styleable Chip { 0x010100d4, 0x7f040001 }"
                // becomes an int[] Chip array; "int attr chipIcon 0x7f040001" becomes int chipIcon
                // = 0x7f040001. Values come from the merged line, so library ids equal the app's.
                String decl = "int[]".equals(g[0])
                        ? "public static final int[] " + g[2] + " = " + g[3].replace("{", "{").trim() + ";"
                        : "public static final int " + g[2] + " = " + g[3].trim() + ";";
                byType.computeIfAbsent(f[1], k -> new TreeSet<>()).add(decl);
            }
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n");
            for (String d : e.getValue()) sb.append("        ").append(d).append('\n');
            sb.append("    }\n");
        }
        sb.append("}\n");
        // For example, "androidx.core" is written to gen/androidx/core/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}

/** Rewrites a support-library AAR to androidx with the jetifier processor (a dependency of the antrun plugin). */
class Jetify {
    /**
     * Loads the jetifier's default config, builds one processor, and transforms the single from-to
     * mapping, writing the rewritten AAR to the target file.
     */
    static void run(Path from, Path to) {
        com.android.tools.build.jetifier.core.config.Config config =
                com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig();
        com.android.tools.build.jetifier.processor.Processor processor =
                com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor(config, false, false, false, null, null);
        processor.transform(Collections.singleton(
                new com.android.tools.build.jetifier.processor.FileMapping(from.toFile(), to.toFile())), false);
    }
}
