// 替身：Minecraft 1.21.1 的玩家（net.minecraft.world.entity.player.Player）
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 玩家：名称取自账号名
 */
public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name, UUID uuid) {
        super(new EntityType("玩家"), level);
        this.name = name;
        setUUID(uuid);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }
}
