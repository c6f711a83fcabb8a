/*
 * Models one customer with a pet. The constructor randomizes looks, starting mood, pet type and a
 * one- or two-item order limited to products whose stations exist, and registers the pet in
 * Game.petgave. move walks the customer toward position 0, which makes it WAITING. From there
 * service takes the order, and orderComplete pays out and sends it off happy. update drains mood
 * over time and sends the customer off mad at zero; after a short delay it clears the customer,
 * its station and any carried pet. paint and paintMood draw figure, pet and anger cloud from
 * position, line and mood, and save and load round-trip the state through a 24-int array.
 */
package TalriTia.Pet.Vet;

public class Customer
{
    public static final int SPEED = 9;
    /**
     * Upper bound of mood; tip, head image, drain, cloud and anger thresholds are all scaled
     * against it.
     */
    public static final int MOOD_MAX            =   1200000;
    public static final int STATE_WALKING       =       0;
    public static final int STATE_WAITING       =       1;
    public static final int STATE_ORDERED       =       2;
    public static final int STATE_LEAVING_HAPPY =       3;
    public static final int STATE_LEAVING_MAD   =       4;

    /**
     * Scale for position and positionOffset in the paint math; the starting position 0x7FFF is
     * about half of it.
     */
    public static final int CPOS_MAX = 65535;
    
    /**
     * Hair images are picked from HEADS; bodies from the first BODIES, or from the next BODIES
     * when girl is rolled.
     */
    public static final int HEADS = 20;    
    public static final int BODIES = 3;
        
    public int id;
    
    /**
     * Index into Game.stations whose animalCid, state and inventory update resets when the
     * customer leaves.
     */
    public int idStation;
    
    public int line;
    /**
     * position counts down toward 0, where the customer stands at the counter; positionOffset is a
     * fixed sideways jitter.
     */
    public int   position, positionOffset;
    public int    state;
    public int     mood;
    public int       px, py;
    public int waitTime;
    public int     head;
    public int     body;
    public int[]  order;
    public Animal animal;
    public boolean orderComplete;
    /**
     * Time accumulated toward the next curse particle while mood is low.
     */
    public int  phase;
    /**
     * When true, paint skips shadow, body, head and hair, but the pet is still drawn while
     * position is not 0.
     */
    public boolean disappear;

