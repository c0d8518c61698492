// Stand-in for the game's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /**
     * Two reasons only; the game also has KILLED, CHANGED_DIMENSION and UNLOADED_WITH_PLAYER.
     */
    public enum RemovalReason { DISCARDED, UNLOADED_TO_CHUNK; public boolean shouldDestroy() { return this == DISCARDED; } }
    private static int nextId;
    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    private final Level level;
    private int id = ++nextId;
    private Vec3 pos;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = new SynchedEntityData(builder);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    // The stand-in has no physics, damage or sound.
    public void setNoGravity(boolean noGravity) {}
    public void setInvulnerable(boolean invulnerable) {}
    public void setSilent(boolean silent) {}
    public void move(MoverType type, Vec3 pos) {}
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean fireImmune() { return false; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Level level() { return level; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { pos = new Vec3(x, y, z); }
    /**
     * Throws until moveTo or load sets pos; the game starts entities at the origin.
     */
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z())); }
    public void tick() {}
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void onRemovedFromLevel() {}

    public void discard() { setRemoved(RemovalReason.DISCARDED); }

    public void setRemoved(RemovalReason reason) {
        if (isRemoved()) return;
        removalReason = reason;
        level.removeEntity(this);
        onRemovedFromLevel();
    }

    /**
     * Saves only position and subclass data; the game also saves UUID, motion and rotation.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", pos);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        pos = (Vec3) tag.get("Pos");
        readAdditionalSaveData(tag);
    }
}
