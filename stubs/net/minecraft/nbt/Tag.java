// 替身：Minecraft 1.21.1 的 NBT 标签（net.minecraft.nbt.Tag）
package net.minecraft.nbt;

/**
 * NBT 标签的共同类型
 */
public interface Tag {
    /** 复合标签的类型编号 */
    int TAG_COMPOUND = 10;
}
