// 替身：Minecraft 1.21.1 的怪物（net.minecraft.world.entity.monster.Monster）
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 怪物
 */
public class Monster extends LivingEntity {
    public Monster(EntityType type, Level level) {
        super(type, level);
    }
}
