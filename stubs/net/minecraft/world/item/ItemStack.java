// 替身：Minecraft 1.21.1 的物品堆（net.minecraft.world.item.ItemStack）
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/**
 * 手持的物品，只有名称
 */
public class ItemStack {
    /** 空手 */
    public static final ItemStack EMPTY = new ItemStack("");

    private final String name;

    public ItemStack(String name) {
        this.name = name;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }

    public Component getDisplayName() {
        // Plain name here; Minecraft's adds square brackets.
        return Component.literal(name);
    }
}
