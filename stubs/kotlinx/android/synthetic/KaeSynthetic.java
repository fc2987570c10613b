/*
 * Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
 * kotlin-maven-plugin cannot load. A JDK single-file program that the build runs before compiling:
 *   java KaeSynthetic.java <res dir> <output dir> <R package>
 * For each res/layout*&#47;NAME.xml it writes package kotlinx.android.synthetic.main.NAME with a property per
 * view id on Activity, Dialog, android.app.Fragment and the support Fragment, and package
 * kotlinx.android.synthetic.main.NAME.view with the same properties on View; each property looks the view
 * up (no cache), typed from the layout's view class. A class of the project that the source set leaves
 * out (a file of src/main/java or stubs that target/sources lacks) is typed View, so the layouts of screens
 * that wait outside the build do not stop it.
 */
package kotlinx.android.synthetic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KaeSynthetic {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final Set<String> VIEW_PACKAGE = new HashSet<>(Arrays.asList(
			"View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"));
	private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
			"as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface",
			"is", "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias",
			"typeof", "val", "var", "when", "while"));

	public static void main(String[] args) throws Exception {
		File res = new File(args[0]);
		File out = new File(args[1]);
		String rPackage = args[2];
		Map<String, Map<String, String>> layouts = new LinkedHashMap<>();
		File[] dirs = res.listFiles((dir, name) -> name.equals("layout") || name.startsWith("layout-"));
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs) {
				File[] files = dir.listFiles((d, name) -> name.endsWith(".xml"));
				if (files == null) continue;
				Arrays.sort(files);
				for (File file : files) {
					String name = file.getName().substring(0, file.getName().length() - 4);
					Map<String, String> ids = layouts.computeIfAbsent(name, k -> new LinkedHashMap<>());
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					collect(factory.newDocumentBuilder().parse(file).getDocumentElement(), ids);
				}
			}
		}
		deleteTree(out);
		for (Map.Entry<String, Map<String, String>> layout : layouts.entrySet()) {
			write(out, rPackage, layout.getKey(), layout.getValue());
		}
	}

	private static void collect(Element element, Map<String, String> ids) {
		String id = element.getAttributeNS(ANDROID_NS, "id");
		String tag = element.getTagName();
		if (id.startsWith("@+id/") || id.startsWith("@id/")) {
			String name = id.substring(id.indexOf('/') + 1);
			String type = viewClass(element, tag);
			if (type != null) {
				String known = ids.get(name);
				ids.put(name, known == null || known.equals(type) ? type : "android.view.View");
			}
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) collect((Element) child, ids);
		}
	}

	private static String viewClass(Element element, String tag) {
		switch (tag) {
			case "include":
				return "android.view.View";
			case "fragment":
			case "merge":
			case "requestFocus":
				return null;
			case "view":
				tag = element.getAttribute("class");
				break;
			case "WebView":
				return "android.webkit.WebView";
			default:
		}
		if (tag.contains(".")) return outsideBuild(tag) ? "android.view.View" : tag;
		return (VIEW_PACKAGE.contains(tag) ? "android.view." : "android.widget.") + tag;
	}

	/** True for a class of the project's own sources that the compilers do not get. */
	private static boolean outsideBuild(String className) {
		String path = className.replace('.', '/');
		boolean own = false;
		for (String root : new String[]{"src/main/java/", "stubs/"}) {
			own |= new File(root + path + ".java").exists() || new File(root + path + ".kt").exists();
		}
		return own && !new File("target/sources/" + path + ".java").exists() && !new File("target/sources/" + path + ".kt").exists();
	}

	private static void write(File out, String rPackage, String layout, Map<String, String> ids) throws IOException {
		String pkg = "kotlinx.android.synthetic.main." + layout;
		StringBuilder receivers = new StringBuilder();
		StringBuilder views = new StringBuilder();
		for (Map.Entry<String, String> entry : ids.entrySet()) {
			String name = KEYWORDS.contains(entry.getKey()) ? "`" + entry.getKey() + "`" : entry.getKey();
			String type = entry.getValue();
			String id = rPackage + ".R.id." + name;
			receivers.append("val android.app.Activity.").append(name).append(": ").append(type)
					.append("\n    get() = findViewById<").append(type).append(">(").append(id).append(")\n");
			receivers.append("val android.app.Dialog.").append(name).append(": ").append(type)
					.append("\n    get() = findViewById<").append(type).append(">(").append(id).append(")\n");
			receivers.append("val android.app.Fragment.").append(name).append(": ").append(type)
					.append("\n    get() = view!!.findViewById<").append(type).append(">(").append(id).append(")\n");
			receivers.append("val android.support.v4.app.Fragment.").append(name).append(": ").append(type)
					.append("\n    get() = view!!.findViewById<").append(type).append(">(").append(id).append(")\n");
			views.append("val android.view.View.").append(name).append(": ").append(type)
					.append("\n    get() = findViewById<").append(type).append(">(").append(id).append(")\n");
		}
		String header = "// Generated by stubs/kotlinx/android/synthetic/KaeSynthetic.java from res/layout/" + layout + ".xml\n"
				+ "@file:Suppress(\"UNCHECKED_CAST\", \"unused\")\n";
		File dir = new File(out, pkg.replace('.', '/'));
		dir.mkdirs();
		Files.write(new File(dir, layout + ".kt").toPath(),
				(header + "package " + pkg + "\n\n" + receivers).getBytes(StandardCharsets.UTF_8));
		File viewDir = new File(dir, "view");
		viewDir.mkdirs();
		Files.write(new File(viewDir, layout + ".kt").toPath(),
				(header + "package " + pkg + ".view\n\n" + views).getBytes(StandardCharsets.UTF_8));
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) deleteTree(child);
		file.delete();
	}
}
