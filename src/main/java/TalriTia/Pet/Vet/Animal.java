/*
 * Holds one pet's type, screen position, owning Customer, order and tray arrays, plus flags for
 * lying on the lab or being carried; Customer builds it, shares its order array and registers it
 * in Game.petgave.
 */
package TalriTia.Pet.Vet;

public class Animal
{
    Customer c;
   
    int[] order ;
    int[] tray ;     
    int x = 0;
    int y = 0;
    int type = -100;
    /**
     * Saved owner id; Customer.load matches pets in Game.petgave against it.
     */
    int cid = 0;

    final int DOG = 0;
    final int CAT = 1;
    final int PARROT = 2;
    final int RABBIT = 3;
    final int TURTLE = 4;
    final int MOUSE = 5;
    final int IGUANA = 6;

    public boolean isOnLab;
    public boolean isInHand;
    public Animal(int type)
    {
        this.isOnLab = false;
        this.isInHand = false;
        this.type = type;
    }


    void setTray(int[] tray)
    {
        this.tray = tray;
    }
    
    int[] getTray()
    {
        return this.tray;
    }

      void setOrder(int[] order)
    {
        this.order = order;
    }
    
    int[] getOrder()
    {
        return this.order;
    }


}
