// 替身：NeoForge 21.1 的实体加入世界事件（net.neoforged.neoforge.event.entity.EntityJoinLevelEvent）
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/**
 * 实体加入世界时发布
 */
public class EntityJoinLevelEvent extends Event {
    private final Entity entity;

    /**
     * No level and no cancelling, unlike NeoForge.
     */
    public EntityJoinLevelEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
