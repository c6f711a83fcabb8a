/*
 * Runs a fixed-size pool of 2D particles kept in parallel int arrays, one slot per particle, where
 * a slot is free while its life is zero or less. spawnParticles fills free slots with randomized
 * position, speed, life and weight. updateParticles advances every live slot by the elapsed time
 * using the motion type given at construction, and paintParticles draws each live slot with an
 * image picked by the particle type. Positions are 16.16 fixed point: spawning shifts them left 16
 * bits and painting shifts them back. The liveParticles flag is raised by spawning and recomputed
 * by each update, and both update and paint return at once while it is false.
 */
package TalriTia.Pet.Vet;

import java.util.Random;

/**
 * Each instance owns its own arrays; the Random generator and the SIN table are static, so every
 * instance shares them.
 */
public class ParSys {
    
    // collision constants
    public static final int COLLISION_TYPE_NONE = 0;
    public static final int COLLISION_TYPE_DIE = 1;
    public static final int COLLISION_TYPE_BOUNCE = 2;
    public static final int COLLISION_TYPE_SPAWN = 3;
    
        
    // motion constants
    public static final int MOTION_TYPE_PICKUP = 0;
    public static final int MOTION_TYPE_SMOKE = 4;
    public static final int MOTION_TYPE_DUST = 5;
    public static final int MOTION_TYPE_NOTE = 11;
    public static final int MOTION_TYPE_MAGIC = 12;
    public static final int MOTION_TYPE_INTRO = 13;
    
    
    // particle constants
    public static final int PARTICLE_TYPE_PICKUP = 11;
    public static final int PARTICLE_TYPE_SMOKE = 6;
    public static final int PARTICLE_TYPE_MAGIC = 15;
    public static final int PARTICLE_TYPE_INTRO = 16;
        
    
    /**
     * Indexed by the value each particle type computes in paintParticles; nothing here assigns it,
     * so it must be set before painting and must hold every index the chosen type can produce.
     */
    public Image[] particles;
    
    // random
    public static Random rand = new Random();
    
    // dust constants
    public static final int DUST_TYPES = 2;
    public static final int DUST_SIZES = 4;
    public static final int DUST_COLORS = 9;
    
    // system variables
    public boolean liveParticles = false;
    public long phase = 0;
    
    // particle data
    private int pType;
    private int mType;
    private int cType;
    private int maxParticles;
    /**
     * Parallel arrays indexed by slot; positions are 16.16 fixed point, and speeds are added to
     * them on each update after scaling by timeDiff/80.
     */
    private int[] partPosX;
    private int[] partPosY;
    private int[] partSpeedX;
    private int[] partSpeedY;
    /**
     * Weight is a vertical acceleration in the smoke and dust-style motions, and the image index
     * for pickup particles.
     */
    private int[] partWight;
    /**
     * Remaining life in the same units as timeDiff; a slot with life 0 or less is free and is
     * skipped by update and paint.
     */
    private int[] partLife;
    /**
     * Smoke sway offset, or the base image index for magic particles; see spawnParticles.
     */
    private int[] partPhase;

    
    
