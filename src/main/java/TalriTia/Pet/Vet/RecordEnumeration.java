package TalriTia.Pet.Vet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** J2ME-style enumeration of a record store's ids, in ascending order. */
public class RecordEnumeration {
    private final Iterator<Integer> ids;

    RecordEnumeration(Collection<Integer> ids) {
        this.ids = new ArrayList<Integer>(ids).iterator();
    }

    public int nextRecordId() throws RecordStoreException {
        if (!ids.hasNext()) {
            throw new RecordStoreException("no more records");
        }
        return ids.next();
    }
}
