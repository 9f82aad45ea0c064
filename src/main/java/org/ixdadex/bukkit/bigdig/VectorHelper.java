/*
 * Holds an integer block position and a direction whose components are each -1, 0 or 1, and steps
 * that position through the world. The player-based constructor takes the signs of the eye
 * direction, then clears axes so only one remains: by rounded pitch and yaw, or by the face
 * between the last two target blocks. The move methods never change an instance. Each returns a
 * new one with the same direction, and movePitch and moveYaw choose a side axis from whichever
 * direction component is nonzero.
 */
package org.ixdadex.bukkit.bigdig;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.ixdadex.bukkit.Common;

public class VectorHelper extends Common
{
    private int vecX;
    private int vecY;
    private int vecZ;
    private int coordX;
    private int coordY;
    private int coordZ;

    public VectorHelper(Player player, Block block, int byWhat, int constraint)
    {

        this.coordX = block.getX();
        this.coordY = block.getY();
        this.coordZ = block.getZ();

        // Signum turns each component into -1, 0 or 1, so a view of (0.3, -0.9, 0.1) gives (1, -1,
        // 1) before one axis is kept.
        Vector v = player.getEyeLocation().getDirection().normalize();
        this.vecX = (int) Math.signum(v.getX());
        this.vecY = (int) Math.signum(v.getY());
        this.vecZ = (int) Math.signum(v.getZ());
        if (byWhat == VECTOR_BY_PLAYER)
        {
            // Dividing by 90 and rounding counts quarter turns: pitch 30 gives 0.33, which rounds
            // to 0 (level), while pitch -60 gives -0.67, which rounds to -1 (steep).
            int pitch = Math.round(player.getEyeLocation().getPitch() / 90);
            int yaw = Math.round(player.getEyeLocation().getYaw() / 90);
            // CONSTRAIN_TO_HORIZONTAL forces the level case whatever the pitch.
            if (constraint == CONSTRAIN_TO_HORIZONTAL)
            {
                pitch = 0;
            }
            if (pitch == 0)
            {
                vecY = 0;
                // Even yaw quarter turns (0, 2, 4, -2, -4) keep only Z: yaw 170 gives 1.89, which
                // rounds to 2, so X is cleared.
                if (yaw % 2 == 0)
                {
                    vecX = 0;
                } else
                {
                    // Odd quarter turns keep only X; yaw -90 gives -1, and -1 % 2 is -1, so it
                    // lands here too.
                    vecZ = 0;
                }
            } else
            {
                // A steep view keeps only the sign of Y.
                vecX = 0;
                vecZ = 0;
            }

        } else if (byWhat == VECTOR_BY_TARGET)
        {
            // 3D
            List<Block> target = getLastTwoTargetBlocksVisible(player);
            // The face of the second block toward the first picks the axis. The signs still come
            // from the eye direction.
            BlockFace face = target.get(1).getFace(target.get(0));
            if (face == BlockFace.DOWN || face == BlockFace.UP)
            {
                vecX = 0;
                vecZ = 0;
            }
            if (face == BlockFace.EAST || face == BlockFace.WEST)
            {
                vecY = 0;
                vecZ = 0;
            }
            if (face == BlockFace.NORTH || face == BlockFace.SOUTH)
            {
                vecX = 0;
                vecY = 0;
            }

        } else
        {
            // Without a known mode, all three signs are left as computed.
            System.err.println("No vector mode specified");
        }
    }

    /**
     * The direction is stored exactly as passed and is not reduced to signs.
     */
    public VectorHelper(int startX, int startY, int startZ, int dirX, int dirY,
            int dirZ)
    {
        this.vecX = dirX;
        this.vecY = dirY;
        this.vecZ = dirZ;
        this.coordX = startX;
        this.coordY = startY;
        this.coordZ = startZ;
    }

    /**
     * From (10,64,5) facing (1,0,0), step 3 gives (13,64,5).
     */
    public VectorHelper moveForward(int step)
    {
        return new VectorHelper(this.coordX + this.vecX * step,
                this.coordY + this.vecY * step, 
                this.coordZ + this.vecZ * step, 
                this.vecX, this.vecY, this.vecZ);
    }

    /**
     * A horizontal direction shifts along Y and a vertical one along Z. Later checks override
     * earlier ones, and the result is null when all components are zero.
     */
    public VectorHelper movePitch(int step)
    {
        VectorHelper newVH = null;
        if (this.isPointingX())
        {
            newVH = this.moveY(step);
        }
        if (this.isPointingZ())
        {
            newVH = this.moveY(step);
        }
        if (this.isPointingY())
        {
            newVH = this.moveZ(step);
        }
        return newVH;
    }

    /**
     * Facing X shifts along Z, while facing Z or Y shifts along X. The result is null for an
     * all-zero direction.
     */
    public VectorHelper moveYaw(int step)
    {
        VectorHelper newVH = null;
        if (this.isPointingX())
        {
            newVH = this.moveZ(step);
        }
        if (this.isPointingZ())
        {
            newVH = this.moveX(step);
        }
        if (this.isPointingY())
        {
            newVH = this.moveX(step);
        }
        return newVH;

    }

    /**
     * Shifts one coordinate by step and carries the direction unchanged, as moveZ and moveX do.
     */
    public VectorHelper moveY(int step)
    {
        return new VectorHelper(this.coordX, this.coordY + step, this.coordZ,
                this.vecX,
                this.vecY, this.vecZ);

    }
    
    public VectorHelper moveZ(int step)
    {
        return new VectorHelper(this.coordX, this.coordY, this.coordZ + step,
                this.vecX,
                this.vecY, this.vecZ);
    }

    public VectorHelper moveX(int step)
    {
        return new VectorHelper(this.coordX + step, this.coordY, this.coordZ,
                this.vecX,
                this.vecY, this.vecZ);
    }

    /**
     * A nonzero component counts as pointing along that axis, whatever its sign.
     */
    private boolean isPointingX()
    {
        if (vecX != 0)
        {
            return true;
        } else
        {
            return false;
        }
    }
    
    private boolean isPointingZ()
    {
        if (vecZ != 0)
        {
            return true;
        } else
        {
            return false;
        }
    }
    
    private boolean isPointingY()
    {
        if (vecY != 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public int getVecX()
    {
        return vecX;
    }

    public int getVecY()
    {
        return vecY;
    }

    public int getVecZ()
    {
        return vecZ;
    }

    public int getCoordX()
    {
        return coordX;
    }

    public int getCoordY()
    {
        return coordY;
    }

    public int getCoordZ()
    {
        return coordZ;
    }

    /**
     * Renders as, for example, "VectorHelper [(10,64,5) ->[1,0,0]]".
     */
    @Override
    public String toString()
    {
        return "VectorHelper [" + "("
                + this.coordX + "," + this.coordY + "," + this.coordZ + ") ->"
                + "[" + this.vecX + "," + this.vecY + "," + this.vecZ + "]]";
    }
}