    /**
     * New int arrays start at zero, so every slot is free until spawnParticles fills it; max fixes
     * the pool size for the life of the object.
     */
    public ParSys(int type, int motion, int collision, int max) {
        
        pType = type;
        mType = motion;
        cType = collision;
        maxParticles = max;
        
        // set arrays
        partPosX = new int[maxParticles];
        partPosY = new int[maxParticles];
        partSpeedX = new int[maxParticles];
        partSpeedY = new int[maxParticles];
        partWight = new int[maxParticles];
        partLife = new int[maxParticles];
        partPhase = new int[maxParticles];
        
        
        }
    
    
    // stops particle system updating/drawing
    public void clearParticles() {
        for (int i = 0; i < maxParticles; i++) partLife[i] = 0;
        
        // With the flag false, update and paint return at once until the next spawn.
        liveParticles = false;
        }
    
    
    /**
     * Places up to number particles, each in the next free slot after the one last filled; once
     * the pool runs out, the rest are dropped without error. Each value is its base plus a random
     * offset.
     */
    public void spawnParticles(int number, int posX, int posY, 
            int posDifX, int posDifY, 
            int speedX, int speedY, 
            int speedDifX, int speedDifY,
            int life, int lifeDif,
            int wight, int wightDiff,
            int phase){
        
        // Raised even when no slot gets filled; the next update clears it again if nothing is
        // alive.
        liveParticles = true;
        int searchStart = 0;
        int slot = 0;
        
        // process control values
        posX = posX << 16; posY = posY << 16;
        // posX and posY were shifted into 16.16 fixed point above; spreads and speeds are instead
        // multiplied by Control.TILE_SIZE.
        posDifX = posDifX * Control.TILE_SIZE; posDifY = posDifY * Control.TILE_SIZE;
        speedX = speedX * Control.TILE_SIZE; speedY = speedY * Control.TILE_SIZE;
        speedDifX = speedDifX * Control.TILE_SIZE; speedDifY = speedDifY * Control.TILE_SIZE;
        // Setting the low bit makes each divisor odd and never zero, so the modulo below cannot
        // throw; a spread of 0 becomes 1, and x % 1 is 0, giving no randomness.
        posDifX = posDifX | 1; posDifY = posDifY | 1;
        speedDifX = speedDifX | 1; speedDifY = speedDifY | 1;
        lifeDif = lifeDif | 1;
        
        for (int i = 0; i < number; i++) {
            
            // for all particles
            for (slot = searchStart; slot < maxParticles; slot++) {
                
                if (partLife[slot] > 0) continue;
                else {
                    // Starting the next search after this slot keeps one call from reusing a slot
                    // it has just filled.
                    searchStart = slot+1;
                    // nextInt can be negative and Java's % keeps the dividend's sign, so the
                    // offset lies strictly between -posDifX and +posDifX, spreading values on both
                    // sides of the base.
                    partPosX[slot] = rand.nextInt() % posDifX + posX;
                    partPosY[slot] = rand.nextInt() % posDifY + posY;
                    partSpeedX[slot] = rand.nextInt() % speedDifX + speedX;
                    partSpeedY[slot] = rand.nextInt() % speedDifY + speedY;
                    partLife[slot] = rand.nextInt() % lifeDif + life;
                    // Masking to 24 bits makes the random value non-negative, so for a positive
                    // wightDiff the offset is 0 to wightDiff-1; zero is tested explicitly because
                    // this divisor gets no forced low bit.
                    partWight[slot] = ((wightDiff == 0) ? 0 : (rand.nextInt() & 0xFFFFFF) % wightDiff) + wight;
                    // Intro gets a random phase of 0 to 4. In the default branch, weight 1 with
                    // DUST_SIZES 4 gives 8 plus 0 to 3, so 8 to 11, which magic painting uses as
                    // its base image index.
                    if (mType == MOTION_TYPE_SMOKE) partPhase[slot] = phase;
                    else if (mType == MOTION_TYPE_INTRO) partPhase[slot] = (rand.nextInt() & 65535) % 5;
                    else {
                        partPhase[slot] = partWight[slot] * 2 * DUST_SIZES + (rand.nextInt() & 65535) % DUST_SIZES;
                    }
                    // Leaving the slot loop moves on to the next requested particle.
                    break;
                }
            }
            }
        
        }
    
    
    /**
     * Each motion loop moves live slots by speed*timeDiff/80, subtracts timeDiff from life, then
     * adjusts speed. A motion type with no case leaves every slot unchanged and the flag false.
     */
    public void updateParticles(int timeDiff) {
        
        if (liveParticles == false) return;
        
        // Cleared first and set again by any live slot, so a particle that dies during this tick
        // still counts; the flag drops on the following call.
        liveParticles = false;
        
        switch (mType) {
            
            // pickup note motion
            case MOTION_TYPE_PICKUP:
            for (int i = 0; i < maxParticles; i++) {
                
                if (partLife[i] <= 0) continue;
                
                liveParticles = true;
                
                // update position
                partPosX[i] += partSpeedX[i] * timeDiff / 80;
                // Pickup motion subtracts timeDiff*200 from vertical speed and replaces horizontal
                // speed with a sway read from SIN at (Control.thisTime >> 2) + i*2683, masked to
                // 0..255. Since 2683 mod 256 is 123, neighbouring slots sit 123 table steps apart.
                // The shift binds after the multiply, so the sway is SIN*timeDiff*8.
                partPosY[i] += partSpeedY[i] * timeDiff / 80;
                
                // update life
                partLife[i] -= timeDiff;
                
                // gravity
                partSpeedY[i] -= timeDiff * 200;
                
                // side change
                partSpeedX[i] = SIN[(int) ((Control.thisTime >> 2) + i * 2683) & 0xFF] * timeDiff << 3;
                
                }
                break;
            
            case MOTION_TYPE_SMOKE:
            for (int i = 0; i < maxParticles; i++) {
                if (partLife[i] <= 0) continue;
                
                liveParticles = true;  
                
                // update position
                partPosX[i] += partSpeedX[i] * timeDiff / 80;
                // Weight is added to vertical speed. Horizontal speed keeps (1000-timeDiff)/1000
                // of itself, for example 90% at timeDiff 100, then gains the SIN value at the
                // slot's phase plus Game.gameTime/15, times timeDiff/2.
                partPosY[i] += partSpeedY[i] * timeDiff / 80;
                
                // update life
                partLife[i] -= timeDiff;
                
                // gravity/wight
                partSpeedY[i] += partWight[i] * timeDiff;
                
                // side change
                partSpeedX[i] = partSpeedX[i] * (1000 - timeDiff) /1000 + SIN[(partPhase[i] + Game.gameTime / 15) & 255] * timeDiff / 2;   
                
                }
            break;
            
                
            
            // Dust, magic and intro share one motion.
            case MOTION_TYPE_DUST:
            case MOTION_TYPE_MAGIC:
            case MOTION_TYPE_INTRO:
            for (int i = 0; i < maxParticles; i++) {
                
                if (partLife[i] <= 0) continue;
                
                liveParticles = true;
                
                // update position
                partPosX[i] += partSpeedX[i] * timeDiff / 80;
                // After weight is added to vertical speed, friction blends horizontal speed with a
                // quarter of itself, weighted timeDiff to 500: speed 4000 at timeDiff 100 gives
                // (1000*100 + 4000*500)/600 = 3500.
                partPosY[i] += partSpeedY[i] * timeDiff / 80;
                
                // update life
                partLife[i] -= timeDiff;
                
                // gravity
                partSpeedY[i] += partWight[i] * timeDiff;
                
                // friction
                partSpeedX[i] = ((partSpeedX[i] / 4 * timeDiff) + partSpeedX[i] * 500) / (timeDiff + 500);
                }
            break;
            
            case MOTION_TYPE_NOTE:
            for (int i = 0; i < maxParticles; i++) {
                if (partLife[i] <= 0) continue;
                liveParticles = true;  
                
                // update position
                partPosX[i] += partSpeedX[i] * timeDiff / 80;
                // Note motion has no weight. Horizontal speed stays as spawned, while vertical
                // speed is replaced by the same per-slot SIN sway used for pickups.
                partPosY[i] += partSpeedY[i] * timeDiff / 80;
                
                // update life
                partLife[i] -= timeDiff;
                
                // side change
                partSpeedY[i] = SIN[(int) ((Control.thisTime >> 2) + i * 2683) & 0xFF] * timeDiff << 3;
                }
            break;
            
                
            }
        
        }
    
    
    // draw all particles
    public void paintParticles(Graphics g, int cx, int cy, int boardx, int boardy) {
        
        // Particle types with no case draw nothing; screen coordinates are the fixed-point
        // positions shifted right 16 bits.
        if (liveParticles == false) return;
        
        // { select particle type }
        switch (pType) {
            
            case PARTICLE_TYPE_PICKUP:
            for (int i = 0; i < maxParticles; i++) {
                int life = partLife[i];
                if (life <= 0) continue;
                
                // Pickup particles use their weight directly as the image index.
                int type = partWight[i];
                int x = partPosX[i] >> 16;
                int y = partPosY[i] >> 16;
                
                g.drawImage(particles[type], x, y, 3);
                }
            break;
                
                
            case PARTICLE_TYPE_SMOKE:
            for (int i = 0; i < maxParticles; i++) {
                int life = partLife[i];
                if (life <= 0) continue;
                
                // select image handle
                int type = life / 300;
                
                int x = partPosX[i] >> 16;
                int y = partPosY[i] >> 16;
                
                // The image index is life/300, so life 950 picks image 3, and the index steps down
                // as the particle ages.
                g.drawImage(particles[type], x, y, 3);
                }
            break;
                
                 
            case PARTICLE_TYPE_INTRO:
                for (int i = 0; i < maxParticles; i++) {
                    int life = partLife[i];
                    if (life <= 0) continue;
                    
                    int x = partPosX[i] >> 16;
                    int y = partPosY[i] >> 16;

                    // Adds half a SIN value, which swings about ±128 as Game.gameTime advances,
                    // then divides by 200: life 500 with SIN 255 gives (500+127)/200 = 3.
                    int type = (life + (SIN[Game.gameTime & 0xFF] / 2)) / (DUST_SIZES * 50);
                    // Negative results become 0 and results of DUST_SIZES or more become
                    // DUST_SIZES, so indices run from 0 to DUST_SIZES.
                    if (type < 0) type = 0;
                    else if (type >= DUST_SIZES) type = DUST_SIZES;
                    g.drawImage(particles[type], x, y, 3);
                }
            break;
                
            case PARTICLE_TYPE_MAGIC:
            for (int i = 0; i < maxParticles; i++) {
                int life = partLife[i];
                if (life <= 0) continue;
                
                int x = partPosX[i] >> 16;
                int y = partPosY[i] >> 16;
                // Same size step as intro, but clamped to 0 through DUST_SIZES-1.
                int type = (life + (SIN[Game.gameTime & 0xFF] / 2)) / (DUST_SIZES * 50);
                if (type < 0) type = 0;
                else if (type >= DUST_SIZES) type = DUST_SIZES - 1;
                // Adding the spawn-time phase picks a block of images: phase 8 with size 2 draws
                // image 10.
                type = partPhase[i] + type;
                g.drawImage(particles[type], x, y, 3);
                }
            break;
        
                
            

            }
        
        }
    
    
    /**
     * One full sine period in 256 entries, scaled to a peak of +255 and a trough of -256; every
     * caller masks its index with 0xFF or 255, so any growing time value stays in range.
     */
    public static int SIN [] = {
        0,
        6,
        12,
        18,
        25,
        31,
        37,
        43,
        49,
        56,
        62,
        68,
        74,
        80,
        86,
        92,
        97,
        103,
        109,
        115,
        120,
        126,
        131,
        136,
        142,
        147,
        152,
        157,
        162,
        167,
        171,
        176,
        181,
        185,
        189,
        193,
        197,
        201,
        205,
        209,
        212,
        216,
        219,
        222,
        225,
        228,
        231,
        234,
        236,
        238,
        241,
        243,
        244,
        246,
        248,
        249,
        251,
        252,
        253,
        254,
        254,
        255,
        255,
        255,
        255,
        255,
        255,
        255,
        254,
        254,
        253,
        252,
        251,
        249,
        248,
        246,
        244,
        243,
        241,
        238,
        236,
        234,
        231,
        228,
        225,
        222,
        219,
        216,
        212,
        209,
        205,
        201,
        197,
        193,
        189,
        185,
        181,
        176,
        171,
        167,
        162,
        157,
        152,
        147,
        142,
        136,
        131,
        126,
        120,
        115,
        109,
        103,
        97,
        92,
        86,
        80,
        74,
        68,
        62,
        56,
        49,
        43,
        37,
        31,
        25,
        18,
        12,
        6,
        -1,
        -7,
        -13,
        -19,
        -26,
        -32,
        -38,
        -44,
        -50,
        -57,
        -63,
        -69,
        -75,
        -81,
        -87,
        -93,
        -98,
        -104,
        -110,
        -116,
        -121,
        -127,
        -132,
        -137,
        -143,
        -148,
        -153,
        -158,
        -163,
        -168,
        -172,
        -177,
        -182,
        -186,
        -190,
        -194,
        -198,
        -202,
        -206,
        -210,
        -213,
        -217,
        -220,
        -223,
        -226,
        -229,
        -232,
        -235,
        -237,
        -239,
        -242,
        -244,
        -245,
        -247,
        -249,
        -250,
        -252,
        -253,
        -254,
        -255,
        -255,
        -256,
        -256,
        -256,
        -256,
        -256,
        -256,
        -256,
        -255,
        -255,
        -254,
        -253,
        -252,
        -250,
        -249,
        -247,
        -245,
        -244,
        -242,
        -239,
        -237,
        -235,
        -232,
        -229,
        -226,
        -223,
        -220,
        -217,
        -213,
        -210,
        -206,
        -202,
        -198,
        -194,
        -190,
        -186,
        -182,
        -177,
        -172,
        -168,
        -163,
        -158,
        -153,
        -148,
        -143,
        -137,
        -132,
        -127,
        -121,
        -116,
        -110,
        -104,
        -98,
        -93,
        -87,
        -81,
        -75,
        -69,
        -63,
        -57,
        -50,
        -44,
        -38,
        -32,
        -26,
        -19,
        -13,
        -7,
    };
    
    
    }
