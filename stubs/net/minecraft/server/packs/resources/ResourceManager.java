// Stand-in for Minecraft's ResourceManager: looks resources up by id; classpath(root) reads <root>/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation id);

    static ResourceManager classpath(String root) {
        return id -> Optional.ofNullable(ResourceManager.class.getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }
}
