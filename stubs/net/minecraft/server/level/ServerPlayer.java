// 替身：Minecraft 1.21.1 的服务端玩家（net.minecraft.server.level.ServerPlayer）
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 服务端玩家：系统消息显示在该玩家的聊天栏中
 */
public class ServerPlayer extends Player {
    public ServerPlayer(Level level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    /**
     * 聊天栏的替身：每条消息在标准输出打印一行，颜色以旧式 § 代码表示
     */
    public void sendSystemMessage(Component message) {
        System.out.println(message.toLegacyText());
    }
}
