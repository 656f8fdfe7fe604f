// Stand-in for Minecraft's Text (class_2561)
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public record class_2561(String content, boolean translatable) {
	/** The en_us language files of the mods on the classpath, merged */
	private static final Map<String, String> LANGUAGE = new HashMap<>();

	static {
		ClassLoader loader = class_2561.class.getClassLoader();
		try {
			for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
				URL lang = loader.getResource("assets/" + read(mod).get("id") + "/lang/en_us.json");
				if (lang != null) {
					LANGUAGE.putAll(read(lang));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, false);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, true);
	}

	/**
	 * Looks keys up only in the en_us.json files of classpath mods, whereas Minecraft uses its
	 * current language; an unknown key still gives the key itself.
	 */
	public String getString() {
		return translatable ? LANGUAGE.getOrDefault(content, content) : content;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}
}
