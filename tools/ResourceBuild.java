/*
 * Compiles the resources of an Android app and its unpacked libraries with aapt in a single run,
 * holding resource ids to the values in the committed R.java files of the app's own packages.
 * Library res trees are copied and rewritten first. The committed ids then become a public.xml
 * that pins them, and a stub framework package is built for symbols the given framework apk lacks.
 * aapt writes resources.ap_ and R sources, after which the apk's binary table and XML are patched
 * so that attr and anim swap type ids. aapt's R is then compared with the committed files, and
 * per-library R classes are generated from aapt's values. The static macros map is filled before
 * any library file is copied, because copyLibFile expands @macro references from it.
 */
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

/**
 * Build step: compiles the app and library resources with aapt (v1) into TARGET/resources.ap_ and writes the library
 * R classes into TARGET/generated-sources/aapt, keeping the ids of the committed R.java files.
 * Library res folders (left by UnpackAars under TARGET/aar-res) are copied with aapt2-only syntax rewritten (their
 * assets/ folders are packaged beside src/main/assets);
 * framework symbols newer than FRAMEWORK_RES_APK come from a stub "android" package with ids read from ANDROID_ALL_JAR;
 * the committed ids are pinned by a generated public.xml (attr and anim pinned with swapped type ids, swapped back
 * in the output afterwards); aapt's R is then checked against the committed R files, which are compiled as they are.
 * Each library R class holds the fields its R.txt lists, with this build's ids.
 * Usage: java tools/ResourceBuild.java PROJECT_DIR TARGET_DIR FRAMEWORK_RES_APK [ANDROID_ALL_JAR]
 * With -Dpartial (or env RES_PARTIAL) names missing from src/main/res are warned about instead of failing.
 */
