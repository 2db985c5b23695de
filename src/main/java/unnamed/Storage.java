/*
 * Writes a byte record to the named record store, opening and closing it around each write.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Storage 
{
	public static RecordStore recordStore;
	public static String storeName;
	
	public static int CreateNewRecord(byte[] data) throws RecordStoreException
	{
		int recordID = 1;
		recordStore = RecordStore.openRecordStore(storeName, true);		
		try{
			
			// With one record present, record 1 is overwritten and 1 is returned; otherwise the
			// data is appended and its new ID is returned.
			if(recordStore.getNumRecords() == 1) // If record #1 is already used....
				recordStore.setRecord(1, data, 0, data.length);
			else
				recordID = recordStore.addRecord(data, 0, data.length);
		}
		finally
		{
			recordStore.closeRecordStore();
		}
		return recordID;
	}
	
}
