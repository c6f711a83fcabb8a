/*
 * A subtype of RecordStoreException, so any handler catching RecordStoreException also catches
 * this one.
 */
package TalriTia.Pet.Vet;

public class RecordStoreNotFoundException extends RecordStoreException {
    public RecordStoreNotFoundException(String error) {
        super(error);
    }
}
