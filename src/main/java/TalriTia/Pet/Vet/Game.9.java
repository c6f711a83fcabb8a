/*
 * Keeps the whole game's state in static fields and converts it to and from saved snapshots.
 * saveCurrentGame copies the live state of the current mode (0 training, 1 career, 3 endless) into
 * that mode's setTra/setCar/setEnd fields, sets its saved flag and calls Control.save. save writes
 * the permanent stats and all three snapshots to a stream in one fixed order, and load reads them
 * back in exactly that order. continueSaved rebuilds a running game from a snapshot. It starts a
 * new game, replays startNextDay up to the saved day, then overwrites the replayed values. Arrays
 * are stored with a length prefix, and -1 stands for null.
 */
package TalriTia.Pet.Vet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class Game implements ActionListener {
    /**
     * Only index 0 of money and score is read or written here. gameMode takes the values 0, 1 and
     * 3 in the switches below.
     */
    public static int
    gameMode,
    gameDifficulty,

    // Basic
    gameTime,
    gameDay,                // Count players work day
    money[],                // Money
    score[],
    carrerMadCustomers,

    // Barista
    baristaX,               // Barista location
    baristaY,
    baristaDir,             // Barista direction
    baristaDirX,
    baristaDirY,
    baristaLeftHandObject,  // Barista hands object
    baristaRightHandObject,
    baristaTargetX,         // Location to go to
    baristaTargetY,
    baristaWorking,

    // Queue
    queueLength,            // Length of queue
    queueAddIndex,          // Next insert index
    queueGetIndex;          // Next get index

    /**
     * ovenActive is saved and restored only in the endless snapshot.
     */
    public static boolean
    selectedBaristaBoy,
    ovenActive;

    // Stations
    public static Station
    stations[],
    lines[],                // Stations of the 3 serving lines
    trashCan,
    oven;

    /**
     * customerQueues has one Vector of Customer objects for each of the three serving lines,
     * indexed 0 to 2. The head element is the customer being served. petgave holds Animal objects.
     * save writes only those whose tray is non-null. lines, trashCan and oven are aliases into
     * stations: continueSaved points lines at stations 1 to 3, trashCan at 8 and oven at 5.
     */
    public static Vector customerQueues[], petgave;
    /**
     * The restore and snapshot loops copy exactly 50 slots of queue and queueTime. Both arrays and
     * their setEnd copies must hold at least 50 entries.
     */
    public static int queue[], queueTime[];

    // Counting stats (Permanently)
    public static int
    highScoreEndless,       // Save: Highest endless score
    highScoreCareer,        // Save: Highest career score
    highScoreCareerDay,     // Save: Highest career day

    statsPastriesServed[],  // Save: Total customers served pastries
    statsCoffeesServed[],   // Save: Total customers served coffees
    statsPastriesMade[],    // Save: Total pastries made
    statsCustomersServed,   // Save: Total customers
    statsCustomersLost,     // Save: Customers lost
    statsDaysWorked,        // Save: Total days played
    statsItemsBined,        // Save: Items thrown in the trash
    statsMoneyEarned;       // Save: All the money earned

    /**
     * save writes this value with writeLong. The int counters above use writeInt, and the three
     * per-kind arrays are written interleaved for indices 0 to 2.
     */
    public static long
    statsMilliSecondsPlayed;// Save: Total milliseconds playing.




    // SAVE USAGE
    public static int
    currentUpgradeLevel[];

    /**
     * The stream stores no count for shopUpgrades. save writes one boolean per entry, and load
     * fills the existing array by its current length, so that length must match between saving and
     * loading.
     */
    public static boolean
    shopUpgrades[];

    // Career save
    public static boolean
    settingsCareerSaved,
    setCarSelectedBaristaBoy;

    /**
     * saveCurrentGame writes setCarUpgrades index by index, so it must already hold four entries.
     * load replaces it with whatever the stream holds, and a stored -1 gives null.
     */
    public static int
    setCarUpgrades[],       // Save: Bought upgrades
    setCarGameDifficulty,
    setCarGameTime,
    setCarGameDay,          // Count players work day
    setCarScore,            // Save: Current score money
    setCarMoney;            // Save: Current money

    // Endless save
    public static boolean
    settingsEndlessSaved,
    setEndSelectedBaristaBoy,
    setEndOvenActive;

    /**
     * Each setEndLineNCustomers row is one customer's Customer.save output, in queue order.
     * setEndStations has one row per station slot, and a null row marks an empty slot.
     */
    public static int
    setEndGameDifficulty,
    setEndGameTime,
    setEndGameDay,
    setEndMoney,
    setEndScore,
    setEndUpgrades[],

    setEndQueue[],
    setEndQueueTime[],
    setEndQueueAddIndex,  // Next insert index
    setEndQueueGetIndex,  // Next get index
    setEndQueueLength,      // Save: Length of queue

    setEndBaristaX,
    setEndBaristaY,         // Barista location
    setEndBaristaDir,       // Barista direction
    setEndBaristaDirX,
    setEndBaristaDirY,
    setEndBaristaRightHand,
    setEndBaristaLeftHand,  // Barista hands object
    setEndBaristaTargetX,
    setEndBaristaTargetY,   // Location to go to
    setEndBaristaWorking,

    setEndLine1Customers[][],
    setEndLine2Customers[][],
    setEndLine3Customers[][],

    setEndStations[][],
    setEndMadCustomers;     // Save: Angry customer count

    // Training save
    public static boolean
    settingsTrainingSaved,
    setTraSelectedBaristaBoy;

    /**
     * saveCurrentGame allocates a fresh four-entry setTraUpgrades on every training save.
     */
    public static int
    setTraGameDifficulty,
    setTraGameTime,
    setTraGameDay,          // Count players work day
    setTraScore,            // Save: Current score money
    setTraMoney,            // Save: Current money
    setTraUpgrades[];       // Save: Bought upgrades

    /**
     * Returns null for null. Otherwise it returns a new array of the same length filled by
     * System.arraycopy, so {3,5} yields a distinct {3,5} whose edits leave the source unchanged.
     */
    public static int[] clone(int array[])
    {
        int copy[] = null;
        if(array == null)   copy = null;
        else
        {
            copy = new int[array.length];
            System.arraycopy(array, 0, copy, 0, array.length);
        }
        return copy;
    }

    /**
     * Makes a deep copy: the outer array is new and each row goes through the int[] overload. Null
     * rows stay null, and a zero-length outer array gives a zero-length copy.
     */
    public static int[][] clone(int array[][])
    {
        int copy[][] = null;
        if(array == null)   copy = null;
        else
        {
            copy = new int[array.length][];
            for(int i=0;i<array.length;i++) copy[i] = clone(array[i]);
        }
        return copy;
    }


 // --------------- START GAME

    public static void continueSaved(int mode)
    {
        // Each case starts a new game at the saved difficulty and applies the four upgrade levels.
        // It then calls startNextDay once for each day before the saved one: saved day 3 makes two
        // calls, day 1 makes none. Money, score, time, day and barista choice are assigned after
        // that replay, so the saved values are the ones left standing. Mode 2 has no case and
        // reaches only the shared steps below.
        switch(mode)
        {
            case 0: // Training
                startNewGame(mode, setTraGameDifficulty);
                for(int i=0;i<4;i++)    currentUpgradeLevel[i] = setTraUpgrades[i];
                for(int i=1;i<setTraGameDay;i++) startNextDay();
            
                money[0] = setTraMoney;
                score[0] = setTraScore;

                gameTime = setTraGameTime;
                gameDay = setTraGameDay;
                selectedBaristaBoy = setTraSelectedBaristaBoy;
                break;
            case 1: // Career
                startNewGame(mode, setCarGameDifficulty);
                for(int i=0;i<4;i++)    currentUpgradeLevel[i] = setCarUpgrades[i];
                for(int i=1;i<setCarGameDay;i++) startNextDay();
            
                money[0] = setCarMoney;
                score[0] = setCarScore;
                gameTime = setCarGameTime;
            
                gameDay = setCarGameDay;
                selectedBaristaBoy = setCarSelectedBaristaBoy;
                break;
            case 3: // Endless

                startNewGame(mode, setEndGameDifficulty);
                for(int i=0;i<4;i++)    currentUpgradeLevel[i] = setEndUpgrades[i];
                for(int i=1;i<setEndGameDay;i++) startNextDay();

                money[0] = setEndMoney;
                score[0] = setEndScore;
                gameTime = setEndGameTime;
                gameDay = setEndGameDay;
                selectedBaristaBoy = setEndSelectedBaristaBoy;
                break;
        }

        // ------------ LOAD INGAME
        startNextDay();

        // The startNextDay call just above moves play into the saved day itself. A career game at
        // day 2 or later then goes straight to the upgrade menu. Steps, in order: clear the
        // question flag, close the in-game menu, build the upgrade menu, clear menu history, send
        // action 4 to Main.game, and open menu 1 passing 600.
        if(mode == 1 && gameDay >= 2)
        {
            // Open the upgrade menu
            MenuObject.askQuestion = false;
            Game.closeInGameMenu();
            Game.initUpgradeMenu();
            MenuObject.clearHistory();
            Main.game.action(null, 4, -1);
            Game.openInGameMenu(1, 600);
        }
        else if(mode == 3)
        {
            // Line 1
            int i;
            // Each saved row becomes a Customer built with its line index and filled by load. Rows
            // are appended in saved order, so the first row becomes the head of that line again.
            for(i=0;i<setEndLine1Customers.length;i++)
            {
                Customer temp= new Customer(0);
                temp.load(setEndLine1Customers[i]);
                customerQueues[0].addElement(temp);
            }

            // Line 2
            for(i=0;i<setEndLine2Customers.length;i++)
            {
                Customer temp= new Customer(1);
                temp.load(setEndLine2Customers[i]);
                customerQueues[1].addElement(temp);
            }

            // Line 3
            for(i=0;i<setEndLine3Customers.length;i++)
            {
                Customer temp= new Customer(2);
                temp.load(setEndLine3Customers[i]);
                customerQueues[2].addElement(temp);
            }

            // The queue indices, the length and all 50 slots are copied unchanged, so adding and
            // taking resume at the positions they held when saved.
            queueAddIndex = setEndQueueAddIndex;
            queueGetIndex = setEndQueueGetIndex;
            queueLength = setEndQueueLength;

            for(i=0;i<50;i++)
            {
                queue[i] = setEndQueue[i];
                queueTime[i] = setEndQueueTime[i];
            }

            baristaX = setEndBaristaX;
            baristaY = setEndBaristaY;
            baristaDir = setEndBaristaDir;
            baristaDirX = setEndBaristaDirX;
            baristaDirY = setEndBaristaDirY;
            baristaLeftHandObject = setEndBaristaLeftHand;
            baristaRightHandObject = setEndBaristaRightHand;
            baristaTargetX = setEndBaristaTargetX;
            baristaTargetY = setEndBaristaTargetY;
            baristaWorking = setEndBaristaWorking;

            // All 12 station slots are replaced. A null snapshot row leaves the slot null; any
            // other row becomes a new Station loaded from its ints.
            for(i=0;i<12;i++)
            {
                if(setEndStations[i] == null) stations[i] = null;
                else
                {
                    stations[i] = new Station();
                    stations[i].load(setEndStations[i]);
                }
            }
        
            // Set lines
            lines[0] = stations[1];
            lines[1] = stations[2];
            lines[2] = stations[3];
            // The head customer of each line decides what its serving station shows. If that
            // customer's animal already holds a tray, the station takes the customer's order;
            // otherwise the order is cleared. The third line's animal is read only when its queue
            // is non-empty, and its station is touched only when stations[3] exists.
            Animal a1 = ((Customer) customerQueues[0].firstElement()).animal;
            Animal a2 = ((Customer) customerQueues[1].firstElement()).animal;
            Animal a3 = null;
            if(!customerQueues[2].isEmpty()) a3 = ((Customer) customerQueues[2].firstElement()).animal;

            if(a1.tray != null)  lines[0].order = ((Customer) customerQueues[0].firstElement()).order; // We got order
            else lines[0].order = null;
            if(a2.tray != null)  lines[1].order = ((Customer) customerQueues[1].firstElement()).order; // We got order
            else lines[1].order = null;
            if(stations[3] != null)
            {
                if(a3.tray != null)  lines[2].order = ((Customer) customerQueues[2].firstElement()).order; // We got order
                else lines[2].order = null;
            }

            // These are plain assignments, so each station and its head animal end up referring to
            // the same tray array.
            stations[1].tray = a1.tray;
            stations[2].tray = a2.tray;
            if(stations[3] != null) stations[3].tray = a3.tray;

            // The aliases must be reset here because the loop above replaced every station object.
            // Without this step, trashCan and oven would still point at the stations of the new
            // game.
            trashCan = stations[8];
            oven = stations[5];
            ovenActive = setEndOvenActive;
            carrerMadCustomers = setEndMadCustomers;
        }
    }

    /**
     * Overwrites only the current mode's snapshot and leaves the other two as they were. For mode
     * 2 no snapshot changes, but Control.save and the return to the main menu still run.
     */
    public static void saveCurrentGame()
    {
        switch(gameMode)
        {
            case 0: // Training
                settingsTrainingSaved = true;

                setTraGameDifficulty = gameDifficulty;
                // Training allocates a new upgrade array here. The career and endless cases below
                // write into arrays that must already exist.
                setTraUpgrades = new int[4];
                for(int i=0;i<4;i++) setTraUpgrades[i] = currentUpgradeLevel[i];
                setTraGameTime = gameTime;
                setTraGameDay = gameDay;
                setTraMoney = money[0];
                setTraScore = score[0];
                setTraSelectedBaristaBoy = selectedBaristaBoy;
                break;
            case 1: // Career
                settingsCareerSaved = true;
            
                setCarGameDifficulty = gameDifficulty;
                for(int i=0;i<4;i++) setCarUpgrades[i] = currentUpgradeLevel[i];
                setCarGameTime = gameTime;
                setCarGameDay = gameDay;
                setCarMoney = money[0];
                setCarScore = score[0];
                setCarSelectedBaristaBoy = selectedBaristaBoy;
                break;
            case 3: // Endless
                settingsEndlessSaved = true;
            
                setEndGameDifficulty = gameDifficulty;
                for(int i=0;i<4;i++) setEndUpgrades[i] = currentUpgradeLevel[i];
                setEndGameTime = gameTime;
                setEndGameDay = gameDay;
                setEndMoney = money[0];
                setEndScore = score[0];
                setEndSelectedBaristaBoy = selectedBaristaBoy;

                // Line 1
                int c1len = customerQueues[0].size();
                // Each customer is turned into one row by its own save method, keeping queue
                // order. An empty line gives a zero-length array rather than null, and save later
                // writes it as length 0.
                setEndLine1Customers = new int[c1len][];
                for(int i=0;i<c1len;i++)
                {
                    Customer temp= (Customer) customerQueues[0].elementAt(i);
                    setEndLine1Customers[i] = temp.save();
                }

                // Line 2
                int c2len = customerQueues[1].size();
                setEndLine2Customers = new int[c2len][];
                for(int i=0;i<c2len;i++)
                {
                    Customer temp= (Customer) customerQueues[1].elementAt(i);
                    setEndLine2Customers[i] = temp.save();
                }

                // Line 3
                int c3len = customerQueues[2].size();
                setEndLine3Customers = new int[c3len][];
                for(int i=0;i<c3len;i++)
                {
                    Customer temp= (Customer) customerQueues[2].elementAt(i);
                    setEndLine3Customers[i] = temp.save();
                }

                setEndQueueAddIndex = queueAddIndex;
                setEndQueueGetIndex = queueGetIndex;
                setEndQueueLength = queueLength;

                // Copies the 50 queue slots into the existing setEndQueue and setEndQueueTime
                // arrays.
                for(int i=0;i<50;i++)
                {
                    setEndQueue[i] = queue[i];
                    setEndQueueTime[i] = queueTime[i];
                }

                setEndBaristaX = baristaX;
                setEndBaristaY = baristaY;
                setEndBaristaDir = baristaDir;
                setEndBaristaDirX = baristaDirX;
                setEndBaristaDirY = baristaDirY;
                setEndBaristaLeftHand = baristaLeftHandObject;
                setEndBaristaRightHand = baristaRightHandObject;
                setEndBaristaTargetX = baristaTargetX;
                setEndBaristaTargetY = baristaTargetY;
                setEndBaristaWorking = baristaWorking;

                // Empty station slots are stored as null rows, which saveIntArray writes as -1 so
                // that continueSaved leaves them empty.
                for(int i=0;i<12;i++)
                {
                    if(stations[i] == null) setEndStations[i] = null;
                    else setEndStations[i] = stations[i].save();
                }

                setEndOvenActive = ovenActive;
                setEndMadCustomers = carrerMadCustomers;
                break;
        }

        // The snapshot is complete before Control.save runs, so anything persisted at this point
        // already includes it.
        Control.save();
        initMainMenu();
    }

    /**
     * The write order is the stream format: load must read the same fields in the same order, and
     * any added or moved field must change both methods. No version number or shopUpgrades count
     * is written.
     */
    public static void save(java.io.DataOutputStream dos) throws Throwable
    {
        int i, count;
        for(i=0;i<shopUpgrades.length;i++)  dos.writeBoolean(shopUpgrades[i]);

        dos.writeInt(highScoreEndless);
        dos.writeInt(highScoreCareer);
        dos.writeInt(highScoreCareerDay);

        // Per index, the order is pastries served, coffees served, then pastries made. Index 0
        // comes first, then 1, then 2, and load reads the same interleave.
        for(i=0;i<3;i++)
        {
            dos.writeInt(statsPastriesServed[i]);
            dos.writeInt(statsCoffeesServed[i]);
            dos.writeInt(statsPastriesMade[i]);
        }

        dos.writeInt(statsCustomersServed);
        dos.writeInt(statsCustomersLost);
        dos.writeInt(statsDaysWorked);
        dos.writeInt(statsItemsBined);
        dos.writeInt(statsMoneyEarned);
        dos.writeLong(statsMilliSecondsPlayed);

        // ------ Career mode
        dos.writeBoolean(settingsCareerSaved);
        dos.writeInt(setCarGameDifficulty);
        saveIntArray(dos, setCarUpgrades);
        dos.writeInt(setCarGameTime);
        dos.writeInt(setCarGameDay);
        dos.writeInt(setCarMoney);
        dos.writeInt(setCarScore);
        dos.writeBoolean(setCarSelectedBaristaBoy);

        // ------- Endless mode
        dos.writeBoolean(settingsEndlessSaved);

        dos.writeInt(setEndGameDifficulty);
        saveIntArray(dos, setEndUpgrades);
        dos.writeInt(setEndGameTime);
        dos.writeInt(setEndGameDay);
        dos.writeInt(setEndMoney);
        dos.writeInt(setEndScore);
        dos.writeBoolean(setEndSelectedBaristaBoy);

        // Each line is written as its row count followed by every row with its own length prefix.
        // A line of two customers with 3-int rows becomes 2, 3, a, b, c, 3, d, e, f.
        saveIntArray(dos, setEndLine1Customers);
        saveIntArray(dos, setEndLine2Customers);
        saveIntArray(dos, setEndLine3Customers);

        dos.writeInt(setEndQueueAddIndex);
        dos.writeInt(setEndQueueGetIndex);
        dos.writeInt(setEndQueueLength);
        saveIntArray(dos, setEndQueue);
        saveIntArray(dos, setEndQueueTime);

        dos.writeInt(setEndBaristaX);
        dos.writeInt(setEndBaristaY);
        dos.writeInt(setEndBaristaDir);
        dos.writeInt(setEndBaristaDirX);
        dos.writeInt(setEndBaristaDirY);
        dos.writeInt(setEndBaristaLeftHand);
        dos.writeInt(setEndBaristaRightHand);
        dos.writeInt(setEndBaristaTargetX);
        dos.writeInt(setEndBaristaTargetY);
        dos.writeInt(setEndBaristaWorking);

        // The count must come first because load reads it and then exactly that many records.
        // Counting and writing both skip pets without a tray, so the two figures agree. Each
        // record is cid, then tray, then order, each array with its own length prefix.
        count = 0;
        // Count the pets that have a tray first, then write only those
        for(i=0;i<petgave.size();i++)
        {
            Animal temp = (Animal) petgave.elementAt(i);
            if(temp.tray != null)   count++;
        }

        dos.writeInt(count);
        for(i=0;i<petgave.size();i++)
        {
            Animal temp = (Animal) petgave.elementAt(i);
            if(temp.tray != null)
            {
                dos.writeInt(temp.cid);
                saveIntArray(dos, temp.tray);
                saveIntArray(dos, temp.order);
            }
        }

        // The station snapshot follows the pet records, matching where load reads it.
        saveIntArray(dos, setEndStations);
        dos.writeBoolean(setEndOvenActive);
        dos.writeInt(setEndMadCustomers);

        // --- Training mode
        dos.writeBoolean(settingsTrainingSaved);
        // The training snapshot is written last, so nothing follows it in the stream.
        dos.writeInt(setTraGameDifficulty);
        saveIntArray(dos, setTraUpgrades);
        dos.writeInt(setTraGameTime);
        dos.writeInt(setTraGameDay);
        dos.writeInt(setTraMoney);
        dos.writeInt(setTraScore);
        dos.writeBoolean(setTraSelectedBaristaBoy);
    }

    // A null array is written as length -1
    public static void saveIntArray(java.io.DataOutputStream dos, int array[][]) throws Throwable
    {
        // The outer length is written first, then each row through the int[] overload, so null
        // rows also appear as -1. For example, {{1,2},null} becomes 2, 2, 1, 2, -1.
        if(array == null) dos.writeInt(-1);
        else
        {
            dos.writeInt(array.length);
            for(int i=0;i<array.length;i++) saveIntArray(dos, array[i]);
        }
    }

    /**
     * The length is followed by the values, so {7,9} becomes 2, 7, 9. An empty array writes only
     * 0, which keeps empty arrays distinct from null.
     */
    public static void saveIntArray(java.io.DataOutputStream dos, int array[]) throws Throwable
    {
        if(array == null) dos.writeInt(-1);
        else
        {
            dos.writeInt(array.length);
            for(int i=0;i<array.length;i++) dos.writeInt(array[i]);
        }
    }

    /**
     * Mirrors the nested writer: -1 gives null; otherwise that many rows are read, each with its
     * own prefix. A negative length other than -1 makes the allocation throw
     * NegativeArraySizeException.
     */
    public static int[][] loadDoubleIntArray(java.io.DataInputStream dis) throws Throwable
    {
        int len = dis.readInt();
        int array[][];
        
        if(len == -1) array = null;
        else
        {
            array = new int[len][];
            for(int i=0;i<len;i++) array[i] = loadIntArray(dis);
        }

        return array;
    }

    /**
     * A length of 0 returns an empty array rather than null. This keeps the same null-versus-empty
     * distinction the writer made.
     */
    public static int[] loadIntArray(java.io.DataInputStream dis) throws Throwable
    {
        int len = dis.readInt();
        int array[];
        
        if(len == -1) array = null;
        else
        {
            array = new int[len];
            for(int i=0;i<len;i++)  array[i] = dis.readInt();
        }

        return array;
    }


    /**
     * Reads the stream in the exact order save wrote it. shopUpgrades and the three stats arrays
     * are filled by index, so they must be allocated before load runs. The snapshot arrays are
     * instead replaced by newly read ones.
     */
    public static void load(java.io.DataInputStream dis) throws Throwable
    {
        int i;
        for(i=0;i<shopUpgrades.length;i++)  shopUpgrades[i] = dis.readBoolean();

        highScoreEndless = dis.readInt();
        highScoreCareer = dis.readInt();
        highScoreCareerDay = dis.readInt();
        
        for(i=0;i<3;i++)
        {
            statsPastriesServed[i] = dis.readInt();
            statsCoffeesServed[i] = dis.readInt();
            statsPastriesMade[i] = dis.readInt();
        }
        statsCustomersServed = dis.readInt();
        statsCustomersLost = dis.readInt();
        statsDaysWorked = dis.readInt();
        statsItemsBined = dis.readInt();
        statsMoneyEarned = dis.readInt();
        statsMilliSecondsPlayed = dis.readLong();


        // --- Career mode
        settingsCareerSaved = dis.readBoolean();
        setCarGameDifficulty = dis.readInt();
        setCarUpgrades = loadIntArray(dis);
        setCarGameTime = dis.readInt();
        setCarGameDay = dis.readInt();
        setCarMoney = dis.readInt();
        setCarScore = dis.readInt();
        setCarSelectedBaristaBoy = dis.readBoolean();

        // --- Endless mode
        settingsEndlessSaved = dis.readBoolean();
        setEndGameDifficulty = dis.readInt();
        setEndUpgrades = loadIntArray(dis);
        setEndGameTime = dis.readInt();
        setEndGameDay = dis.readInt();
        setEndMoney = dis.readInt();
        setEndScore = dis.readInt();
        setEndSelectedBaristaBoy = dis.readBoolean();

        setEndLine1Customers = loadDoubleIntArray(dis);
        setEndLine2Customers = loadDoubleIntArray(dis);
        setEndLine3Customers = loadDoubleIntArray(dis);

        setEndQueueAddIndex = dis.readInt();
        setEndQueueGetIndex = dis.readInt();
        setEndQueueLength = dis.readInt();
        setEndQueue = loadIntArray(dis);
        setEndQueueTime = loadIntArray(dis);
        setEndBaristaX = dis.readInt();
        setEndBaristaY = dis.readInt();
        setEndBaristaDir = dis.readInt();
        setEndBaristaDirX = dis.readInt();
        setEndBaristaDirY = dis.readInt();
        setEndBaristaLeftHand = dis.readInt();
        setEndBaristaRightHand = dis.readInt();
        setEndBaristaTargetX = dis.readInt();
        setEndBaristaTargetY = dis.readInt();
        setEndBaristaWorking = dis.readInt();

        // Gave pets
        int index = dis.readInt();
        // petgave is replaced before the records are read, so afterwards it holds only the pets
        // from the stream. Each record becomes an Animal(0) whose cid, tray and order are set
        // directly from the stream.
        petgave = new Vector(); // RESET

        for(i=0;i<index;i++)
        {
            Animal temp = new Animal(0);
            temp.cid = dis.readInt();
            temp.tray = loadIntArray(dis);
            temp.order = loadIntArray(dis);
            petgave.addElement(temp);
        }

        // Read after the pet records, matching the position save gave the station snapshot.
        setEndStations = loadDoubleIntArray(dis);
        setEndOvenActive = dis.readBoolean();
        setEndMadCustomers = dis.readInt();

        // --- training mode
        settingsTrainingSaved = dis.readBoolean();
        // The training block comes last, as in save. Reading stops here.
        setTraGameDifficulty = dis.readInt();
        setTraUpgrades = loadIntArray(dis);
        setTraGameTime = dis.readInt();
        setTraGameDay = dis.readInt();
        setTraMoney = dis.readInt();
        setTraScore = dis.readInt();
        setTraSelectedBaristaBoy = dis.readBoolean();
    }

}