    public Customer(int line)
    {
        disappear = false;
        this.id = 0;
        this.idStation = 0;
        this.orderComplete = false;
        this.phase = 0;
        // Masking with 0xFFFF keeps the roll non-negative, so mood starts at 85..94% of MOOD_MAX;
        // a roll of 3 gives 1200000 * 88 / 100 = 1056000.
        this.mood = MOOD_MAX * ( 85 + ((ParSys.rand.nextInt() & 0xFFFF) % 10 )) / 100;

        // Ids come from the shared Game counter, which lets the pet be found later by its cid.
        this.id = Game.nextCustomerId;
        Game.nextCustomerId++;

        this.line = line;
        boolean girl = ((ParSys.rand.nextInt() & 1) == 0);
        this.head = ((ParSys.rand.nextInt() & 0xFFFF) % HEADS);
        this.body = ((ParSys.rand.nextInt() & 0xFFFF) % BODIES);

        // Pet type 0..6 lines up with Animal's DOG..IGUANA constants.
        this.animal = new Animal((ParSys.rand.nextInt() & 0xFFFF) % 7);
        this.animal.c = this;
        this.animal.cid = this.id;
        // Registered globally at once; load removes it again when saved state is restored.
        Game.petgave.addElement(animal);

        // Body index ends in 0..2, or 3..5 when girl is true.
        if(girl)
            body += BODIES;
        int orderDifficultyFactor = Game.gameDifficulty * 1000;
        int orderTimeFactor = Game.gameTime * (5 + Game.gameDifficulty) / 1000;
        int orderRandomFactor = ((ParSys.rand.nextInt() & 0x0FFFFFFF) % 2400);

        // With difficulty 0 and gameTime 0 the sum stays below 2500, so one item; with difficulty
        // 1, gameTime 100000 (600) and a roll of 1000 it reaches 2600 / 2500 + 1 = 2.
        int orderLen = ((orderDifficultyFactor + orderTimeFactor + orderRandomFactor) / 2500) + 1;
        // Caps the order at two items even at high difficulty or long play.
        if(orderLen > 2)
            orderLen = 2;
        this.order = new int[orderLen];

        for(int i = 0; i < orderLen; i++)
        {
            // A coin flip picks one of six consecutive product values starting at either
            // PRODUCT_PASTRY1 or PRODUCT_COFFEE2.
            if ((ParSys.rand.nextInt() & 1) == 0)
            {
                int num = ((ParSys.rand.nextInt() & 0xFFFF) % 6) + Station.PRODUCT_PASTRY1;
                System.out.println("Customer Order PRODUCT_PASTRY1: " + num);
                order[i] = num;
            }
            else
            {
                int num = ((ParSys.rand.nextInt() & 0xFFFF) % 6) + Station.PRODUCT_COFFEE2;                
                System.out.println("Customer Order PRODUCT_COFFEE2: " + num);
                
                order[i] = num;
            }
            
            // Reroll products whose station is not available
            if(Game.stations[Station.STATION_INDEX_COFFEE2] == null && (order[i] == Station.PRODUCT_COFFEE2 || order[i] == Station.PRODUCT_COFFEE3))
            {
                // Decrementing i before continue repeats the same slot, so it is drawn again until
                // a product passes every station check.
                i--;
                continue;
            }

            if(Game.stations[Station.STATION_INDEX_COFFEE3] == null && (order[i] == Station.PRODUCT_COFFEE4 || order[i] == Station.PRODUCT_COFFEE5))
            {
                i--;
                continue;
            }

            if(Game.stations[Station.STATION_INDEX_COFFEE4] == null && (order[i] == Station.PRODUCT_COFFEE6 || order[i] == Station.PRODUCT_COFFEE7))
            {
                i--;
                continue;
            }

            if(Game.stations[Station.STATION_INDEX_PASTRY1] == null && (order[i] == Station.PRODUCT_PASTRY1 || order[i] == Station.PRODUCT_PASTRY2))
            {
                i--;
                continue;
            }

            if(Game.stations[Station.STATION_INDEX_PASTRY2] == null && (order[i] == Station.PRODUCT_PASTRY3 || order[i] == Station.PRODUCT_PASTRY4))
            {
                i--;
                continue;
            }

            if(Game.stations[Station.STATION_INDEX_PASTRY3] == null && (order[i] == Station.PRODUCT_PASTRY5 || order[i] == Station.PRODUCT_PASTRY6))
            {
                i--;
                continue;
            }
            
            // Some coffees also depend on pastry stations: COFFEE4 and COFFEE7 need PASTRY3, and
            // COFFEE3 needs PASTRY2.
            if(Game.stations[Station.STATION_INDEX_PASTRY3] == null && (order[i] == Station.PRODUCT_COFFEE4))
            {
                i--;
                continue;
            }
        
            if(Game.stations[Station.STATION_INDEX_PASTRY3] == null && (order[i] == Station.PRODUCT_COFFEE7))
            {
                i--;
                continue;
            }
            
            
            if(Game.stations[Station.STATION_INDEX_PASTRY2] == null && (order[i] == Station.PRODUCT_COFFEE3))
            {
                i--;
                continue;
            }


        }

        // The pet shares this same array, so a change through either reference shows in both.
        this.animal.order = this.order;
        // Starts far from the counter; move lowers it to 0.
        this.position = 0x7FFF;
        // Java's % keeps the dividend's sign, so the offset can fall on either side, within about
        // plus or minus half of CPOS_MAX.
        this.positionOffset = ParSys.rand.nextInt() % (CPOS_MAX / 2);
        this.state = STATE_WALKING;
    }
    