public class ResourceBuild {
    /**
     * The first entry is the app package; its aapt-generated R supplies the ids read back after
     * the run, and all three committed R files are checked against it.
     */
    static final String[] OWN = {"com.obvelix.app", "com.syravia.base", "com.syravia.media.browser"};
    /**
     * AAPT_NS finds inline aapt:attr elements; XMLNS is the namespace of xmlns declarations copied
     * into extracted files.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt", XMLNS = "http://www.w3.org/2000/xmlns/";
    /**
     * Captures a macro's name and its multi-line body; trailing whitespace is matched too, so
     * removing a definition does not leave an empty gap.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"[^>]*>(.*?)</macro>\\s*", Pattern.DOTALL);
    /**
     * Macro name to trimmed body, gathered from every library's values folders; a name defined
     * twice keeps the body from the library that comes later in sort order.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        long start = System.currentTimeMillis();
        // Both paths are made absolute because aapt runs with the work directory as its current
        // directory.
        Path project = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        boolean partial = System.getProperty("partial") != null || System.getenv("RES_PARTIAL") != null;
        Path work = target.resolve("aapt-work"), gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("resources.ap_"), appRes = project.resolve("src/main/res");
        // The work and generated trees are rebuilt from scratch on each run, so copies and R files
        // of libraries that are gone do not linger.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);

        // 1. library res folders, dependents first (a library's R.txt also lists its dependencies' resources)
        List<Path> libs = new ArrayList<>();
        Path aarRes = target.resolve("aar-res");
        // Only subfolders that contain a res directory count as libraries; a missing aar-res
        // folder leaves the list empty.
        if (Files.isDirectory(aarRes)) try (Stream<Path> s = Files.list(aarRes)) {
            s.filter(d -> Files.isDirectory(d.resolve("res"))).forEach(libs::add);
        }
        // Libraries with a larger R.txt come first, and ties are broken by path for a stable
        // order; a missing R.txt counts as zero lines. Example: libraries with 900 and 40 lines
        // are scanned in that order.
        libs.sort(Comparator.comparingLong((Path d) -> -lines(d.resolve("R.txt"))).thenComparing(Path::toString));
        for (Path lib : libs) {
            for (Path f : files(lib.resolve("res"))) {
                // Macros are read only from values folders, such as values or values-v21, and from
                // every library before any copy is made, so one library can use another's macro.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                for (Matcher mm = MACRO.matcher(read(f)); mm.find(); ) macros.put(mm.group(1), mm.group(2).trim());
            }
        }
        List<Path> libCopies = new ArrayList<>();
        for (Path lib : libs) {
            // Each library is copied to aapt-work/lib/NAME with its res layout kept; libCopies
            // keeps the sorted order, which is also the -S order passed to aapt.
            Path out = work.resolve("lib").resolve(lib.getFileName());
            libCopies.add(out);
            for (Path f : files(lib.resolve("res"))) copyLibFile(f, out.resolve(lib.resolve("res").relativize(f)), out);
        }

        // 2. fixed ids: the committed R files, mapped back to the resource names defined in src/main/res (or a library)
        Map<String, Map<String, Object>> committed = new LinkedHashMap<>();
        // Each own package's committed R.java is parsed into type.field keys; a missing file reads
        // as empty and contributes nothing.
        for (String p : OWN) committed.put(p, parseR(read(project.resolve("src/main/java/" + p.replace('.', '/') + "/R.java"))));
        Map<String, Integer> pins = new TreeMap<>();
        List<String> problems = new ArrayList<>();
        // Pins merge the plain int ids of all committed R files into one map; the same field in
        // two packages must carry the same id, otherwise both values are reported.
        committed.forEach((p, r) -> r.forEach((k, v) -> {
            // Styleable fields are skipped because the arrays and their int indices are not
            // resource ids to pin.
            if (k.startsWith("styleable.") || !(v instanceof Integer)) return;
            Integer old = pins.put(k, (Integer) v);
            if (old != null && !old.equals(v)) problems.add(k + " has two ids: " + hex(old) + " and " + hex((Integer) v));
        }));
        Map<String, String> defined = new HashMap<>();   // "type.r_name" -> resource name; the app's first
        // The app folder is scanned first and define keeps the first name seen for a key, so an
        // app definition wins over a library one.
        scanRes(appRes, defined);
        for (Path c : libCopies) scanRes(c, defined);
        StringBuilder pub = new StringBuilder("<resources>\n"), ids = new StringBuilder("<resources>\n");
        List<String> missing = new ArrayList<>();
        // The TreeMap keys make public.xml come out sorted by type.field.
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            // type is the R inner class name; name is the real resource name behind the field,
            // e.g. key style.Theme_App maps back to Theme.App.
            String type = e.getKey().substring(0, e.getKey().indexOf('.')), name = defined.get(e.getKey());
            int id = e.getValue(), t = (id >> 16) & 0xff;
            // attr must sit at type id 4 and anim at type id 1, because these are the only two
            // types the later swap moves; for 0x7f040012, t is 4.
            if ((type.equals("attr") && t != 4) || (type.equals("anim") && t != 1)) problems.add(e.getKey() + " is not at 0x7f04/0x7f01: " + hex(id));
            if (name == null) {
                // Missing names are reported in resource form, with underscores in styles turned
                // back into dots, so style.Theme_App shows as style/Theme.App.
                missing.add(type.equals("style") ? "style/" + e.getKey().substring(6).replace('_', '.') : e.getKey().replace('.', '/'));
                continue;
            }
            // The id written is swapped: committed attr 0x7f040012 is pinned as 0x7f010012 and
            // anim 0x7f010003 as 0x7f040003, and swapApk later moves them back in the built apk.
            pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(hex(swap(id))).append("\"/>\n");
            // Each pinned id name is also declared as an id item in ids.xml, in the same folder as
            // public.xml.
            if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        // With partial set, unresolved names only produce a warning and stay out of public.xml;
        // otherwise they join problems and stop the build.
        if (!missing.isEmpty()) {
            String msg = missing.size() + " resources named in the committed R are not defined in src/main/res (nor in a library): " + String.join(" ", missing);
            if (partial) System.err.println("WARNING " + msg); else problems.add(msg);
        }
        // fail exits the process, so nothing below runs with conflicting or unplaced ids.
        if (!problems.isEmpty()) fail(problems);
        Path pubRes = work.resolve("public-res");
        write(pubRes.resolve("values/public.xml"), pub + "</resources>\n");
        write(pubRes.resolve("values/ids.xml"), ids + "</resources>\n");

        // 3. stub "android" package for framework symbols newer than the framework-res.apk used
        // the manifest's placeholders take the values of the code literals they must match
        Path manifest = target.resolve("AndroidManifest.xml");
        // The manifest copy has its placeholders filled from string literals in source: the SCHEME
        // constant and the first quoted string ending in .fileprovider. A source with no match
        // throws.
        write(manifest, read(project.resolve("src/main/AndroidManifest.xml"))
                .replace("${scheme}", literal(project, "com/obvelix/app/util/AppConstants.java", "SCHEME = \"([^\"]+)\""))
                .replace("${fileProviderAuthority}", literal(project, "com/obvelix/app/util/ShareHelper.kt", "\"([^\"]+\\.fileprovider)\"")));
        // The pinning folder follows the app res folder, and after it come the library copies in
        // sorted order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-M", manifest.toString(),
                "-S", appRes.toString(), "-S", pubRes.toString()));
        for (Path c : libCopies) cmd.addAll(List.of("-S", c.toString()));
        Path assets = project.resolve("src/main/assets");
        // Asset folders are optional; the app's folder comes first, then each library's.
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("assets"))) cmd.addAll(List.of("-A", lib.resolve("assets").toString()));
        // --auto-add-overlay lets the extra -S folders add resources that are not in the first
        // one, --non-constant-id writes R fields without final, and -I includes the framework apk.
        cmd.addAll(List.of("--auto-add-overlay", "--non-constant-id", "-I", args[2]));
        // buildStub needs the library copies and app res in place because it scans them for
        // framework references; it returns null when the framework apk already has them all.
        Path stub = buildStub(work, args[2], args.length > 3 ? args[3] : null, libCopies, appRes);
        if (stub != null) cmd.addAll(List.of("-I", stub.toString()));
        // -m with -J writes R.java under package directories in gen, and -F writes the resource
        // apk.
        cmd.addAll(List.of("-m", "-J", gen.toString(), "-F", apk.toString()));

        // 4. one aapt run, then the attr/anim type id swap
        run(cmd, work);
        swapApk(apk);
        Path appR = gen.resolve(OWN[0].replace('.', '/') + "/R.java");
        // Matches app ids of type 1 or 4 followed by exactly four hex digits, which undoes the pin
        // swap in aapt's R text.
        Pattern hexId = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})\\b");
        // Each match flips its type digit, e.g. 0x7f010012 becomes 0x7f040012, so made holds ids
        // as they appear in the patched apk and the committed files.
        Map<String, Object> made = parseR(hexId.matcher(read(appR)).replaceAll(m -> "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2)));
        // aapt's app R is removed because the committed copy in src/main/java is the one compiled.
        Files.delete(appR);

        // 5. aapt's R must equal the committed R files (those are compiled, not aapt's copy)
        List<String> diffs = new ArrayList<>();
        // Every committed field, including styleable arrays and indices, must equal aapt's value;
        // a field aapt did not produce shows as null.
        committed.forEach((p, r) -> r.forEach((k, v) -> {
            if (!v.equals(made.get(k))) diffs.add(p + ".R." + k + ": committed " + show(v) + ", aapt " + show(made.get(k)));
        }));
        if (!diffs.isEmpty()) {
            // In partial mode differences are only warnings, and the library R classes are still
            // written.
            if (partial) diffs.forEach(d -> System.err.println("WARNING " + d)); else fail(diffs);
        }
        int fields = writeLibraryR(aarRes, gen, made);
        System.out.println("ResourceBuild: " + libs.size() + " library res folders, " + pins.size() + " pinned ids, "
                + fields + " library R fields"
                + (stub != null ? ", framework stub" : "") + ", " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Library R classes: one per AAR package holding the fields its R.txt lists (its own and its dependencies'
     * resources), with the ids of this build (aapt's R for the app package, which has every resource).
     */
    static int writeLibraryR(Path aarRes, Path gen, Map<String, Object> made) throws IOException {
        Map<String, Map<String, TreeMap<String, String>>> packages = new TreeMap<>();   // package -> type -> name -> line
        List<String> unknown = new ArrayList<>();
        if (Files.isDirectory(aarRes)) try (Stream<Path> s = Files.list(aarRes)) {
            // Libraries are visited in name order so the output is stable. Each needs a manifest
            // with a package attribute, and own packages are skipped because their R files are
            // committed.
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                Matcher m = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(read(lib.resolve("AndroidManifest.xml")));
                if (!m.find() || Arrays.asList(OWN).contains(m.group(1))) continue;
                // R.txt lines look like int TYPE NAME VALUE or int[] styleable NAME { ... }. Only
                // the type and name are used, and the value always comes from made. A missing
                // R.txt reads as an empty string, whose single token is skipped.
                for (String line : read(lib.resolve("R.txt")).split("\n")) {
                    String[] w = line.trim().split("\\s+");
                    if (w.length < 3) continue;
                    Object v = made.get(w[1] + "." + w[2]);
                    if (v == null) { unknown.add(m.group(1) + ".R." + w[1] + "." + w[2]); continue; }
                    // Arrays become int[] initializers in hex. Styleable ints are attribute
                    // indices and print in decimal, e.g. 3, while other ids print in hex, e.g.
                    // 0x7f010000.
                    String decl = v instanceof List ? "int[] " + w[2] + " = " + ((List<?>) v).stream().map(x -> hex((Integer) x))
                            .collect(Collectors.joining(", ", "{ ", " }")) : "int " + w[2] + " = " + (w[1].equals("styleable") ? v : hex((Integer) v));
                    // Nested TreeMaps sort packages, types and names; two libraries with the same
                    // package merge into one class, and a repeated name keeps the later line.
                    packages.computeIfAbsent(m.group(1), k -> new TreeMap<>()).computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], decl);
                }
            }
        }
        // Unresolved fields are left out, and at most five of them are listed as examples.
        if (!unknown.isEmpty()) System.err.println("WARNING " + unknown.size() + " R.txt fields have no resource (left out), e.g. "
                + unknown.subList(0, Math.min(5, unknown.size())));
        int n = 0;
        for (Map.Entry<String, Map<String, TreeMap<String, String>>> p : packages.entrySet()) {
            // Each package gets one R class with a nested static class per type, and its fields
            // are public static without final.
            StringBuilder b = new StringBuilder("/* Generated by tools/ResourceBuild.java from aapt's R. */\npackage " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : p.getValue().entrySet()) {
                b.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String d : t.getValue().values()) b.append("        public static ").append(d).append(";\n");
                b.append("    }\n");
                n += t.getValue().size();
            }
            write(gen.resolve(p.getKey().replace('.', '/') + "/R.java"), b + "}\n");
        }
        // Returns the total number of fields written across all packages.
        return n;
    }

    // ---- library res rewrites (aapt2-only syntax to aapt v1 syntax with the same meaning)

    static void copyLibFile(Path f, Path out, Path resRoot) throws Exception {
        // dir is the folder the copy lands in, such as values-v21 or layout, and its name decides
        // which rewrites apply.
        String dir = out.getParent().getFileName().toString();
        // Non-XML files are copied unchanged; the target cannot already exist because the work
        // tree was deleted at the start.
        if (!f.toString().endsWith(".xml")) { Files.createDirectories(out.getParent()); Files.copy(f, out); return; }
        String s = read(f);
        if (dir.startsWith("values")) {
            // Macro definitions are dropped from values files because their bodies were already
            // gathered into macros.
            s = MACRO.matcher(s).replaceAll("");
            // Both self-closing and paired id elements are covered: the opening-tag rewrite keeps
            // the attributes, and any closing tag becomes </item>.
            s = s.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
            // A dimen whose body is a percentage becomes a fraction item, e.g. <dimen
            // name="w">50%p</dimen> turns into <item type="dimen" format="fraction"
            // name="w">50%p</item>; the captured attributes keep their leading space.
            s = s.replaceAll("<dimen(\\s[^>]*)>(\\s*-?[0-9.]+%p?\\s*)</dimen>", "<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
            // Inside each declare-styleable, attr tags that name android: attributes lose their
            // format attribute; quoteReplacement keeps any $ or backslash in the matched text
            // literal.
            s = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL).matcher(s).replaceAll(b ->
                    Matcher.quoteReplacement(Pattern.compile("<attr\\s[^>]*>").matcher(b.group()).replaceAll(a -> Matcher.quoteReplacement(
                            a.group().contains("name=\"android:") ? a.group().replaceAll("\\s+format=\"[^\"]*\"", "") : a.group()))));
        } else {
            // Outside values, plain id references become creating references, so an id that is
            // used but defined nowhere else still gets created.
            s = s.replace("@id/", "@+id/");
            // Files that use aapt:attr are parsed and split; out gives the qualifier and base
            // name, and resRoot is where the extracted files go.
            if (s.contains("aapt:attr")) s = inlineAapt(s, out, resRoot);
        }
        // Every @macro reference is replaced by its body in all XML, values included; an unknown
        // macro throws and names the file.
        s = Pattern.compile("@macro/([\\w.]+)").matcher(s).replaceAll(m -> {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1) + " in " + f);
            // Quotes are escaped because the body may land inside an XML attribute value.
            return Matcher.quoteReplacement(v.replace("\"", "&quot;"));
        });
        write(out, s);
    }

    /** Moves each inline {@code <aapt:attr name="ns:x">} child into its own resource file and points ns:x at it. */
    static String inlineAapt(String text, Path out, Path resRoot) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed to find aapt:attr by namespace URI and to resolve prefixes
        // later.
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document d = db.parse(new InputSource(new StringReader(text)));
        // qual is the folder qualifier with its dash, e.g. drawable-v24 gives -v24 and drawable
        // gives an empty string, so extracted files land in the matching qualified folder.
        String dir = out.getParent().getFileName().toString(), qual = dir.contains("-") ? dir.substring(dir.indexOf('-')) : "";
        // base is the file name up to its first dot, e.g. ic_logo.xml gives ic_logo.
        String base = out.getFileName().toString().replaceAll("\\..*", "");
        NodeList found = d.getElementsByTagNameNS(AAPT_NS, "attr");
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < found.getLength(); i++) list.add((Element) found.item(i));
        // getElementsByTagNameNS lists elements in document order, so a nested aapt:attr comes
        // after its ancestor. Reversing extracts nested ones first, so an outer child is copied
        // with its references already set.
        Collections.reverse(list);   // inner ones first
        int n = 0;
        for (Element a : list) {
            String attr = a.getAttribute("name"), local = attr.substring(attr.indexOf(':') + 1);
            // The resource type follows the attribute's local name: animation maps to animator,
            // the colour attributes to color, and anything else to drawable.
            String type = switch (local) {
                case "animation" -> "animator";
                case "interpolator" -> "interpolator";
                case "fillColor", "strokeColor", "color" -> "color";
                default -> "drawable";
            };
            Element child = null;
            // Takes the first element child; text and comment nodes are passed over.
            for (Node c = a.getFirstChild(); c != null && child == null; c = c.getNextSibling()) if (c instanceof Element) child = (Element) c;
            Element parent = (Element) a.getParentNode();
            // The aapt:attr element is removed in every case, so one with no element child simply
            // disappears.
            parent.removeChild(a);
            if (child == null) continue;
            // Names count up per file in the reversed order, e.g. ic_logo__0, ic_logo__1.
            String name = base + "__" + n++;
            Document nd = db.newDocument();
            Element root = (Element) nd.importNode(child, true);
            nd.appendChild(root);
            // Namespace declarations of the original root are copied onto the new root so prefixes
            // used in the moved subtree still resolve in its own file.
            NamedNodeMap ra = d.getDocumentElement().getAttributes();
            for (int i = 0; i < ra.getLength(); i++) {
                Attr x = (Attr) ra.item(i);
                if (XMLNS.equals(x.getNamespaceURI())) root.setAttributeNS(XMLNS, x.getName(), x.getValue());
            }
            // For example, the result is drawable-v24/ic_logo__0.xml under the library copy's
            // root.
            write(resRoot.resolve(type + qual).resolve(name + ".xml"), xml(nd));
            String prefix = attr.contains(":") ? attr.substring(0, attr.indexOf(':')) : null;
            // The attribute is set in the namespace its prefix maps to, looked up from the removed
            // element first and from its former parent otherwise; an unprefixed name gets no
            // namespace.
            parent.setAttributeNS(prefix == null ? null : a.lookupNamespaceURI(prefix) != null ? a.lookupNamespaceURI(prefix)
                    : parent.lookupNamespaceURI(prefix), attr, "@" + type + "/" + name);
        }
        return xml(d);
    }

    static String xml(Document d) throws Exception {
        // A Transformer built without a stylesheet copies the DOM to text as it is.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    // ---- framework stub

    static Path buildStub(Path work, String frameworkApk, String androidAll, List<Path> libCopies, Path appRes) throws Exception {
        Set<String> known = new HashSet<>();
        // known holds every type/name the framework apk defines, taken from the spec resource
        // lines of aapt's resource dump.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+):").matcher(run(List.of("aapt", "dump", "resources", frameworkApk), work));
        while (m.find()) known.add(m.group(1));
        // The four alternatives catch @android: or @*android: references with a type, ?android:
        // theme references with or without attr/, android:x= attributes, and name="android:x"
        // inside styleables; the last three all yield attrs.
        Pattern ref = Pattern.compile("@\\*?android:(\\w+/[\\w.]+)|\\?android:(?:attr/)?([\\w.]+)|\\sandroid:(\\w+)\\s*=|name=\"android:(\\w+)\"");
        Set<String> wanted = new TreeSet<>();
        // The library copies are scanned rather than the originals, so the rewritten text,
        // including extracted aapt files, is what counts.
        List<Path> roots = new ArrayList<>(libCopies);
        roots.add(appRes);
        for (Path r : roots) for (Path f : files(r)) {
            if (!f.toString().endsWith(".xml")) continue;
            for (Matcher x = ref.matcher(read(f)); x.find(); ) {
                // For example, ?android:attr/foo and android:foo= both give attr/foo, while
                // @android:color/bar gives color/bar.
                String s = x.group(1) != null ? x.group(1) : "attr/" + (x.group(2) != null ? x.group(2) : x.group(3) != null ? x.group(3) : x.group(4));
                if (!known.contains(s)) wanted.add(s);
            }
        }
        // null tells main to add no second -I.
        if (wanted.isEmpty()) return null;
        // fail exits, so the jar is only opened when it was given.
        if (androidAll == null) fail(List.of("the android-all jar (4th argument) is needed for the framework symbols " + wanted));
        StringBuilder v = new StringBuilder("<resources>\n");
        // The jar is loaded with no parent loader, so android.R comes from it alone.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String s : wanted) {
                String type = s.substring(0, s.indexOf('/')), name = s.substring(s.indexOf('/') + 1);
                int id;
                try {
                    // Field names use underscores in place of dots, e.g. style Theme.X is read
                    // from field Theme_X, and the static int gives the id to pin.
                    id = Class.forName("android.R$" + type, true, cl).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue;   // not a framework symbol at all: aapt reports it
                }
                // Each symbol gets a placeholder definition of its type plus a public entry fixing
                // the framework id: attr needs no value, color and drawable get a transparent
                // colour, and other types get an item of 0.
                v.append(switch (type) {
                    case "attr" -> "  <attr name=\"" + name + "\"/>\n";
                    case "color", "drawable" -> "  <" + type + " name=\"" + name + "\">#00000000</" + type + ">\n";
                    default -> "  <item type=\"" + type + "\" name=\"" + name + "\">0</item>\n";
                }).append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(hex(id)).append("\"/>\n");
            }
        }
        Path dir = work.resolve("android-stub"), out = work.resolve("android-stub.apk");
        // The stub is packaged as the android package, and -x has aapt assign non-application ids.
        write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        write(dir.resolve("res/values/public.xml"), v + "</resources>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(),
                "-F", out.toString()), work);
        return out;
    }

    // ---- R files and resource names

    /** "type.name" -> Integer, or List of Integer for int[] fields. */
    static Map<String, Object> parseR(String src) {
        // Comments are stripped first so that commented-out fields are not parsed.
        src = src.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        Map<String, Object> out = new LinkedHashMap<>();
        // The pattern matches either a class header, which sets the current inner class, or an int
        // or int[] field with an optional initializer; that initializer may be a brace list with
        // or without new int[].
        Matcher m = Pattern.compile("\\bclass\\s+(\\w+)|\\bint\\s*(\\[\\s*\\])?\\s+(\\w+)\\s*(?:=\\s*(?:new\\s+int\\s*\\[\\s*\\]\\s*)?(\\{[^}]*\\}|[^;]+))?;").matcher(src);
        String cls = "";
        while (m.find()) {
            if (m.group(1) != null) { cls = m.group(1); continue; }
            // Keys are class.field; a field without an initializer counts as 0.
            String key = cls + "." + m.group(3), v = m.group(4) == null ? "0" : m.group(4).trim();
            // A plain int maps to one Integer, and an array maps to a List in source order, with
            // empty tokens such as those from a trailing comma skipped.
            if (m.group(2) == null) { out.put(key, value(v, out)); continue; }
            List<Integer> l = new ArrayList<>();
            for (String t : v.replaceAll("[{}\\s]", "").split(",")) if (!t.isEmpty()) l.add(value(t, out));
            out.put(key, l);
        }
        return out;
    }

    static Integer value(String t, Map<String, Object> r) {
        // A reference such as R.attr.x resolves against fields parsed earlier in the same file and
        // is null if not seen yet. Other tokens are decoded as hex or decimal: Long.decode accepts
        // values above Integer.MAX_VALUE, and intValue keeps the low 32 bits.
        return t.startsWith("R.") ? (Integer) r.get(t.substring(2)) : Long.decode(t).intValue();
    }

    /** Resource names defined in a res folder, keyed "type.r_field_name". */
    static void scanRes(Path res, Map<String, String> defined) throws Exception {
        // A missing folder adds nothing.
        if (!Files.isDirectory(res)) return;
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Pattern newId = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path f : files(res)) {
            // type is the folder name before its first dash, e.g. drawable-v24 gives drawable.
            String dir = f.getParent().getFileName().toString(), type = dir.replaceAll("-.*", "");
            // Any XML file, values included, can create ids with @+id/.
            if (f.toString().endsWith(".xml")) for (Matcher m = newId.matcher(read(f)); m.find(); ) define(defined, "id", m.group(1));
            // Outside values each file defines one resource named after the file up to its first
            // dot, e.g. layout/main.xml defines layout.main.
            if (!type.equals("values")) { define(defined, type, f.getFileName().toString().replaceAll("\\..*", "")); continue; }
            if (!f.toString().endsWith(".xml")) continue;
            // Only direct children of the resources root are read as definitions.
            for (Node n = db.parse(f.toFile()).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                String tag = e.getTagName(), name = e.getAttribute("name");
                // Other tags name their own type, e.g. <color> gives color, while public,
                // eat-comment and skip define nothing.
                String t = switch (tag) {
                    case "item" -> e.getAttribute("type");
                    case "string-array", "integer-array", "array" -> "array";
                    case "declare-styleable" -> "styleable";
                    case "public", "eat-comment", "skip" -> "";
                    default -> tag;
                };
                if (t.isEmpty()) continue;
                define(defined, t, name);
                // getElementsByTagName searches all descendants, so attrs nested in a
                // declare-styleable are defined too, except android: ones, which belong to the
                // framework.
                NodeList attrs = e.getElementsByTagName("attr"), values = e.getElementsByTagName("*");
                for (int i = 0; i < attrs.getLength(); i++)
                    if (!((Element) attrs.item(i)).getAttribute("name").contains(":")) define(defined, "attr", ((Element) attrs.item(i)).getAttribute("name"));
                for (int i = 0; i < values.getLength(); i++)   // enum and flag names are ids too
                    if (tag.matches("attr|declare-styleable") && ((Element) values.item(i)).getTagName().matches("enum|flag"))
                        define(defined, "id", ((Element) values.item(i)).getAttribute("name"));
            }
        }
    }

    static void define(Map<String, String> defined, String type, String name) {
        // Dots and dashes become underscores to match R field names, and the first definition of a
        // key is kept.
        defined.putIfAbsent(type + "." + name.replace('.', '_').replace('-', '_'), name);
    }

    // ---- attr (0x7f01) <-> anim (0x7f04) type id swap in the resource apk

    static int swap(int id) {
        // Only package 0x7f ids of type 1 or 4 change: 0x7f040012 becomes 0x7f010012, while
        // 0x01040012 or 0x7f020005 come back unchanged.
        int t = (id >> 16) & 0xff;
        return (id >>> 24) != 0x7f || (t != 1 && t != 4) ? id : (id & 0xff00ffff) | ((t == 1 ? 4 : 1) << 16);
    }

    static void swapValue(ByteBuffer b, int p) {   // Res_value at p: reference, attribute, dynamic reference/attribute
        // The data type byte sits at offset 3 of the value and the data at offset 4; only the four
        // reference-like types hold ids to swap.
        int type = b.get(p + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(p + 4, swap(b.getInt(p + 4)));
    }

    static void swapArsc(ByteBuffer b) {
        // Chunks after the table header are walked by their size field, and only the package chunk
        // whose id is 0x7f is patched.
        for (int pk = b.getShort(2) & 0xffff; pk < b.limit(); pk += b.getInt(pk + 4)) {
            if (b.getShort(pk) != 0x0200 || b.getInt(pk + 8) != 0x7f) continue;
            // pool is the package's type string pool, found through the offset 268 bytes into the
            // package header; offs is the start of the pool's string offset array.
            int pool = pk + b.getInt(pk + 268), count = b.getInt(pool + 8), offs = pool + (b.getShort(pool + 2) & 0xffff);
            if (count < 4) throw new IllegalStateException("type string pool has " + count + " names");
            // Type names are indexed from type id 1, so offsets 0 and 3 belong to the names of
            // types 1 and 4; swapping them keeps each name with its moved type id.
            int a = b.getInt(offs), d = b.getInt(offs + 12);
            b.putInt(offs, d);
            b.putInt(offs + 12, a);
            b.putInt(pool + 16, b.getInt(pool + 16) & ~1);   // no longer sorted
            // The package's child chunks are walked from the end of its header to its end.
            for (int c = pk + (b.getShort(pk + 2) & 0xffff); c < pk + b.getInt(pk + 4); c += b.getInt(c + 4)) {
                int ct = b.getShort(c);
                if (ct != 0x0201 && ct != 0x0202) continue;
                int id = b.get(c + 8) & 0xff;
                // Both 0x0201 and 0x0202 chunks carry the type id byte at offset 8, so specs and
                // entries move to the new id together.
                if (id == 1 || id == 4) b.put(c + 8, (byte) (id == 1 ? 4 : 1));
                if (ct != 0x0201) continue;
                // hs is the header size, after which n entry offsets of 4 bytes follow; entries is
                // where the entry data starts.
                int hs = b.getShort(c + 2) & 0xffff, n = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                for (int i = 0; i < n; i++) {
                    int off = b.getInt(c + hs + 4 * i);
                    // An offset of -1 marks an absent entry, which is skipped.
                    if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e) & 0xffff;
                    // With flag bit 1 clear, the entry is a single value right after its header.
                    // Otherwise it is a map with a parent at +8, a count at +12, and 12-byte items
                    // of key plus value after the header.
                    if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
                    b.putInt(e + 8, swap(b.getInt(e + 8)));   // parent
                    for (int j = 0, cnt = b.getInt(e + 12); j < cnt; j++) {
                        int mp = e + size + 12 * j;
                        b.putInt(mp, swap(b.getInt(mp)));   // bag key
                        swapValue(b, mp + 4);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // Chunks are walked from the end of the file header.
        for (int c = b.getShort(2) & 0xffff; c < b.limit(); c += b.getInt(c + 4)) {
            int ct = b.getShort(c) & 0xffff, hs = b.getShort(c + 2) & 0xffff;
            // The body of a 0x0180 chunk is read as a run of 4-byte ids, each passed through swap.
            if (ct == 0x0180) for (int p = c + hs; p < c + b.getInt(c + 4); p += 4) b.putInt(p, swap(b.getInt(p)));
            // A 0x0104 chunk carries one value, 4 bytes past its header.
            if (ct == 0x0104) swapValue(b, c + hs + 4);
            if (ct != 0x0102) continue;
            // For 0x0102 chunks, the extension after the header gives the attribute start offset,
            // size and count, and each attribute's value lies 12 bytes into the attribute.
            int ext = c + hs, start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
            for (int i = 0; i < n; i++) swapValue(b, ext + start + i * size + 12);
        }
    }

    static void swapApk(Path apk) throws IOException {
        // The rewritten zip goes to a .tmp sibling and replaces the apk only after every entry has
        // been written.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapArsc(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry o = new ZipEntry(e.getName());
                // Stored entries, and resources.arsc in every case, are written uncompressed;
                // ZipOutputStream needs their size, compressed size and CRC up front, while the
                // other entries use its default deflate.
                if (e.getMethod() == ZipEntry.STORED || e.getName().equals("resources.arsc")) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- helpers

    static String run(List<String> cmd, Path dir) throws Exception {
        // stderr is merged into stdout, and the output is read to the end before waitFor so a full
        // pipe cannot stall aapt.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names the first two command words, e.g. aapt package or aapt dump, and
            // is printed after the tool's own output.
            fail(List.of(String.join(" ", cmd.subList(0, 2)) + " failed (exit " + p.exitValue() + ")"));
        }
        return out;
    }

    static void fail(List<String> problems) {
        // Prints each problem and exits with status 1; callers rely on it never returning.
        problems.forEach(s -> System.err.println("ResourceBuild: " + s));
        System.exit(1);
    }

    static String show(Object v) {
        // Lists print like {0x7f010000,0x7f010001}, and null prints as null.
        return v instanceof Integer ? hex((Integer) v) : v instanceof List ? ((List<?>) v).stream().map(x -> hex((Integer) x))
                .collect(Collectors.joining(",", "{", "}")) : String.valueOf(v);
    }

    static String hex(Integer v) {
        // Prints eight zero-padded hex digits, e.g. 0x7f040012; null prints as null so a missing
        // value can still be reported.
        return v == null ? "null" : String.format("0x%08x", v);
    }

    static long lines(Path f) {
        // A missing or unreadable file counts as zero lines.
        try { if (!Files.exists(f)) return 0; try (Stream<String> s = Files.lines(f)) { return s.count(); } } catch (IOException e) { return 0; }
    }

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Walks the folder recursively for regular files only, sorted by path so every scan and
        // copy runs in a stable order; a missing folder gives an empty list.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static String literal(Path project, String source, String regex) throws IOException {
        // source is resolved under src/main/java; the first group of the first match is returned,
        // and no match throws.
        Matcher m = Pattern.compile(regex).matcher(read(project.resolve("src/main/java").resolve(source)));
        if (!m.find()) throw new IllegalStateException("no " + regex + " in " + source);
        return m.group(1);
    }

    static String read(Path f) throws IOException {
        // A missing file reads as an empty string rather than failing.
        return Files.exists(f) ? Files.readString(f, StandardCharsets.UTF_8) : "";
    }

    static void write(Path f, String s) throws IOException {
        // Parent folders are created first, and an existing file is overwritten.
        Files.createDirectories(f.getParent());
        Files.writeString(f, s, StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes children before their folders.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
