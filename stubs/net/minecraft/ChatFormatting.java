// 替身：Minecraft 1.21.1 的聊天颜色（net.minecraft.ChatFormatting），只含本模组用到的颜色
package net.minecraft;

/**
 * 聊天颜色，toString() 给出旧式 § 颜色代码
 */
public enum ChatFormatting {
    RED('c'), YELLOW('e'), GRAY('7'), WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
