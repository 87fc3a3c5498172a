// 替身：Minecraft 1.21.1 的末影龙（net.minecraft.world.entity.boss.enderdragon.EnderDragon）
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 末影龙
 */
public class EnderDragon extends LivingEntity {
    public EnderDragon(EntityType type, Level level) {
        super(type, level);
    }
}
