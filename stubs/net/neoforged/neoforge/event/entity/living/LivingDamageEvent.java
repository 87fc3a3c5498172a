// 替身：NeoForge 21.1 的生物受伤事件（net.neoforged.neoforge.event.entity.living.LivingDamageEvent）
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * 生物受伤事件
 */
public abstract class LivingDamageEvent extends Event {
    /**
     * 伤害扣除生命值之前发布
     */
    public static class Pre extends LivingDamageEvent {
        private final LivingEntity entity;
        private final DamageSource source;
        /**
         * This is final with no setter, so listeners cannot change the damage. NeoForge's Pre
         * offers setNewDamage.
         */
        private final float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float newDamage) {
            this.entity = entity;
            this.source = source;
            this.newDamage = newDamage;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }
}
