// 替身：Minecraft 1.21.1 的可修改聊天文本（net.minecraft.network.chat.MutableComponent）
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * 一段文字、它的颜色，以及接在后面的子文本
 */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        this.color = color;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        siblings.forEach(sibling -> sb.append(sibling.getString()));
        return sb.toString();
    }

    @Override
    public String toLegacyText() {
        StringBuilder sb = new StringBuilder(color == null ? text : color + text);
        siblings.forEach(sibling -> sb.append(sibling.toLegacyText()));
        return sb.toString();
    }
}