    public int[] save()
    {
        // Fixed 24-slot layout read back by load with the same indices; order and tray each keep
        // up to three entries.
        int[] data = new int[24];
        data[0] = line;
        data[1] = order.length;
        data[2] = order[0];
        // Unused order slots are written as -1; order[0] is read unconditionally, so order must
        // have at least one item.
        data[3] = (order.length > 1 ? order[1] : -1);
        data[4] = (order.length > 2 ? order[2] : -1);
        data[5] = state;
        data[6] = mood;
        data[7] = waitTime;
        data[8] = body;
        data[9] = head;
        data[10] = (this.orderComplete == true ? 1 : 0);
        data[11] = position;
        data[12] = positionOffset;
        data[13] = px;
        data[14] = py;
        data[15] = phase;
        data[16] = animal.type;
        data[17] = id;
        data[18] = this.animal.isOnLab == true ? 1:0;
        data[19] = this.animal.isInHand == true ? 1:0;        
        // A tray length of -1 marks no tray; slots 21..23 then keep the array default of 0.
        if(this.animal.tray == null)
        {
            data[20] = -1;
        }
        else
        {
            data[20] = animal.tray.length;
            data[21] = this.animal.tray[0];
            data[22] = (this.animal.tray.length > 1 ? this.animal.tray[1] : -1);
            data[23] = (this.animal.tray.length > 2 ? this.animal.tray[2] : -1);
            
        }
        return data;
        
    }

    /**
     * Null data leaves the customer unchanged. The animal is reused from Game.petgave when its cid
     * equals the saved id; otherwise a new one is built from the saved fields and registered there.
     */
    public void load(int[] data)
    {
        if(data != null)
        {
            line = data[0];
            // Length comes from data[1]; only the first three entries can be restored.
            int len = data[1];
            order = new int[len];
            order[0] = data[2];
            if(len > 1)
                order[1] = data[3];
            if(len > 2)
                order[2] = data[4];
            state = data[5];
            mood = data[6];
            waitTime = data[7];
            body = data[8];
            head = data[9];
            orderComplete = (data[10] != 0);
            position = data[11];
            positionOffset = data[12];
            px = data[13];
            py = data[14];

            phase = data[15];
            // The id is restored before the pet search so a newly built pet gets the saved cid.
            id = data[17];
            // load animal: the random one the constructor registered gives way to the saved one
            Game.petgave.removeElement(this.animal);
            // A pet already in petgave with the saved id is updated in place and reattached to
            // this customer instead of being duplicated.
            for(int i = 0 ; i < Game.petgave.size(); i++)
            {
                Animal animal = (Animal)Game.petgave.elementAt(i);
                if(animal.cid == data[17])
                {
                    animal.type = data[16];
                    animal.isOnLab = data[18] == 1 ? true : false;
                    animal.isInHand = data[19] == 1 ? true : false;
                    // len is reused for the tray length; -1 leaves the pet's current tray as it
                    // is.
                    len = data[20];
                    if(len != -1)
                    {
                        animal.tray = new int[len];  
                        animal.tray[0] = data[21];
                        if(len > 1)
                            animal.tray[1] = data[22];
                        if(len > 2)
                            animal.tray[2] = data[23];
                    }
                    this.animal = animal;
                    // Reconnects the shared order array that the constructor normally sets up.
                    this.animal.order = this.order;
                    animal.c = this;
                    return;
                } 
            }
            // no stored animal belongs to this customer, create a new one
            Animal animal = new Animal(data[16]);
            animal.isOnLab = data[18] == 1 ? true : false;
            animal.isInHand = data[19] == 1 ? true : false;
            animal.cid = this.id;
            animal.c = this;
            len = data[20];
            if(len != -1)
            {
                animal.tray = new int[len];  
                animal.tray[0] = data[21];
                if(len > 1)
                    animal.tray[1] = data[22];
                if(len > 2)
                    animal.tray[2] = data[23];
            }
            this.animal = animal;
            this.animal.order = this.order;
            // Registered so later loads and the cleanup in update can find it.
            Game.petgave.addElement(animal);
        }
    }
    
