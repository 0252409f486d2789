/*
 * Attaches one lazily created ModVariableSystem to its owner as a Forge capability and saves and
 * loads it through NBT. getCapability, serializeNBT, deserializeNBT and getModVariableSystem all
 * go through createModVariableSystem, so they share a single instance made on first use.
 */
package net.jalnovik.frieren_re.custom.variables;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModVariableSystemProvider implements ICapabilityProvider, INBTSerializable<CompoundTag>{

    public static Capability<ModVariableSystem> VARIABLES = CapabilityManager.get(
            new CapabilityToken<ModVariableSystem>(){
            });

    private ModVariableSystem modVariable = null;//プレイヤーの変数
    /**
     * The LazyOptional resolves through the same creator, so capability lookups and the direct
     * getter return the same object.
     */
    private final LazyOptional<ModVariableSystem> optional = LazyOptional.of(this::createModVariableSystem);

    private ModVariableSystem createModVariableSystem(){
        // Makes the instance only once and reuses it afterwards, so data loaded from NBT before
        // any lookup stays in the object later returned.
        if(this.modVariable == null){
            this.modVariable = new ModVariableSystem();
        }
        return modVariable;
    }

    //プレイヤーの変数取得
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction direction) {
        if(capability == VARIABLES){
            // Only VARIABLES is exposed, whatever the direction; any other capability gets an
            // empty optional.
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    //NBT保存処理
    @Override
    public CompoundTag serializeNBT(){
        CompoundTag nbt = new CompoundTag();//タグのインスタンス
        createModVariableSystem().saveNBTData(nbt);//データ保存
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt){
        createModVariableSystem().loadNBTData(nbt);//データ読み込み
    }

    //データ参照用
    public ModVariableSystem getModVariableSystem(){
        return createModVariableSystem();
    }
}
