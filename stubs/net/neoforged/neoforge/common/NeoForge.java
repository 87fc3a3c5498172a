// 替身：NeoForge 21.1 的 net.neoforged.neoforge.common.NeoForge，总线本身是真实的 net.neoforged:bus
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/**
 * 游戏事件总线
 */
public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
