// 替身：Minecraft 1.21.1 的可修改聊天文本（net.minecraft.network.chat.MutableComponent）
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * 一段文字（或翻译键）、它的颜色，以及接在后面的子文本
 */
public class MutableComponent implements Component {
    private final String text;
    private final String fallback;
    /** 翻译参数；为 null 时 text 是原样显示的文字 */
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, String fallback, Object[] args) {
        this.text = text;
        this.fallback = fallback;
        this.args = args;
    }

    /** 自己的文字：翻译键按当前语言翻译 */
    private String ownText() {
        // Uses String.format, which throws on a bad format. Minecraft's translatable text parses
        // only %s and %n$s and shows the raw key when formatting fails.
        return args == null ? text : String.format(Language.getInstance().getOrDefault(text, fallback), args);
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting color) {
        this.color = color;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        siblings.forEach(sibling -> sb.append(sibling.getString()));
        return sb.toString();
    }

    @Override
    public String toLegacyText() {
        StringBuilder sb = new StringBuilder((color == null ? "" : color.toString()) + ownText());
        siblings.forEach(sibling -> sb.append(sibling.toLegacyText()));
        return sb.toString();
    }
}
