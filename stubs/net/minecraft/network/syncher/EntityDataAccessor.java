// Stand-in for the game's EntityDataAccessor.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {}
