/*
 * Draws a particle outline of the square that landLift edits, each time tickExe runs, but only
 * while the selected grimoire's magic id is 19 and subMagicID is below 2. It walks the four sides
 * from the corner at -range, -range, emitting FREQ particles per block. Each particle is raised or
 * lowered to the first free height near the caster.
 */
package net.jalnovik.frieren_re.custom.magic.bargland;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class RangeMarker {

    /**
     * Particles per block of outline; each particle step advances a quarter block.
     */
    private static final int FREQ = 4;

    public static void tickExe(Player player, Level level){
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(props->{
        if(GrimoireDB.SfromGrimoireId(props.selectedGrimoireID).getMagicId()== 19 && props.subMagicID < 2){
                    int range = props.rangeHeight[0];
                    Vec3 playerPos = player.m_20182_();
                    // X and Z are floored so the outline lines up with the block columns landLift
                    // edits, while Y keeps the exact feet height.
                    Vec3 base = new Vec3(Mth.m_14107_(playerPos.f_82479_), playerPos.f_82480_, Mth.m_14107_(playerPos.f_82481_));
                    // Starts at the corner -range, -range, raised 0.1.
                    Vec3 target = base.m_82520_(-range, 0.1, -range);
                    DustParticleOptions options = new DustParticleOptions(new Vector3f(0.1F, 0.8F, 0.8F), 1.0F);
                    int l;
                    int bias = 0;
                    Vec3[] directions = {
                            new Vec3(1F, 0, 0),
                            new Vec3(0, 0, 1F),
                            new Vec3(-1F, 0, 0),
                            new Vec3(0, 0, -1F)
                    };
                    // Trace the square outline of the range, one side per direction
                    for (l = 0; l < 4; l++) {

                        // Each side covers 2*range+1 blocks, so range 5 gives 11, matching the
                        // lifted square. Each side ends at the square's far edge, where the next
                        // side starts.
                        for (int i = 0; i < range * 2 + 1; i++) {
                            // Find the first free block height near the outline point
                            for(bias = -5;bias < 5;bias++){
                                BlockState bState = level.m_8055_(new BlockPos(
                                        Mth.m_14107_(target.f_82479_),
                                        Mth.m_14107_(target.f_82480_)+bias,
                                        Mth.m_14107_(target.f_82481_)
                                ));
                                if(bState.m_60795_()||bState.m_247087_()){
                                    break;
                                }
                            }
                            for (int k = 0; k < FREQ; k++) {
                                level.m_7106_(options,
                                        target.f_82479_,
                                        target.f_82480_+bias,
                                        target.f_82481_,
                                        0, 0, 0
                                );
                                target = target.m_82549_(
                                        directions[l].m_82490_(1.00 / FREQ)
                                );
                            }
                        }

                    }

        }else return;
        });

    }
}
