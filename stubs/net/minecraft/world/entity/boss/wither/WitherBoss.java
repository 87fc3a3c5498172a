// 替身：Minecraft 1.21.1 的凋灵（net.minecraft.world.entity.boss.wither.WitherBoss）
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * 凋灵，属于怪物
 */
public class WitherBoss extends Monster {
    public WitherBoss(EntityType type, Level level) {
        super(type, level);
    }
}
