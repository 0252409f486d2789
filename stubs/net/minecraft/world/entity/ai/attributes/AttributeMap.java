// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute a) { return instances.get(a); }
    public boolean m_22171_(Attribute a) { return instances.containsKey(a); }

    public void m_22161_(Map<Attribute, AttributeModifier> mods) { mods.forEach((a, m) -> { if (instances.containsKey(a)) instances.get(a).m_22120_(m.m_22209_()); }); }

    public void m_22178_(Map<Attribute, AttributeModifier> mods) {
        m_22161_(mods);
        mods.forEach((a, m) -> { if (instances.containsKey(a)) instances.get(a).m_22118_(m); });
    }

    public double m_22181_(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.m_22135_();
    }
}
