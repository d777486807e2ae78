// Build step run by exec-maven-plugin (JDK only, as a single-file program): what Android's Gradle
// plugin would do and Maven can't. 1. Links src/main/java, less build/excluded-sources.txt, into
// target/src-main. 2. Merges each AAR's classes.jar and libs/*.jar into target/classes (test AARs
// into target/test-classes). 3. Copies each library's res, rewritten so Debian's aapt (API 29) reads
// it, runs aapt once for the app's R and resource apk, and writes each library's R from its R.txt
// with the ids aapt gave.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Set once by main and read by every later step; each output path is resolved against target,
     * and each project input against base.
     */
    static Path base, target, excludedList;

    public static void main(String[] args) throws Exception {
        // The three arguments are positional: project root, output directory, then exclusion list,
        // and each has a default. Making them absolute means the symlinks made in linkSources
        // point at absolute source paths, so the links do not depend on the working directory.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        target = Paths.get(args.length > 1 ? args[1] : "target").toAbsolutePath();
        excludedList = Paths.get(args.length > 2 ? args[2] : "build/excluded-sources.txt").toAbsolutePath();
        linkSources();
        // Main AARs are merged first so that their file names can be passed as the skip set for
        // the test merge. An AAR that sits in both directories therefore lands only in classes.
        // Only the main names reach resources, so test AAR resources never go to aapt.
        Set<String> mainAars = merge(target.resolve("aars"), target.resolve("classes"), Set.of());
        merge(target.resolve("aars-test"), target.resolve("test-classes"), mainAars);
        resources(mainAars);
    }

    /**
     * Each line of the exclusion list is a path relative to src/main/java, written with the
     * platform separator, because it is compared with relativize(p).toString(). For example,
     * "app/foo/Bar.java" leaves src/main/java/app/foo/Bar.java unlinked. Blank lines and lines
     * starting with # are ignored.
     */
    static void linkSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src-main");
        Set<String> excluded = new HashSet<>();
        Path list = excludedList;
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        // The old tree is removed first because createSymbolicLink throws if the link already
        // exists. Clearing it also drops links to files that were deleted or newly excluded since
        // the last run.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                if (excluded.contains(rel)) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, p);
            }
        }
    }

    /**
     * Returns the sorted set of AAR file names merged from this directory. The set is empty, and
     * classes is not created, when the directory is missing. AARs are handled in sorted path
     * order, so when two jars hold the same class the later AAR's copy wins through
     * REPLACE_EXISTING in unjar.
     */
    static Set<String> merge(Path aars, Path classes, Set<String> skip) throws IOException {
        Set<String> names = new TreeSet<>();
        if (!Files.isDirectory(aars)) return names;
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString();
                if (skip.contains(name)) continue;
                names.add(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        // classes.jar and jars directly under libs/ are extracted, so libs/a.jar
                        // matches but libs/x/a.jar does not.
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                            unjar(zip.getInputStream(e), classes);
                        else if (e.getName().startsWith("res/") || e.getName().equals("R.txt")
                                || e.getName().equals("AndroidManifest.xml")) {
                            // Directory entries are skipped. Each file entry is copied to
                            // target/aar-res/<aar file name>/<entry path>, which is the layout
                            // that resources and writeLibraryR read back.
                            if (e.isDirectory()) continue;
                            Path to = target.resolve("aar-res").resolve(name).resolve(e.getName());
                            Files.createDirectories(to.getParent());
                            Files.copy(zip.getInputStream(e), to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * Extracts every file entry of one jar stream into classes and drops module-info.class. A
     * META-INF/services file that already exists gets a newline and then the new content appended,
     * so the providers from every jar are kept instead of the last jar's file replacing the
     * others.
     */
    static void unjar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
                Path to = classes.resolve(e.getName());
                Files.createDirectories(to.getParent());
                if (e.getName().startsWith("META-INF/services/") && Files.exists(to)) {
                    Files.write(to, new byte[] {'\n'}, StandardOpenOption.APPEND);
                    Files.write(to, jar.readAllBytes(), StandardOpenOption.APPEND);
                } else Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- resources
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");

    /**
     * Builds one aapt package command for the app and all main AARs. The first pass collects
     * macros from every library before any file is rewritten, because an XML file in one AAR may
     * refer to a macro defined in another. Rewritten copies go to target/lib-res/<aar>, which is
     * cleared first so that the plain Files.copy below never meets an existing file.
     */
    static void resources(Set<String> aars) throws Exception {
        Path fixed = target.resolve("lib-res");
        deleteTree(fixed);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("app.apk").toString(),
                "--output-text-symbols", target.toString(),
                "--custom-package", "com.lannevel.android"));
        // The app's res and assets are added only if present, and the app's res comes before every
        // library directory.
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // Holds two kinds of entries. A macro name maps to its trimmed text. "@dimen/<name>" maps
        // to "@fraction/<name>" when that dimen's value ends in %; for example, <dimen
        // name="x">50%</dimen> gives "@dimen/x" → "@fraction/x". When a name repeats, the last
        // file read wins.
        Map<String, String> macros = new HashMap<>();
        for (String aar : aars) {
            Path res = target.resolve("aar-res").resolve(aar).resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(p));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    m = Pattern.compile("<dimen name=\"([^\"]+)\">[^<]*%</dimen>").matcher(Files.readString(p));
                    while (m.find()) macros.put("@dimen/" + m.group(1), "@fraction/" + m.group(1));
                }
            }
        }
        for (String aar : aars) {
            Path res = target.resolve("aar-res").resolve(aar).resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = fixed.resolve(aar);
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path dir : dirs.collect(Collectors.toList())) {
                    Matcher v = VERSIONED.matcher(dir.getFileName().toString());
                    // A whole qualifier directory numbered 30 or higher is left out, so values-v31
                    // is skipped while values-v29 and plain values are kept.
                    if (v.matches() && Integer.parseInt(v.group(1)) >= 30) continue;
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path f : files.collect(Collectors.toList())) {
                            Path to = out.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString());
                            Files.createDirectories(to.getParent());
                            if (f.toString().endsWith(".xml")) Files.writeString(to, rewrite(Files.readString(f), macros));
                            else Files.copy(f, to);
                        }
                    }
                }
            }
            // Each AAR's rewritten tree becomes its own -S, in sorted AAR name order after the
            // app's res.
            cmd.add("-S");
            cmd.add(out.toString());
        }
        // Created before aapt runs, because aapt writes R.java into this directory as its -J
        // output.
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt prints straight to this process's console. A nonzero exit stops the build before
        // any R file is edited or written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Both steps must follow aapt: navigationR edits aapt's R.java, and writeLibraryR reads
        // aapt's R.txt.
        navigationR();
        writeLibraryR(aars);
    }

    /**
     * Applies textual rewrites in a fixed order. Macro definitions are removed and their
     * references replaced before the dimen-to-fraction renames, and styleables are deduplicated
     * last, after the attr tags have been normalised.
     */
    static String rewrite(String xml, Map<String, String> macros) {
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
        m.appendTail(sb);
        // For example, <dimen name="a">50%</dimen> becomes <fraction name="a">50%</fraction>.
        xml = sb.toString().replaceAll("<dimen (name=\"[^\"]+\")>([^<]*%)</dimen>", "<fraction $1>$2</fraction>");
        for (Map.Entry<String, String> e : macros.entrySet())
            if (e.getKey().startsWith("@dimen/")) xml = xml.replace(e.getKey() + "<", e.getValue() + "<").replace(e.getKey() + "\"", e.getValue() + "\"");
        // A redeclared framework attr loses its format attribute and keeps only its name.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:\\w+)\"", "<attr name=\"$1\"");
        // A declaration of android:lStar becomes a local lStar. Items and attributes that set
        // android:lStar are removed.
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\"/>");
        xml = xml.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Every @id/ reference becomes @+id/, so aapt creates any id that is referenced without
        // being declared. The second replace turns a quoted "@+id/android:list", produced by the
        // first, into "@android:id/list".
        xml = xml.replace("@id/", "@+id/").replace("\"@+id/android:", "\"@android:id/");
        return dedupeStyleables(xml);
    }

    // constraintlayout names some framework attrs twice in one styleable, which aapt refuses.
    static String dedupeStyleables(String xml) {
        // The lazy, DOTALL match takes one declare-styleable block at a time. Inside a block only
        // the first <attr name="android:x"/> for each name is kept, and repeats are removed; other
        // attrs and all text outside blocks pass through unchanged.
        Matcher m = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL).matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(0);
            Matcher a = Pattern.compile("<attr name=\"(android:[\\w]+)\"\\s*/>").matcher(body);
            Set<String> seen = new HashSet<>();
            StringBuilder b = new StringBuilder();
            while (a.find()) a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group(0)) : "");
            a.appendTail(b);
            m.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // aapt refuses res/navigation/, so a graph lives in res/xml/; the code names it R.navigation.<name>.
    static void navigationR() throws IOException {
        Path xml = base.resolve("src/main/res/xml"), r = target.resolve("generated-sources/r/com/lannevel/android/R.java");
        if (!Files.isDirectory(xml)) return;
        StringBuilder fields = new StringBuilder();
        try (Stream<Path> s = Files.list(xml)) {
            for (Path f : s.sorted().collect(Collectors.toList())) {
                String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
                if (Files.readString(f).matches("(?s)\\s*(<\\?xml[^>]*>\\s*)?<navigation[\\s>].*"))
                    fields.append("        public static final int ").append(name).append(" = R.xml.").append(name).append(";\n");
            }
        }
        // When there are no graphs, R.java is left untouched.
        if (fields.length() == 0) return;
        String src = Files.readString(r);
        // The class is inserted before the last closing brace of aapt's R.java, and the file then
        // ends with a single closing brace.
        int end = src.lastIndexOf('}');
        Files.writeString(r, src.substring(0, end) + "    public static final class navigation {\n" + fields + "    }\n}\n");
    }

    /**
     * Reads aapt's R.txt into "resource-type name" → value. A line such as "int id title 0x7f…"
     * splits into Java type, resource type, name and value. The limit of 4 keeps an int[] value
     * like "{ 0x1, 0x2 }" whole despite its spaces.
     */
    static void writeLibraryR(Set<String> aars) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (String aar : aars) {
            Path dir = target.resolve("aar-res").resolve(aar);
            // An AAR is skipped when it has no R.txt or no manifest, when its manifest has no
            // package attribute, or when its package equals the app's, since aapt's own R already
            // covers that package.
            if (!Files.exists(dir.resolve("R.txt")) || !Files.exists(dir.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (!m.find() || m.group(1).equals("com.lannevel.android")) continue;
            // AARs that share a package feed one R. The TreeSet sorts their R.txt lines and drops
            // identical ones.
            Set<String> lines = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            lines.addAll(Files.readAllLines(dir.resolve("R.txt")));
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : e.getValue()) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String value = ids.get(f[1] + " " + f[2]);
                // If the name is not found, it is retried with "_android_" replaced by "_", so
                // "View_android_focusable" is looked up as "View_focusable".
                if (value == null) value = ids.get(f[1] + " " + f[2].replace("_android_", "_"));
                // When no value is found at all, an int gets 0 and an int[] gets "{ }", so the
                // generated class still compiles.
                if (value == null) value = f[0].equals("int[]") ? "{ }" : "0";
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            // Written to generated-sources/r/<package path>/R.java, next to aapt's R.java.
            Path out = target.resolve("generated-sources/r").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
    }

    /**
     * Does nothing if the path does not exist, and the check does not follow links. Reverse order
     * deletes children before their parents. Files.walk does not follow links, so clearing
     * src-main removes the links and not the sources they point at.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
