// 替身：Minecraft 1.21.1 的战斗记录（net.minecraft.world.damagesource.CombatTracker）
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * 记住最近一次伤害，并据此写出死亡消息
 */
public class CombatTracker {
    private final LivingEntity mob;
    private DamageSource lastSource;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source) {
        this.lastSource = source;
    }

    /**
     * 死亡消息：死者的名字，以及造成最后一次伤害的实体（如有）
     */
    public Component getDeathMessage() {
        // Gives fixed literal text here. Minecraft builds a translatable message keyed by the
        // damage type.
        String name = mob.getName().getString();
        Entity killer = lastSource == null ? null : lastSource.getEntity();
        if (killer == null) {
            return Component.literal(name + " 死了");
        }
        return Component.literal(name + " 被 " + killer.getName().getString() + " 杀死了");
    }
}
