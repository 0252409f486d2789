// Stand-in for Minecraft's EntityRenderDispatcher: camera orientation, the player renderers by skin, and one renderer per entity type made from the registered providers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();
    private final Quaternionf cameraOrientation = new Quaternionf();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(EntityModelSet modelSet) {
        this.context = new EntityRendererProvider.Context(this, modelSet);
        playerRenderers.put("default", new PlayerRenderer(context, false));
        playerRenderers.put("slim", new PlayerRenderer(context, true));
    }

    public Map<String, PlayerRenderer> getSkinMap() { return playerRenderers; }

    /**
     * Never set in this stub, so it stays the identity; Minecraft updates it from the camera each
     * frame.
     */
    public Quaternionf m_253208_() { return cameraOrientation; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Every client player gets the wide "default" renderer here; Minecraft picks by the
        // player's skin model, so slim skins use "slim".
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderers.get("default");
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), type -> {
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
            if (provider != null) return provider.m_174009_(context);
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            return id == null || !id.m_135827_().equals("minecraft") ? null : new EntityRenderer<Entity>(context) { // the game's own renderers: their art is not drawn here
                public ResourceLocation m_5478_(Entity e) { return new ResourceLocation("textures/entity/" + id.m_135815_() + ".png"); }
            };
        });
    }
}
