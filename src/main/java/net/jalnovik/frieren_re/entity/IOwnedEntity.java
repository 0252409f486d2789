/*
 * Lets code ask an entity for its owner's UUID, which may be null.
 */
package net.jalnovik.frieren_re.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * 拥有者标记接口。
 */
public interface IOwnedEntity {
    @Nullable
    UUID getOwnerUUID();
}
