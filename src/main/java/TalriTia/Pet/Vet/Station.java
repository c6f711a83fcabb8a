/*
 * Models one station of the game: a queue line, a coffee machine, a pastry counter, the oven or
 * the trash can, each holding a timed production state, an inventory and a shared order/tray pair.
 * service() runs when the barista uses a station and reads and writes the hand codes held in Game.
 * It first checks whether this station is one of Game.lines, then tries the trash can, the oven,
 * starting a batch and the hand-outs of a ready station. update() counts phase down each tick,
 * turns BUSY into READY, refills pastry counters for the oven and rewrites order entries for
 * coffee batches. save() and load() copy the state to and from a fixed int array.
 */
package TalriTia.Pet.Vet;

/**
 * A station/appliance in the game.
 *
 */
public class Station
{
    /**
     * Position of this station in the STATION_INDEX_* numbering; serviceOrder() finds this
     * station's customer by comparing Customer.idStation with it, and save() writes it to the last
     * slot.
     */
    public int index = 0;

    /** Cid of the animal whose order the station is producing for */
    public int animalCid = 0;
    
    /**
     * Product code this station hands out, or 0 for none; the oven overwrites it with the product
     * it is asked to bake, and serviceOven() also checks it against 500.
     */
    public int produces = 0;
    /**
     * Holds one of the STATE_* values; reset() makes stations with productionTime 0 READY at once
     * and all others INACTIVE.
     */
    public int state;
    /**
     * Production time left, lowered by update() in the same units as updateDiff; 0 means no batch
     * is running.
     */
    public int phase;
    /**
     * Collects updateDiff while smoke is shown; each time it passes 100 it drops by 100 and one
     * puff is spawned.
     */
    public int smokePhase;
    
    public int positionX = 0;
    public int positionY = 0;
    
    public int autoPlayInventory = 0;
    
    public static final int STATE_UNAVAILABLE = -1;
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_BUSY = 1;
    public static final int STATE_READY = 2;
    
    /**
     * A value of 0 makes the station an instant dispenser that reset() keeps READY and that hands
     * out with serviceTimePrimary; above 0, a hand-out sets the station back to INACTIVE and uses
     * serviceTimeSecondary.
     */
    public int productionTime;
    public int inventory;
    public int inventoryMax;
    public int serviceTimePrimary;
    public int serviceTimeSecondary;
    /**
     * Shared by reference with the served animal's order, so update() rewriting the animal's order
     * also changes what this station sees.
     */
    public int[] order;
    /**
     * Same length as order; 0 marks a free slot, a product code a placed item and -1 a slot
     * emptied by takeFromTray(), which addToTray() never fills again.
     */
    public int[] tray;

    public static final int PRODUCT_NONE = 0;

    /**
     * Order entries come in pairs served by one machine product: entries 2 and 3 take COFFEE2, 4
     * and 5 take COFFEE3, 6 and 7 take COFFEE4 (see inOrder()).
     */
    public static final int PRODUCT_COFFEE2 = 2;
    public static final int PRODUCT_COFFEE3 = 3;
    public static final int PRODUCT_COFFEE4 = 4;
    public static final int PRODUCT_COFFEE5 = 5;
    public static final int PRODUCT_COFFEE6 = 6;
    public static final int PRODUCT_COFFEE7 = 7;

    /**
     * Added to a product code it gives the hand code that refills that station, e.g. PASTRY1 (11)
     * plus REFILL gives PRODUCT_REFILL_PASTRY1 (21).
     */
    public static final int REFILL = 10;
    /**
     * As with coffee, order entries 11 and 12 take PASTRY1, 13 and 14 take PASTRY2, and 15 and 16
     * take PASTRY3.
     */
    public static final int PRODUCT_PASTRY1 = 11;
    public static final int PRODUCT_PASTRY2 = 12;
    public static final int PRODUCT_PASTRY3 = 13;
    public static final int PRODUCT_PASTRY4 = 14;
    public static final int PRODUCT_PASTRY5 = 15;
    public static final int PRODUCT_PASTRY6 = 16;
    public static final int PRODUCT_REFILL_PASTRY1 = 21;
    public static final int PRODUCT_REFILL_PASTRY2 = 22;
    public static final int PRODUCT_REFILL_PASTRY3 = 23;
    
    /**
     * Indices into Game.stations, Game.keyIconPx/keyIconPy and STATION_SERVICE_DIRECTION_MAPPING.
     */
    public static final int STATION_INDEX_LINE1 = 1;
    public static final int STATION_INDEX_LINE2 = 2;
    public static final int STATION_INDEX_LINE3 = 3;
    public static final int STATION_INDEX_PASTRY1 = 4;
    public static final int STATION_INDEX_OVEN = 5;
    public static final int STATION_INDEX_COFFEE2 = 6;
    public static final int STATION_INDEX_PASTRY2 = 7;
    public static final int STATION_INDEX_TRASHCAN = 8;
    public static final int STATION_INDEX_COFFEE3 = 9;
    public static final int STATION_INDEX_PASTRY3 = 10;
    public static final int STATION_INDEX_COFFEE4 = 11;

