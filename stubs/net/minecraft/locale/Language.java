// 替身：Minecraft 1.21.1 的当前语言（net.minecraft.locale.Language），玩家客户端选的是简体中文
package net.minecraft.locale;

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
 * 客户端用它翻译聊天文本里的翻译键；默认读取类路径上每个命名空间的 assets/&lt;命名空间&gt;/lang/zh_cn.json
 */
public abstract class Language {
    /**
     * This starts as every zh_cn.json under assets on the classpath merged together, with later
     * files overriding earlier keys. Minecraft's own default language is en_us.
     */
    private static Language instance = loadZhCn();

    private static Language loadZhCn() {
        Map<String, String> translations = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                try (Stream<Path> namespaces = Files.list(Path.of(roots.nextElement().toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/zh_cn.json")).filter(Files::exists).toList()) {
                        translations.putAll(new Gson().fromJson(Files.readString(lang),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("无法读取语言文件", e);
        }
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return translations.getOrDefault(key, fallback);
            }
        };
    }

    public static Language getInstance() {
        return instance;
    }

    /** 客户端换用另一种语言 */
    public static void inject(Language language) {
        instance = language;
    }

    /**
     * 取翻译文本，没有翻译时返回 fallback
     */
    public abstract String getOrDefault(String key, String fallback);
}
