// 替身：Minecraft 1.21.1 的动物（net.minecraft.world.entity.animal.Animal）
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 动物
 */
public class Animal extends LivingEntity {
    public Animal(EntityType type, Level level) {
        super(type, level);
    }
}
