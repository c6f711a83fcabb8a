/*
 * Declares an empty public class with no fields or methods.
 */
package TalriTia.Pet.Vet;

public class General
{
}
