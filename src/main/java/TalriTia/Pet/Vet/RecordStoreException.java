/*
 * A checked exception whose only state is the message its constructor passes to Exception.
 */
package TalriTia.Pet.Vet;

public class RecordStoreException extends Exception {
    public RecordStoreException(String error) {
        super(error);
    }
}
