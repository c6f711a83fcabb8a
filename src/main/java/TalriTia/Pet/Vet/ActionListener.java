/*
 * Callback contract for menu actions and answers; ACTION_NONE marks no action.
 */
package TalriTia.Pet.Vet;

public interface ActionListener
{
    public final static int ACTION_NONE = -1;
    
    public void action(MenuObject source, int actionId, int itemId);
    
    public void answer(int actionId, int answer);
}
