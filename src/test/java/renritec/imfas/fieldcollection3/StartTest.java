/*
 * Checks what a first start and a later start of MainActivity leave in the database and on screen.
 * The second test plants a branchInfo row between the two starts.
 */
package renritec.imfas.fieldcollection3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** Job 1: the launcher screen opens its database, stores its settings and shows the branch. */
public class StartTest extends AppTestBase {
    @Test
    public void firstStartCreatesTheTablesAndStoresTheDefaultSettingsRow() {
        MainActivity main = start();

        assertEquals("branchInfo\nmyTable\nsettingTable", query(
                "select name from sqlite_master where type='table' and name not like 'android%' order by name"));
        // The first settings row has all seven columns null, and the screen still toasts Settings
        // Successful.
        assertEquals("null|null|null|null|null|null|null", query("select * from settingTable"));
        assertEquals("Settings Successful", toast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textView1).getVisibility());
        assertEquals("Today's Collection", text(main, R.id.txtCollectionType));
    }

    @Test
    public void aLoadedBranchIsShownInTheHeaderAndALaterStartKeepsOneSettingsRow() {
        start();
        MainActivity.mydb.execSQL("insert into branchInfo values (?,?,?)",
                new Object[]{"Savar Branch", "Abdul Karim", BRANCH_DATE});

        MainActivity main = start();

        assertEquals("Branch Name : Savar Branch", text(main, R.id.textView1));
        assertEquals("Program Organizer : Abdul Karim", text(main, R.id.textView4));
        assertEquals("Current Date : Thursday, Dec 17, 2026", text(main, R.id.textView5));
        // The second start must not add a second settings row.
        assertEquals("1", query("select count(*) from settingTable"));
    }
}
