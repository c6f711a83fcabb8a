/*
 * Declares an empty public class, with no fields or methods of its own.
 */
package TalriTia.Pet.Vet;

public class RecordComparator {
}