    public boolean service()
    {
        boolean sold = false;
        // Only a customer standing at position 0 in STATE_WAITING can be served; any other case
        // returns false.
        if(position == 0)
            switch(state)
            {
                case STATE_WAITING:
                animal.order = order;
                System.out.println("Customer placed order at line: " + line);

                state = STATE_ORDERED;
                // The long cast keeps 20000 * MOOD_MAX from overflowing int; waitTime 4000 gives
                // 16000 * 1200000 / 20000 / 4 = 240000 mood.
                makeHappy((int)(((long)(20000 - waitTime) * MOOD_MAX)
                            / 20000 / 4));
                waitTime = 0;
                sold = true;
                break;
            }
        return sold;
    } 

    public void GiveCookies()
    {

        // Same bonus as service, without changing state or waitTime.
        makeHappy((int)(((long)(20000 - waitTime) * MOOD_MAX)
            / 20000 / 4));

    }
    public void makeHappy(int moodAmount)
    {
        // Zero or negative amounts, such as from a waitTime above 20000, are ignored.
        if(moodAmount > 0)
        {
            mood += moodAmount;
            if(mood > MOOD_MAX)
                mood = MOOD_MAX;
            
            // Particle count grows with the gain: 240000 * 5 / 1200000 + 1 = 2 particles.
            Game.partPickup.spawnParticles(moodAmount * 5 / MOOD_MAX + 1,
                                           px, py, 20000,
                                           20000,
                                           0, 0, 0, 0, 2 * 1000, 500, 1, 0, 0);
        }
    }
    
    public void orderComplete()
    {
        // Guard keeps a second call from paying or counting the customer again.
        if(!orderComplete)
        {
            // Integer tip: full mood with two items gives 2400000 * 9 / 8 / 1200000 = 2, so 2 * 3
            // + 2 = 8 money; half mood with one item tips 0.
            int tip = mood * order.length * 9 / 8 / MOOD_MAX;

            Game.addMoney(order.length * 3 + tip);
            
            Control.playSoundEffect(MetaCanvas.SOUND_CASH_REGISTER, Control.soundEffectsVolume[0]);
            orderComplete = true;
            waitTime = 0;
            state = STATE_LEAVING_HAPPY;
            
            Game.statsCustomersServed++;
        }
    }
    
