// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public ServerLevel getChunkSource() { return this; }
    /**
     * No-op here; the game sends the change to clients.
     */
    public void blockChanged(BlockPos pos) {}

    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) if (!entity.isRemoved()) entity.tick();
    }
}
