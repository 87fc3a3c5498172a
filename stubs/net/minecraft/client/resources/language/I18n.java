// 替身：Minecraft 1.21.1 的客户端翻译（I18n），游戏语言设为简体中文
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 读取类路径上每个命名空间的 assets/&lt;命名空间&gt;/lang/zh_cn.json
 */
public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        try {
            Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                try (Stream<Path> namespaces = Files.list(Path.of(roots.nextElement().toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/zh_cn.json")).filter(Files::exists).toList()) {
                        TRANSLATIONS.putAll(new Gson().fromJson(Files.readString(lang),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("无法读取语言文件", e);
        }
    }

    /**
     * 取翻译文本，没有翻译时返回键名本身
     */
    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