    public void update(long updateDiff)
    {
        // waitTime keeps growing here; each state change resets it, so it measures time spent in
        // the current state.
        waitTime += updateDiff;
        if(state != STATE_LEAVING_MAD && state != STATE_LEAVING_HAPPY)
        {
            // Mood holds steady for the first 5000 of waiting in a state.
            if(waitTime > 5 * 1000)
            {
                // Long arithmetic; difficulty 0, no upgrade, updateDiff 50 and gameTime 0 give 11
                // * 50 * 540000 / 2160000 = 137, and the drain doubles once gameTime reaches
                // 540000.
                mood -= (11 + Game.gameDifficulty * 2 - Game.currentUpgradeLevel[3] * 3) * updateDiff * (Game.gameTime + 360 * 1500) / (360 * 1500 * 4L);

                if(mood <= 0)
                {
                    mood = 0;

                    waitTime = 0;
                    state = STATE_LEAVING_MAD;
                    System.out.println("Customer STATE_LEAVING_MAD");


                    // Curse particles appear at the pet's coordinates, not at the customer's.
                    Game.partCurse.spawnParticles(4, animal.x, animal.y, 5000, 5000, 0, -2000, 5000, 3000, 1000, 300, 0, 5, 0);
                }
            }
        }
        if(state == STATE_LEAVING_HAPPY || state == STATE_LEAVING_MAD)
        {
            // Harder games leave sooner: difficulty 2 gives 800.
            int leaveDelay = 1000 - Game.gameDifficulty * 100;

            if(waitTime > leaveDelay)
            {
                System.out.println("Customer leaving with order");
                Game.clearCustomer(this);
                // Finds this customer's animal, resets the station at idStation and empties the
                // barista's hands if they carry it, before removing the animal.
                for(int i = 0; i < Game.petgave.size(); i++)
                {
                    Animal animal =   (Animal)Game.petgave.elementAt(i);
                    if(animal.c != this)
                    {
                        continue;
                    }
                    if(Game.stations[animal.c.idStation] != null)
                    {
                        Game.stations[animal.c.idStation].animalCid = 0;
                        Game.stations[animal.c.idStation].animalCid = 0;
                        Game.stations[animal.c.idStation].state = 0;
                        Game.stations[animal.c.idStation].inventory = 0;
                    }
                    // The left hand is compared with cid + 990; on a match both hands are cleared.
                    if (Game.baristaLeftHandObject == animal.cid + 990)
                    {
                        Game.baristaRightHandObject = 0;
                        Game.baristaLeftHandObject = 0;
                    }
                    System.out.println("Removed!");
                     Game.petgave.removeElementAt(i);
                     // Stops after the removal, since removeElementAt shifts the later elements
                     // down.
                     break;
                }
                
                // Only mad departures count toward the lost and career counters.
                if(state == STATE_LEAVING_MAD)
                {
                  Game.statsCustomersLost++;
                  Game.carrerMadCustomers++;
                }
                 Game.petgave.removeElement (animal);
                


            }
        }
        
        // Anger effects start once mood falls below MOOD_MAX / 10 = 120000.
        if(mood < MOOD_MAX / 10)
        {
            phase += updateDiff;
            // Lower mood means more frequent curses: mood 60000 gives 500 + 500 = 1000, mood 0
            // gives 500.
            int curseInterval = mood * 10000 / MOOD_MAX + 500;
            
            if(phase > curseInterval)
            {
                // Subtracting rather than zeroing carries the leftover time into the next
                // interval.
                phase -= curseInterval;
                System.out.println("Customer anger");
                Game.partCurse.spawnParticles(1, animal.x, animal.y, 5000, 5000, 0, -2000, 5000, 3000, 1000, 300, 0, 5, 0);
            }
        }
    }
    //To position einai h apostasi apo to pos: 0 
    public void move(int dist, int min)
    {
        // Clamped to 0 first and then to min, so a positive min stops the customer short of the
        // counter and never makes it WAITING.
        int oldPos = position;
        position -= dist;
        if(position < 0)
            position = 0;
        if(position < min)
            position = min;
        
        // WAITING begins only on the step that reaches 0, and waitTime restarts so service gives
        // the full bonus.
        if(oldPos != 0 && position == 0)
        {
            state = STATE_WAITING;
            waitTime = 0;
        }
    }
    public void paint(Graphics g, int bx, int by)
    {
       
        // On a 240-wide screen the offset shifts at most about 4 pixels; the next line shifts by
        // distance, more steeply for higher line values.
        int px =  bx + positionOffset * 10 * Control.SCREEN_WIDTH / 240 / CPOS_MAX;
        
        px -= position * (50 + line * 15) * Control.SCREEN_WIDTH / 240  / CPOS_MAX;
        int py =   by - position * 300 / 320 * Control.SCREEN_HEIGHT / CPOS_MAX;
        
        // Stored minus one tile so makeHappy spawns particles above the customer.
        this.px = px;
        this.py = py - Control.TILE_SIZE;
        
        if(!disappear)
        g.drawImage(Game.imgShadowCustomer, px, py, Graphics.HCENTER|Graphics.VCENTER);

        // Departing customers bob by the sine of waitTime.
        if(state == STATE_LEAVING_HAPPY || state == STATE_LEAVING_MAD)
            py += ParSys.SIN[waitTime & 255] * Control.TILE_SIZE / 1536;

        // Walking body is drawn three times: left and right halves of the bottom quarter-tile
        // strip, each bobbing, then the steady upper part.
        if(position != 0 && !disappear)
        {
            g.setClip(px - Control.TILE_SIZE, py - Control.TILE_SIZE / 4, Control.TILE_SIZE, Control.TILE_SIZE);
            g.clipRect(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
            // clipRect intersects with the screen so the clip never extends past it.
            g.drawImage(Game.imgCustomerBody[body],  px, py - (256 + ParSys.SIN[(position / 8) & 0xFF]) * Control.TILE_SIZE / 4000, Graphics.BOTTOM|Graphics.HCENTER);

            g.setClip(px, py - Control.TILE_SIZE / 4, Control.TILE_SIZE, Control.TILE_SIZE);
            g.clipRect(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
            // Adding 128 shifts by half of the 256-step index, so the two halves bob in opposite
            // phase.
            g.drawImage(Game.imgCustomerBody[body],  px, py - (256 + ParSys.SIN[((position / 8) + 128) & 0xFF]) * Control.TILE_SIZE / 4000, Graphics.BOTTOM|Graphics.HCENTER);
            g.setClip(px - Control.TILE_SIZE, py - Control.TILE_SIZE / 4 - Control.TILE_SIZE , Control.TILE_SIZE * 2, Control.TILE_SIZE);
            g.clipRect(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
            g.drawImage(Game.imgCustomerBody[body],  px, py,  Graphics.BOTTOM|Graphics.HCENTER);
            g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

        }
            else if(!disappear)
            {
            // At the counter the body is drawn once, unclipped.
            g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
            g.drawImage(Game.imgCustomerBody[body],  px, py,  Graphics.BOTTOM|Graphics.HCENTER);
            }
        
        int bodyh = Game.imgCustomerBody[body].getHeight();
        int headh = Game.imgCustomerHead[0].getHeight();
        int wobblex = 0;
        int wobbley = 0;
            if(!disappear)
            {
            // Face image index is 0..2: full mood gives 7 / 3 = 2, mood 600000 gives 1, below
            // about 514286 it gives 0.
            g.drawImage(Game.imgCustomerHead[7 * mood / 3 / MOOD_MAX], px + wobblex, py - bodyh - headh + wobbley,  Graphics.HCENTER|Graphics.TOP);
        
            g.drawImage(Game.imgCustomerHair[head],  px + wobblex, py - bodyh - headh + wobbley,  Graphics.HCENTER|Graphics.TOP);
        }
            g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

        // The pet is shown at half body height only while the customer is away from position 0.
        if(position != 0)
            g.drawImage(Game.imgAnimal[animal.type], px,
                        py - Game.imgCustomerBody[body].getHeight() / 2,
                        Graphics.BOTTOM|Graphics.HCENTER);
    }
    
    
    public void paintMood(Graphics g, int bx, int by)
    {
        // Repeats paint's position math so the cloud sits over the same spot.
        int px =  bx + positionOffset * 10 * Control.SCREEN_WIDTH / 240 / CPOS_MAX;
        px -= position * (50 + line * 15) * Control.SCREEN_WIDTH / 240  / CPOS_MAX;
        int py =   by - position * 300 / 320 * Control.SCREEN_HEIGHT / CPOS_MAX;
        
        this.px = px;
        this.py = py - Control.TILE_SIZE;
        
        int bodyh = Game.imgCustomerBody[body].getHeight();
        int headh = Game.imgCustomerHead[0].getHeight();

        // Cloud shows below 360000 mood; / binds before &, so the frame cycles 0..3 every 200 of
        // gameTime and positionOffset desynchronizes the bob.
        if(mood < 3 * MOOD_MAX / 10)
        {
            g.drawImage(Game.imgAngryCloud[Game.gameTime / 200 & 3], px,
                        py - bodyh - headh * 3 / 4 + ParSys.SIN[(Game.gameTime / 16 + positionOffset) & 0xFF] * Control.TILE_SIZE / 2048,
                        Graphics.BOTTOM|Graphics.HCENTER);
        }
    }
}
