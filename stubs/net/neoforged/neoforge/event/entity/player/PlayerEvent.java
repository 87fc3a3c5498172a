// 替身：NeoForge 21.1 的玩家事件（net.neoforged.neoforge.event.entity.player.PlayerEvent）
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * 玩家事件
 */
public abstract class PlayerEvent extends Event {
    /**
     * 玩家重生时，新玩家对象从旧对象复制后发布
     */
    public static class Clone extends PlayerEvent {
        private final Player entity;
        private final Player original;

        /**
         * Lacks NeoForge's isWasDeath, so handlers cannot tell death from other clones.
         */
        public Clone(Player entity, Player original) {
            this.entity = entity;
            this.original = original;
        }

        public Player getEntity() {
            return entity;
        }

        public Player getOriginal() {
            return original;
        }
    }
}
