// 替身：Minecraft 1.21.1 的实体类型（net.minecraft.world.entity.EntityType），只有类型名
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

/**
 * 实体类型，如“僵尸”
 */
public class EntityType {
    private final String description;

    public EntityType(String description) {
        this.description = description;
    }

    public Component getDescription() {
        // Literal text here, where Minecraft gives translatable text.
        return Component.literal(description);
    }
}
