// 替身：Minecraft 1.21.1 的常用伤害源（net.minecraft.world.damagesource.DamageSources）
package net.minecraft.world.damagesource;

/**
 * 提供常用伤害源
 */
public class DamageSources {
    public DamageSource generic() {
        return new DamageSource(new DamageType("generic"), null, null);
    }
}
