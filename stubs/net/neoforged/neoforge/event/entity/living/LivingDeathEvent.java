// 替身：NeoForge 21.1 的生物死亡事件（net.neoforged.neoforge.event.entity.living.LivingDeathEvent）
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * 生物死亡时发布
 */
public class LivingDeathEvent extends Event {
    private final LivingEntity entity;

    /**
     * No source or cancelling, unlike NeoForge's.
     */
    public LivingDeathEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
