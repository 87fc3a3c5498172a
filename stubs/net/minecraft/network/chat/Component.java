// 替身：Minecraft 1.21.1 的聊天文本（net.minecraft.network.chat.Component）
package net.minecraft.network.chat;

/**
 * 聊天文本
 */
public interface Component {
    /** 不带颜色的纯文本 */
    String getString();

    /** 带旧式 § 颜色代码的文本，用于在控制台显示聊天 */
    String toLegacyText();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    /** 翻译键，由玩家的客户端按它的语言显示 */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, key, args);
    }

    /** 翻译键，客户端没有这条翻译时显示 fallback */
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return new MutableComponent(key, fallback, new Object[0]);
    }
}
