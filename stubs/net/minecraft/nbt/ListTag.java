// 替身：Minecraft 1.21.1 的列表标签（net.minecraft.nbt.ListTag）
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * 按顺序保存标签的列表
 */
public class ListTag extends ArrayList<Tag> implements Tag {
}
