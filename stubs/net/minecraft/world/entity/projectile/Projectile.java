// 替身：Minecraft 1.21.1 的弹射物（net.minecraft.world.entity.projectile.Projectile）
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * 弹射物
 */
public class Projectile extends Entity {
    public Projectile(EntityType type, Level level) {
        super(type, level);
    }
}
