/*
 * Checks that CryptoUtil decrypts what it encrypted under the same seed. It also checks that
 * DataManager and SaveDatabase create their database and tables when opened.
 */
package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;




import android.database.Cursor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void cryptoRoundTripsAndAWrongSeedFails() throws Exception {
		String secret = CryptoUtil.encrypt("seed-1", "ruby=120");
		assertNotEquals("ruby=120", secret);
		assertEquals("ruby=120", CryptoUtil.decrypt("seed-1", secret));
		try {
			// Under another seed the result must differ, or decryption must fail with
			// BadPaddingException; either outcome passes.
			assertNotEquals("ruby=120", CryptoUtil.decrypt("seed-2", secret));
		} catch (javax.crypto.BadPaddingException expected) {
		}
	}

	@Test
	public void databasesCreateTheirTablesAtTheStoragePaths() {
		new File(StoragePaths.externalRootPath).mkdirs();
		DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());
		data.open();
		// The file must exist at the path StoragePaths names once open() returns.
		assertTrue(new File(StoragePaths.puzzlepangDbPath).exists());
		// Selecting named columns checks that the stage table and the data table have them.
		Cursor c = data.query("select STAGE, S_TURN, MISSION_STRING, CLEAR_20 from " + DataManager.stageTable);
		assertEquals(4, c.getColumnCount());
		c.close();
		c = data.query("select C0, C8 from " + DataManager.dataTable);
		assertEquals(2, c.getColumnCount());
		c.close();
		// A query on a missing table returns null instead of throwing.
		assertEquals(null, data.query("select * from missing_table"));
		data.close();

		SaveDatabase save = SaveDatabase.getInstance(RuntimeEnvironment.getApplication());
		save.open();
		for (String table : new String[] { SaveDatabase.userTable, SaveDatabase.scoreTable, SaveDatabase.cashLogTable, SaveDatabase.goldLogTable, SaveDatabase.friendsTable1200 }) {
			// count(*) always returns one row, so getting a row shows that the table exists.
			c = save.query("select count(*) from " + table);
			assertTrue(table, c != null && c.moveToFirst());
			c.close();
		}
		save.close();
	}
}
