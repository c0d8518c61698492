/*
 * Entry point given the mod event bus: registers the entity-type register on it and adds the
 * network listener, so the disguise entity type and the stop-effect handler become available.
 */
package com.sf.friendwinememe;

import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(FriendWineMemeMod.MODID)
public class FriendWineMemeMod {
    public static final String MODID = "friend_wine_meme";
    public static final Logger LOGGER = LoggerFactory.getLogger(FriendWineMemeMod.class);

    public FriendWineMemeMod(IEventBus modEventBus) {
        FriendWineMemeModEntity.REGISTRY.register(modEventBus);
        modEventBus.addListener(FriendWineMemeModNetwork::register);
    }
}
