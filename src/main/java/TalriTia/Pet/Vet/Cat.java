/*
 * Extends MISCat with a single flag, LANDSCAPE, set to false.
 */
package TalriTia.Pet.Vet;

public class Cat extends MISCat
{
    /**
     * Orientation setting
     */
    public final static boolean LANDSCAPE = false;
}