    /**
     * Maps a product code to the index of the station that makes it, e.g. PRODUCT_COFFEE3 (3)
     * gives STATION_INDEX_COFFEE3 (9); sized to hold codes up to 13, and codes not listed map to
     * 0.
     */
    public static final int[] PRODUCER_STATION_MAPPING = new int [14];
    static
    {
        PRODUCER_STATION_MAPPING[PRODUCT_COFFEE2] = STATION_INDEX_COFFEE2;
        PRODUCER_STATION_MAPPING[PRODUCT_COFFEE3] = STATION_INDEX_COFFEE3;
        PRODUCER_STATION_MAPPING[PRODUCT_COFFEE4] = STATION_INDEX_COFFEE4;
        PRODUCER_STATION_MAPPING[PRODUCT_PASTRY1] = STATION_INDEX_PASTRY1;
        PRODUCER_STATION_MAPPING[PRODUCT_PASTRY2] = STATION_INDEX_PASTRY2;
        PRODUCER_STATION_MAPPING[PRODUCT_PASTRY3] = STATION_INDEX_PASTRY3;
    }
    /**
     * Barista facing direction per station index; the three lines and the oven are not set and
     * keep 0.
     */
    public static final int[] STATION_SERVICE_DIRECTION_MAPPING = new int [Game.STATIONS];
    static
    {
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_PASTRY1] = Game.BARISTA_DIR_LEFT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_COFFEE2] = Game.BARISTA_DIR_RIGHT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_PASTRY2] = Game.BARISTA_DIR_LEFT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_TRASHCAN] = Game.BARISTA_DIR_FRONT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_COFFEE3] = Game.BARISTA_DIR_RIGHT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_PASTRY3] = Game.BARISTA_DIR_LEFT;
        STATION_SERVICE_DIRECTION_MAPPING[STATION_INDEX_COFFEE4] = Game.BARISTA_DIR_RIGHT;
    }
    
    public static Image[] queueIcons = new Image [12];
    public static Image[] queueIconsLive = new Image [12];

    public static int defaultWaitTime = 200;
    
    /**
     * Switched on by addToTray() so that inOrder() and onTray() print their comparisons; onTray()
     * and takeFromTray() switch it off again when given a non-null tray.
     */
    static boolean DEBUGTRAY = false;
    
    /**
     * Leaves every field at its Java default: state INACTIVE, order and tray null; load() can fill
     * it afterwards.
     */
    public Station() {}
    
    public Station(
        int produces,
        int productionTime,
        int inventory,
        int serviceTimePrimary,
        int serviceTimeSecondary,
        int positionX,
        int positionY,
        int index)
    {
        // Runs before any field below is assigned, so productionTime is still 0 and the new
        // station ends READY whatever productionTime is passed; inventory is then set directly
        // rather than by reset().
        reset();
        
        this.index = index;
        this.produces = produces;
        this.productionTime = productionTime;
        this.inventory = inventory;
        // The starting inventory becomes the cap that reset() and the double-refill in service()
        // restore.
        inventoryMax = inventory;
        
        this.serviceTimePrimary = serviceTimePrimary;
        this.serviceTimeSecondary = serviceTimeSecondary;
        
        this.positionX = positionX;
        this.positionY = positionY;
    }
    
    /**
     * Fixed 19-slot layout, read back by load(). Slot 0 is state, 1 phase, 2-3 the service times,
     * 4 produces, 5 productionTime, 6 inventory and 7 inventoryMax. Slot 8 is the order length,
     * followed by up to 3 entries in 9-11. Slot 12 is the tray length, followed by up to 3 entries
     * in 13-15. Slots 16-17 are the position and 18 is index. A null array is stored as length 0,
     * and entries past the third are not kept. animalCid, smokePhase and autoPlayInventory are not
     * stored.
     */
    public int[] save()
    {
        int[] data = new int [19];
        
        data[0] = state;
        data[1] = phase;
        
        data[2] = serviceTimePrimary;
        data[3] = serviceTimeSecondary;
        data[4] = produces;
        data[5] = productionTime;
        data[6] = inventory;
        data[7] = inventoryMax;
        
        if (order == null)
        {
            data[8] = 0;
        }
        else
        {
            data[8] = order.length;
            if (order.length > 0) data[9] = order[0];
            if (order.length > 1) data[10] = order[1];
            if (order.length > 2) data[11] = order[2];
        }
        
        if (tray == null)
        {
            data[12] = 0;
        }
        else
        {
            data[12] = tray.length;
            if (tray.length > 0) data[13] = tray[0];
            if (tray.length > 1) data[14] = tray[1];
            if (tray.length > 2) data[15] = tray[2];
        }
        
        data[16] = positionX;
        data[17] = positionY;
        
        data[18] = index;
        
        return data;
    }

    /**
     * Expects the 19-slot layout written by save(); a shorter array throws
     * ArrayIndexOutOfBoundsException, and a null array leaves every field unchanged.
     */
    public void load(int[] data)
    {
        if (data == null)
        {
            // Nothing to load
            return;
        }
        
        state = data[0];
        phase = data[1];
        
        serviceTimePrimary = data[2];
        serviceTimeSecondary = data[3];
        produces = data[4];
        productionTime = data[5];
        inventory = data[6];
        inventoryMax = data[7];
        
        int orderLength = data[8];
        // A stored length of 0 comes back as null, so an empty array saved by save() loads as
        // null; a negative length throws NegativeArraySizeException, and slots past the third stay
        // 0.
        if (orderLength == 0)
        {
            order = null;
        }
        else
        {
            order = new int [orderLength];
            if (orderLength > 0) order[0] = data[9];
            if (orderLength > 1) order[1] = data[10];
            if (orderLength > 2) order[2] = data[11];
        }

        int trayLength = data[12];
        if (trayLength == 0)
        {
            tray = null;
        }
        else
        {
            tray = new int [trayLength];
            if (trayLength > 0) tray[0] = data[13];
            if (trayLength > 1) tray[1] = data[14];
            if (trayLength > 2) tray[2] = data[15];
        }
        
        positionX = data[16];
        positionY = data[17];

        index = data[18];
    }

    /**
     * Clears the batch in progress and refills to inventoryMax; order, tray, animalCid and
     * position are kept.
     */
    public void reset()
    {
        state = STATE_INACTIVE;

        if (productionTime == 0)
        {
            state = STATE_READY;
        }

        phase = 0;
        inventory = inventoryMax;
    }
    
    /*
     * True if the customer at the front of a line, or the animal this station
     * is working for, still has a coffee in its order.
     */
    public boolean coffeeStillOrdered()
    {
        // Only the first customer of each queue is checked, and only while it stands at position
        // 0; customers further back do not count.
        for (int i = 0; i < Game.LINES; i++)
        {
            if (Game.lines[i] != null)
            {
                if (Game.customerQueues[i].size() != 0)
                {
                    Customer c1 = ((Customer)Game.customerQueues[i].firstElement());
                    if (c1.position == 0)
                    {
                        if (c1.animal.order != null)
                        {
                            for (int j = 0; j < c1.animal.order.length; j++)
                            {
                                if (c1.animal.order[j] >= Station.PRODUCT_COFFEE2 &&
                                    c1.animal.order[j] <= Station.PRODUCT_COFFEE7)
                                {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Finds the station's animal by animalCid; the loop stops on the match, so with no match
        // ak is the last animal scanned, and Game.petgave must hold at least one animal.
        Animal ak = null;
        for (int i = 0; i < Game.petgave.size(); i++)
        {
            ak = (Animal)Game.petgave.elementAt(i);
            if (ak.cid == animalCid)
            {
                break;
            }
        }

        for (int i = 0; i < ak.order.length; i++)
        {
            if (ak.order[i] >= Station.PRODUCT_COFFEE2 &&
                ak.order[i] <= Station.PRODUCT_COFFEE7)
            {
                return true;

            }
        }

        return false;
    }
    
    /**
     * Handles one barista action at this station and returns whether it was taken. Line stations
     * are handled first; if none of their cases returns, control goes on to the generic code for
     * the trash can, the oven and production stations. It returns false when a busy station has no
     * stock, when a front customer at position 0 has no order linked here, when serviceOrder() or
     * serviceOven() returns false, or when no READY case applies.
     */
    public boolean service(int expectedProduct)
    {
        // A hand object of 990 or more means the barista carries the animal with cid (object - 990)
        for (int i = 0; i < Game.LINES; i++)
        {
            if (Game.lines[i] != null)
            {
                // Only a station that is itself one of Game.lines enters here; i is the queue that
                // belongs to it.
                if (this == Game.lines[i])
                {
                    // With an empty line a carried animal is placed at the front. With nothing
                    // carried there is nobody to call forward, so the line is not stepped forward
                    // and the call still reports success.
                    if (Game.customerQueues[i].size() == 0)
                    {
                        if (Game.baristaLeftHandObject >= 990)
                        {

                            Animal ak = null;
                            // Finds the carried animal by the cid taken from the left-hand code;
                            // the result is used without a check, so that animal must be in
                            // Game.petgave.
                            for (int j = 0; j < Game.petgave.size(); j++)
                            {
                                ak = (Animal)Game.petgave.elementAt(j);
                                if (ak.cid == Game.baristaLeftHandObject - 990)
                                {
                                    break;
                                }
                            }
                            // The carried animal's customer is assigned to this station and put at
                            // the front of the empty queue; the station adopts its order and tray
                            // by reference and both hands are freed.
                            ak.c.idStation = index;
                            Game.customerQueues[i].insertElementAt(ak.c, 0);
                            Game.baristaRightHandObject = 0;
                            Game.baristaLeftHandObject = 0;
                            order = ak.order;
                            ak.isInHand = false;
                            tray = ak.tray;
                            ak.c.line = i;
                            return true;
                        }
                        Game.goForward[i] = false;
                        return true;
                    }

                    Customer c = (Customer)Game.customerQueues[i].firstElement();

                    // The front customer has an order but this station has none linked yet; the
                    // carried animal is put ahead of it and its order and tray become this
                    // station's, while the old front customer stays in the queue behind.
                    if (Game.baristaLeftHandObject >= 990 && c.animal.order != null && order == null)
                    {
                        Animal ak = null;
                        for (int j = 0; j < Game.petgave.size(); j++)
                        {
                            ak = (Animal)Game.petgave.elementAt(j);
                            if (ak.cid == Game.baristaLeftHandObject - 990)
                            {
                                break;
                            }
                        }

                        ak.c.idStation = index;
                        Game.customerQueues[i].insertElementAt(ak.c, 0);
                        Game.baristaRightHandObject = 0;
                        Game.baristaLeftHandObject = 0;
                        order = ak.order;
                        ak.isInHand = false;
                        tray = ak.tray;
                        ak.c.line = i;
                        return true;
                    }

                    // A swap: the station already has an order and the front customer stands at
                    // the counter, so the carried animal goes to the front and the animal standing
                    // there is picked up in its place.
                    if (Game.baristaLeftHandObject >= 990 && order != null && c.position == 0)
                    {
                        Animal ak = null;
                        for (int j = 0; j < Game.petgave.size(); j++)
                        {
                            ak = (Animal)Game.petgave.elementAt(j);
                            if (ak.cid == Game.baristaLeftHandObject - 990)
                            {
                                break;
                            }
                        }

                        for (int j = 0; j < Game.petgave.size(); j++)
                        {
                            Animal ak1 = (Animal)Game.petgave.elementAt(j);
                            if (c.animal == ak1 && c.position == 0)
                            {
                                ak.c.disappear = true;
                                ak1.c.idStation = 0;
                                ak1.c.disappear = true;
                                // Both hands now hold the picked-up animal's code, so the next
                                // action at another station sees the barista carrying it.
                                Game.baristaLeftHandObject = ak1.cid + 990;
                                Game.baristaRightHandObject = ak1.cid + 990;
                                Game.clearCustomer(c);
                                ak1.isInHand = true;
                            }
                        }

                        // Inserted after the old front customer has been cleared, so the carried
                        // animal ends up first.
                        Game.customerQueues[i].insertElementAt(ak.c, 0);
                        order = ak.order;
                        ak.isInHand = false;
                        ak.c.idStation = index;
                        tray = ak.tray;
                        ak.c.line = i;
                        return true;
                    }

                    // A completed order counts as handled only when that customer is the only one
                    // queued; with others waiting the call returns false.
                    if (c.orderComplete)
                    {
                        return Game.customerQueues[i].size() <= 1;
                    }

                    // The order checks below run after c.service(), so they see whatever that call
                    // leaves in c.animal.order.
                    c.service();

                    // First contact with a customer that has an order: the station links to it
                    // and, if it has no tray yet, makes one with a zero slot per order entry (an
                    // order of two gives {0, 0}) and gives that array to the animal.
                    if (c.animal.order != null && order == null)
                    {
                        c.idStation = index;
                        order = c.animal.order;
                        if (tray == null)
                        {
                            tray = new int[order.length];
                            Control.playSoundEffect(MetaCanvas.SOUND_TRAY_MOVE, Control.soundEffectsVolume[0]);
                            c.animal.tray = tray;
                        }
                        return true;
                    }

                    if (c.position == 0)
                    {
                        if (order == null)
                        {
                            return false;
                        }

                        // True if any entry of the order is a coffee (codes 2 to 7), i.e.
                        // something a coffee machine must make.
                        boolean isDrink = false;
                        for (int j = 0; j < c.animal.order.length; j++)
                        {
                            if (c.animal.order[j] >= PRODUCT_COFFEE2 && c.animal.order[j] <= PRODUCT_COFFEE7)
                            {
                                isDrink = true;
                            }
                        }

                        // With empty hands and coffee still owed, the barista picks up the front
                        // animal: both hands get its cid plus 990, it is taken out of the queue
                        // and it is no longer tied to any station.
                        if (Game.baristaLeftHandObject == 0 && Game.baristaRightHandObject == 0 && isDrink)
                        {
                            for (int j = 0; j < Game.petgave.size(); j++)
                            {
                                Animal ak = (Animal)Game.petgave.elementAt(j);
                                if (c.animal == ak && c.position == 0)
                                {
                                    ak.c.disappear = true;
                                    Game.baristaLeftHandObject = ak.cid + 990;
                                    Game.baristaRightHandObject = ak.cid + 990;
                                    Game.clearCustomer(c);
                                    ak.c.idStation = 0;
                                    ak.isInHand = true;
                                }
                            }
                            return true;
                        }

                        // Carrying an animal back while the front customer stands here: the
                        // carried animal is tied to this station again and both hands are freed;
                        // the queue itself does not change.
                        if (Game.baristaLeftHandObject >= 990 && isDrink)
                        {
                            for (int j = 0; j < Game.petgave.size(); j++)
                            {
                                Animal ak = (Animal)Game.petgave.elementAt(j);
                                if (ak.cid == Game.baristaLeftHandObject - 990)
                                {
                                    ak.c.idStation = index;
                                    Game.baristaRightHandObject = 0;
                                    Game.baristaLeftHandObject = 0;

                                    ak.isInHand = false;
                                }
                            }

                            return true;
                        }

                        // Any remaining case means the hands hold products, which serviceOrder()
                        // tries to place on this station's tray.
                        return serviceOrder();
                    }
                }
            }
        }

        // Stays false unless a READY case below sets it; the function ends by returning it.
        boolean serviced = false;
        
        if (this == Game.trashCan)
        {
            this.serviceTrashCan();
            return true;
        }
        
        if (this == Game.oven)
        {
            return this.serviceOven(expectedProduct);
        }

        // Only timed producers with no stock left can start a batch; instant dispensers and
        // stocked machines skip to the READY cases.
        if (produces != 0 && productionTime > 0)
        {
            if (inventory == 0)
            {
                if (state == STATE_BUSY)
                {
                    return false;
                }

                // A batch starts only while the barista carries an animal; with anything else in
                // hand the action is taken but nothing changes.
                if (Game.baristaLeftHandObject >= 990)
                {
                    int willDo = 0;
                    int carriedCid = Game.baristaLeftHandObject - 990;

                    Animal ak = null;
                    for (int j = 0; j < Game.petgave.size(); j++)
                    {
                        ak = (Animal)Game.petgave.elementAt(j);
                        if (ak.cid == carriedCid)
                        {
                            break;
                        }
                    }

                    // willDo is how many more of this product the animal still needs: order
                    // entries served by it, minus those on the tray, minus one for each hand
                    // holding it. For example, an order {2, 3} at the COFFEE2 machine with one 2
                    // on the tray gives 2 - 1 = 1, so brewing starts.
                    willDo += inOrder(ak.order, produces);
                    willDo -= onTray(ak.getTray(), produces);
                    if (Game.baristaLeftHandObject == produces) willDo--;
                    if (Game.baristaRightHandObject == produces) willDo--;

                    // Nothing is owed from this machine, so the action is taken without starting a
                    // batch.
                    if (willDo <= 0) return true;

                    // The carried animal is handed to the station. animalCid keeps its cid so
                    // update() and coffeeStillOrdered() can find it when the batch is done.
                    // order and tray are shared by reference with the animal.
                    ak.c.idStation = index;
                    animalCid = carriedCid;
                    order = ak.order;
                    tray = ak.tray;

                    Game.baristaLeftHandObject = 0;
                    Game.baristaRightHandObject = 0;
                    // The barista is kept busy for serviceTimePrimary, and the countdown set next
                    // is run by update().
                    Game.baristaWorking = serviceTimePrimary;
                    
                    phase = productionTime;
                    state = STATE_BUSY;
                    return true;
                }

                return true;
            }
        }

        // A batch is ready and both hands are empty. If some coffee is still owed, the barista
        // takes the animal back, encoded as animalCid + 990 (cid 4 gives 994), and one unit of
        // inventory is used.
        if (state == STATE_READY && productionTime > 0 && inventory > 0 &&
            Game.baristaLeftHandObject == 0 && Game.baristaRightHandObject == 0)
        {
            // If no coffee is owed the animal is left at the station and serviced becomes true, so
            // the call reports success without changing anything.
            if (this.coffeeStillOrdered())
            {
                Game.baristaLeftHandObject = animalCid + 990;
                Game.baristaRightHandObject = animalCid + 990;
                Animal ak = null;
                for (int j = 0; j < Game.petgave.size(); j++)
                {
                    ak = (Animal)Game.petgave.elementAt(j);
                    if (ak.cid == animalCid)
                    {
                        break;
                    }
                }
                // The returned animal is no longer tied to any station; animalCid still holds its
                // cid.
                ak.c.idStation = 0;

                if (productionTime > 0)
                {
                    state = STATE_INACTIVE;
                }

                inventory--;

                Game.baristaWorking = (productionTime == 0 ? serviceTimePrimary : serviceTimeSecondary);
                return true;
            }
            
            serviced = true;
        }
        else if (state == STATE_READY && productionTime > 0 && inventory > 0 &&
            Game.baristaLeftHandObject < 990 && (Game.baristaLeftHandObject != 0 || Game.baristaRightHandObject != 0))
        {
            // Products, not an animal, are in hand at a ready machine, so they are offered to this
            // station's tray.
            return serviceOrder();
        }
        else if (state == STATE_READY && inventory > 0 &&
            (Game.baristaLeftHandObject == 0 || Game.baristaRightHandObject == 0))
        {
            // Fills the free hand, left first. Instant dispensers such as the pastry counters
            // reach this case too; with productionTime 0 the state stays READY and
            // serviceTimePrimary is used.
            if (Game.baristaLeftHandObject == 0)
            {
                Game.baristaLeftHandObject = produces;
            }
            else
            {
                Game.baristaRightHandObject = produces;
            }

            inventory--;

            if (productionTime > 0)
            {
                state = STATE_INACTIVE;
            }

            Game.baristaWorking = (productionTime == 0 ? serviceTimePrimary : serviceTimeSecondary);
            return true;
        }
        else if (state == STATE_READY)
        {
            // Both hands are full; the action counts as taken whether or not a refill happens.
            serviced = true;

            // Refilling needs both hands holding this station's product plus REFILL, e.g. both
            // holding 21 at the PASTRY1 counter (11); both hands are then freed and stock goes
            // back to inventoryMax.
            if (Game.baristaLeftHandObject == produces + REFILL && Game.baristaRightHandObject == produces + REFILL)
            {
                inventory = inventoryMax;
                Game.baristaRightHandObject = 0;
                Game.baristaLeftHandObject = 0;
            }
            
            // A pastry counter that is still empty after this step plays the button sound.
            if (inventory == 0 &&
                (produces == Station.PRODUCT_PASTRY1 ||
                 produces == Station.PRODUCT_PASTRY2 ||
                 produces == Station.PRODUCT_PASTRY3))
            {
                Control.playSoundEffect(MetaCanvas.SOUND_BUTTON, Control.soundEffectsVolume[0]);
            }
        }
        
        return serviced;
    }
    
    /**
     * Works as a small state machine: an idle, empty oven either hands out a product of 500 or
     * starts baking expectedProduct; a stocked oven hands its product to empty hands, or clears
     * the queue and sets Game.ovenActive while the hands are full. Only an oven that is busy, or
     * stocked with a full left hand, returns false.
     */
    public boolean serviceOven(int expectedProduct)
    {
        boolean serviced = true;
        
        if (state != STATE_BUSY && inventory == 0 && produces == 500)
        {
            if (Game.baristaLeftHandObject == 0)
            {
                Game.baristaLeftHandObject = produces;
            }
            else
            {
                Game.baristaRightHandObject = produces;
            }
        }
        else if (state != STATE_BUSY && inventory == 0)
        {
            // The oven bakes whatever product it is asked for, and update() later uses that
            // product code to choose which pastry counter to refill.
            produces = expectedProduct;
            
            phase = productionTime;
            state = STATE_BUSY;
        }
        else if (inventory != 0 && (Game.baristaLeftHandObject == 0 && Game.baristaRightHandObject == 0))
        {
            // Both hands take the baked product, one unit of stock is used and the oven goes idle;
            // the refill code picks the slot of Game.statsPastriesMade it counts toward.
            Game.baristaLeftHandObject = produces;
            Game.baristaRightHandObject = produces;

            inventory--;
            state = STATE_INACTIVE;
            if (produces == PRODUCT_REFILL_PASTRY1)
            {
                Game.statsPastriesMade[0]++;
            }
            else if (produces == PRODUCT_REFILL_PASTRY2)
            {
                Game.statsPastriesMade[1]++;
            }
            else if (produces == PRODUCT_REFILL_PASTRY3)
            {
                Game.statsPastriesMade[2]++;
            }
            Game.baristaDir = Game.BARISTA_DIR_FRONT;
        }
        else if (inventory != 0 && ((Game.baristaLeftHandObject != 0 || Game.baristaRightHandObject != 0)))
        {
            // Oven stock exists but the hands are busy; the whole queue is cleared and the oven is
            // marked active.
            Game.clearQueueFully();
            Game.ovenActive = true;
        }
        else
        {
            serviced = false;
        }
        
        return serviced;
    }

    /**
     * Drops held products and counts each dropped hand in Game.statsItemsBined. When the left hand
     * holds an animal code (990 or more), nothing is dropped, not even the right hand.
     */
    public void serviceTrashCan()
    {
        if ((Game.baristaLeftHandObject != 0 || Game.baristaRightHandObject != 0) &&
            Game.baristaLeftHandObject < 990)
        {
            if (Game.baristaLeftHandObject != 0 && Game.baristaLeftHandObject < 990)
            {
                Game.baristaLeftHandObject = 0;
                Game.statsItemsBined++;
            }

            // The second test checks the left hand, so an animal code in it keeps the right hand
            // too.
            if (Game.baristaRightHandObject != 0 && Game.baristaLeftHandObject < 990)
            {
                Game.baristaRightHandObject = 0;
                Game.statsItemsBined++;
            }
        }
    }
    
    /**
     * Puts held products on this station's tray, then either completes the order (tray full) or
     * hands over a held 500 and plays a put-down sound. Each hand is tried on its own, so one call
     * can place two items. Only a null order returns false; the tray must be set whenever order
     * is.
     */
    public boolean serviceOrder()
    {
        if (order == null)
        {
            return false;
        }

        int addedProduct = 0;

        int prod = Game.baristaLeftHandObject;
        // A product the order does not need, or has enough of, stays in the hand and is not
        // counted.
        if (prod != 0 && addToTray(prod))
        {
            addedProduct = prod;

            if (prod == Station.PRODUCT_PASTRY1)
            {
                Game.statsPastriesServed[0]++;
            }
            else if (prod == Station.PRODUCT_PASTRY2)
            {
                Game.statsPastriesServed[1]++;
            }
            else if (prod == Station.PRODUCT_PASTRY3)
            {
                Game.statsPastriesServed[2]++;
            }
            else if (prod == Station.PRODUCT_COFFEE2)
            {
                Game.statsCoffeesServed[0]++;
            }
            else if (prod == Station.PRODUCT_COFFEE3)
            {
                Game.statsCoffeesServed[1]++;
            }
            else if (prod == Station.PRODUCT_COFFEE4)
            {
                Game.statsCoffeesServed[2]++;
            }

            Game.baristaLeftHandObject = 0;
        }

        prod = Game.baristaRightHandObject;
        if (prod != 0 && addToTray(prod))
        {
            Game.baristaRightHandObject = 0;

            // The right-hand product replaces the left one only when it is COFFEE3. A COFFEE3 from
            // either hand therefore selects SOUND_MUG_DOWN below.
            if (addedProduct == 0 || prod == Station.PRODUCT_COFFEE3)
            {
                addedProduct = prod;
            }

            if (prod == Station.PRODUCT_PASTRY1)
            {
                Game.statsPastriesServed[0]++;
            }
            else if (prod == Station.PRODUCT_PASTRY2)
            {
                Game.statsPastriesServed[1]++;
            }
            else if (prod == Station.PRODUCT_PASTRY3)
            {
                Game.statsPastriesServed[2]++;
            }
            else if (prod == Station.PRODUCT_COFFEE2)
            {
                Game.statsCoffeesServed[0]++;
            }
            else if (prod == Station.PRODUCT_COFFEE3)
            {
                Game.statsCoffeesServed[1]++;
            }
            else if (prod == Station.PRODUCT_COFFEE4)
            {
                Game.statsCoffeesServed[2]++;
            }
        }

        // addToTray fills slots front to back, so a non-zero last slot means the tray is full and
        // the order complete. A -1 left by takeFromTray also counts as non-zero.
        if (tray[tray.length - 1] != 0)
        {
            // Only the first animal whose customer is tied to this station completes; it then uses
            // a unit of stock, keeps the barista busy and spawns pickup particles at a fixed
            // screen point and at the animal.
            for (int i = 0; i < Game.petgave.size(); i++)
            {
                Animal ak = (Animal)Game.petgave.elementAt(i);
                Customer c = ak.c;
                if (c.idStation == index)
                {
                    c.orderComplete();

                    if (productionTime > 0)
                    {
                        state = STATE_INACTIVE;
                    }

                    inventory--;
                    Game.baristaWorking = (productionTime == 0 ? serviceTimePrimary : serviceTimeSecondary);

                    Game.partPickup.spawnParticles(1, Control.SCREEN_WIDTH * 40 / 240,
                        Control.SCREEN_HEIGHT * 140 / 320, 2000, 2000, 0, 0, 0, 0, 2000, 500, 0, 0, 0);
                    Game.partPickup.spawnParticles(3, c.animal.x, c.animal.y, 20000, 20000, 0, 0, 0, 0, 2000, 500, 1, 0, 0);
                    break;
                }
            }
        }
        else
        {
            // The tray is not full yet; a held 500 goes to the customer tied to this station, left
            // hand first, and only when such a customer exists.
            if (Game.baristaLeftHandObject == 500)
            {
                for (int i = 0; i < Game.petgave.size(); i++)
                {
                    Animal ak = (Animal)Game.petgave.elementAt(i);
                    Customer c = ak.c;
                    if (c.idStation == index)
                    {
                        Game.baristaLeftHandObject = 0;
                        c.GiveCookies();
                        break;
                    }
                }                      
            }
            else if (Game.baristaRightHandObject == 500)
            {
                for (int i = 0; i < Game.petgave.size(); i++)
                {
                    Animal ak = (Animal)Game.petgave.elementAt(i);
                    Customer c = ak.c;
                    if (c.idStation == index)
                    {
                        Game.baristaRightHandObject = 0;
                        c.GiveCookies();
                        break;
                    }
                }
            }

            // No sound is played when nothing from the hands reached the tray.
            if (addedProduct != 0) Control.playSoundEffect(
                addedProduct == Station.PRODUCT_COFFEE3 ? MetaCanvas.SOUND_MUG_DOWN : MetaCanvas.SOUND_CUP_DOWN,
                Control.soundEffectsVolume[0]);
        }

       return true;
    }
    
    /**
     * Accepts a product only while the order needs more of it than the tray holds, and writes it
     * into the first free slot. For example, with order {3, 5} and tray {0, 0}, a COFFEE2 matches
     * entry 3 once, so the tray becomes {2, 0}; a second COFFEE2 finds 1 on the tray, not less
     * than 1, and is refused.
     */
    public boolean addToTray(int prod)
    {
        // Turns on the trace printed by inOrder() and onTray() for this call; onTray() switches it
        // off again.
        DEBUGTRAY = true;
        int inorder = inOrder(order, prod);
        if (inorder > 0)
        {
            int onTray = onTray(tray, prod);
            if (onTray < inorder)
            {
                for (int j = 0; j < tray.length; j++)
                {
                    if (tray[j] == 0)
                    {
                        tray[j] = prod;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts the order entries the given machine product serves, using the pairs noted at the
     * product constants; a null order or a product outside those six codes gives 0.
     */
    public static int inOrder(int[] order, int product)
    {
        int willDo = 0;

        if (order != null)
        {
            for (int j = 0; j < order.length; j++)
            {
                if (DEBUGTRAY) System.out.println("AZA addtotray inorder " + order[j] + " " + product);
                if ((order[j] == Station.PRODUCT_COFFEE2 || order[j] == Station.PRODUCT_COFFEE3) &&
                    product == Station.PRODUCT_COFFEE2)
                {
                    willDo++;
                }
                else if ((order[j] == Station.PRODUCT_COFFEE4 || order[j] == Station.PRODUCT_COFFEE5) &&
                    product == Station.PRODUCT_COFFEE3)
                {
                    willDo++;
                }
                else if ((order[j] == Station.PRODUCT_COFFEE6 || order[j] == Station.PRODUCT_COFFEE7) &&
                    product == Station.PRODUCT_COFFEE4)
                {
                    willDo++;
                }
                else if ((order[j] == Station.PRODUCT_PASTRY1 || order[j] == Station.PRODUCT_PASTRY2) &&
                    product == Station.PRODUCT_PASTRY1)
                {
                    willDo++;
                }
                else if ((order[j] == Station.PRODUCT_PASTRY3 || order[j] == Station.PRODUCT_PASTRY4) &&
                    product == Station.PRODUCT_PASTRY2)
                {
                    willDo++;
                }
                else if ((order[j] == Station.PRODUCT_PASTRY5 || order[j] == Station.PRODUCT_PASTRY6) &&
                    product == Station.PRODUCT_PASTRY3)
                {
                    willDo++;
                }
            }
        }
        return willDo;
    }

    /**
     * Counts exact matches of a product code on the tray, so it compares machine products such as
     * COFFEE2 and not order codes.
     */
    public static int onTray(int[] tray, int product)
    {
        int onTray = 0;

        if (tray != null)
        {
            for (int j = 0; j < tray.length; j++)
            {
                if (DEBUGTRAY) System.out.println("AZA addtotray onTray " + tray[j] + " " + product);
                if (tray[j] == product)
                {
                    onTray++;
                }
            }
            DEBUGTRAY = false;
        }

        return onTray;
    }

    /**
     * The reverse of inOrder(): product is an order code, and the first tray slot holding the
     * machine product that serves it is set to -1. It returns 1 when one slot was taken and 0 when
     * none was; DEBUGTRAY is cleared only when nothing matched.
     */
    public static int takeFromTray(int[] tray, int product)
    {
        int onTray = 0;

        if (tray != null)
        {
            for (int j = 0; j < tray.length; j++)
            {
                if ((product == Station.PRODUCT_COFFEE2 || product == Station.PRODUCT_COFFEE3) &&
                    tray[j] == Station.PRODUCT_COFFEE2)
                {
                    // -1 keeps the slot non-zero, so addToTray() will not reuse it and
                    // serviceOrder() still counts a last slot holding it as filled.
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
                else if ((product == Station.PRODUCT_COFFEE4 || product == Station.PRODUCT_COFFEE5) &&
                    tray[j] == Station.PRODUCT_COFFEE3)
                {
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
                else if ((product == Station.PRODUCT_COFFEE6 || product == Station.PRODUCT_COFFEE7) &&
                    tray[j] == Station.PRODUCT_COFFEE4)
                {
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
                else if ((product == Station.PRODUCT_PASTRY1 || product == Station.PRODUCT_PASTRY2) &&
                    tray[j] == Station.PRODUCT_PASTRY1)
                {
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
                else if ((product == Station.PRODUCT_PASTRY3 || product == Station.PRODUCT_PASTRY4) &&
                    tray[j] == Station.PRODUCT_PASTRY2)
                {
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
                else if ((product == Station.PRODUCT_PASTRY5 || product == Station.PRODUCT_PASTRY6) &&
                    tray[j] == Station.PRODUCT_PASTRY3)
                {
                    tray[j] = -1;
                    onTray++;
                    return onTray;
                }
            }
            DEBUGTRAY = false;
        }

        return onTray;
    }

    /**
     * Advances this station by updateDiff: it spawns smoke while a single unit is waiting, then
     * runs the batch countdown and, when a batch ends, applies its effect once.
     */
    public void update(long updateDiff)
    {
        // Coffee machines with exactly one unit waiting give off smoke; a pastry counter or a
        // machine holding more or fewer units does not.
        if (state == STATE_READY && inventory == 1 &&
            (produces == PRODUCT_COFFEE2 || produces == PRODUCT_COFFEE3 || produces == PRODUCT_COFFEE4))
        {
            smokePhase += updateDiff;
            if (smokePhase > 100)
            {
                smokePhase -= 100;
                // This local index shadows the field and is the machine's own station index, e.g.
                // COFFEE3 gives 9; the icon offsets place the puff, shifted right by a sixth of a
                // tile for every machine except COFFEE2.
                int index = Station.PRODUCER_STATION_MAPPING[produces];
                int ox = Game.keyIconPx[index] - Control.TILE_SIZE * 7 / 8;
                int oy = Game.keyIconPy[index] - Control.TILE_SIZE / 2;
                if (produces != Station.PRODUCT_COFFEE2)
                {
                    ox += Control.TILE_SIZE / 6;
                }
                Game.partSmoke.spawnParticles(1, ox, oy, 1000, 1000, -1500, -3000, 500, 500, 1000, 400, -50, 20, index * 20);
            }
        }
        else if (this == Game.oven && inventory == 1)
        {
            smokePhase += updateDiff;
            if (smokePhase > 100)
            {
                smokePhase -= 100;
                int index = Station.STATION_INDEX_OVEN;
                int ox = Game.keyIconPx[index];
                int oy = Game.keyIconPy[index] + Control.TILE_SIZE * 7 / 8;
                Game.partSmoke.spawnParticles(3, ox, oy +Control.TILE_SIZE / 3, 14000, 1000, -1500, -3000, 500, 500, 800, 200, -50, 20, 1);
            }
        }
        
        // Idle and finished stations stop here, so a batch's effect is applied only on the tick
        // that brings phase down to 0 or below.
        if (phase <= 0)
        {
            return;
        }
        
        // An overshoot is clamped: with phase 50 and updateDiff 80 the result -30 becomes 0 and
        // the station turns READY.
        phase -= updateDiff;
        if (phase <= 0)
        {
            phase = 0;
            state = STATE_READY;
            if (produces != 0 && inventory == 0)
            {
                // Stock grows only from empty, so one finished batch is always one unit.
                inventory++;

                if (this == Game.oven)
                {
                    int index;

                    // The oven keeps no stock of its own; the finished batch refills the matching
                    // pastry counter straight to its inventoryMax, and any product other than the
                    // first two refills goes to the third counter.
                    inventory--;
                    if (produces == PRODUCT_REFILL_PASTRY1)
                    {
                        index = STATION_INDEX_PASTRY1;
                    }
                    else if (produces == PRODUCT_REFILL_PASTRY2)
                    {
                        index = STATION_INDEX_PASTRY2;
                    }
                    else
                    {
                        index = STATION_INDEX_PASTRY3;
                    }
                    Game.stations[index].inventory = Game.stations[index].inventoryMax;
                    Game.ovenActive = false;
                }
                else if (produces == PRODUCT_COFFEE2 || produces == PRODUCT_COFFEE3 || produces == PRODUCT_COFFEE4)
                {                    
                    Animal ak = null;
                    for (int j = 0; j < Game.petgave.size(); j++)
                    {
                        ak = (Animal)Game.petgave.elementAt(j);
                        if (ak.cid == animalCid)
                        {
                            break;
                        }
                    }

                    // One finished batch rewrites only the first order entry this machine covers:
                    // 2→11, 3→13, 4→15, 5→13, 6→11, 7→15. Example: order {3, 6} after a COFFEE2
                    // batch becomes {13, 6}. The animal with cid animalCid must be in
                    // Game.petgave; with no match ak is the last element.
                    for (int j = 0; j < ak.order.length; j++)
                    {
                        if ((ak.order[j] == PRODUCT_COFFEE2 || ak.order[j] == PRODUCT_COFFEE3) && produces == PRODUCT_COFFEE2)
                        {
                            if (ak.order[j] == PRODUCT_COFFEE2)
                            {
                                ak.order[j] = PRODUCT_PASTRY1;
                            }
                            else
                            {
                                ak.order[j] = PRODUCT_PASTRY3;
                            }

                            break;
                        }
                        else if ((ak.order[j] == PRODUCT_COFFEE4 || ak.order[j] == PRODUCT_COFFEE5) && produces == PRODUCT_COFFEE3)
                        {
                            if (ak.order[j] == PRODUCT_COFFEE4)
                            {
                                ak.order[j] = PRODUCT_PASTRY5;
                            }
                            else
                            {
                                ak.order[j] = PRODUCT_PASTRY3;
                            }
                            break;
                        }
                        else if ((ak.order[j] == PRODUCT_COFFEE6 || ak.order[j] == PRODUCT_COFFEE7) && produces == PRODUCT_COFFEE4)
                        {
                            if (ak.order[j] == PRODUCT_COFFEE6)
                            {
                                ak.order[j] = PRODUCT_PASTRY1;
                            }
                            else
                            {
                                ak.order[j] = PRODUCT_PASTRY5;
                            }
                            break;
                        }
                    }
                
                    // Played only for a coffee batch, whether or not an order entry was rewritten.
                    Control.playSoundEffect(MetaCanvas.SOUND_COFFEE_BREW, Control.soundEffectsVolume[0]);
                }
            }
        }
    }
}
