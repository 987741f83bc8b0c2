/*
 * Checks file mode: import of Fieldcollection.csv, the export from the main menu, the export and
 * delete in Settings, and their toasts, files and myTable rows. addRow writes one collected row
 * straight to the database, so a test can plant rows of other days. OLD_DAY lies 77 days before
 * the branch day of 2026-12-17 and RECENT_DAY lies 16 days before it, one outside a month and one
 * inside.
 */
package renritec.imfas.fieldcollection3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

/** Jobs 3, 9, 11 and 12: File mode, the default after a first start. */
public class FileModeTest extends AppTestBase {
    private static final String OLD_DAY = wireDate("2026-10-01"), RECENT_DAY = wireDate("2026-12-01");

    /**
     * Inserts a flagged savings row for account 101110001 with Amount 10 and leaves the other
     * columns null. The id tells the planted rows apart in queries.
     */
    private static void addRow(String id, String day) {
        MainActivity.mydb.execSQL("insert into myTable (CategoryType, CategoryID, CustomerId, Accountno, Amount, "
                + "Collected, id, AccUpdFlg, currentDate) values (1, 11, 101, 101110001, 10, 1, ?, 1, ?)",
                new Object[]{id, day});
    }

    @Test
    public void importReplacesTheAccountsAndShowsTheBranchAndTotals() throws Exception {
        start();
        // A row of an old day is planted before import. The count of 6 afterwards shows that
        // import replaces the whole table, not only the branch day.
        addRow("stale", OLD_DAY);

        MainActivity main = startWithImportedFile();

        assertEquals("Load successful!", toast());
        assertEquals("Savar Branch|Abdul Karim|" + BRANCH_DATE, query("select * from branchInfo"));
        // Collected is 1 for savings and 2 for loan, taken from the account number's fifth digit.
        // The flags and amounts come straight from ACCOUNTS.
        assertEquals("A-1|101110001|1|1|50\nA-2|101120001|2|0|500\nA-3|102110001|1|0|20\n"
                + "A-4|201110001|1|0|30\nA-5|301110001|1|1|40\nA-6|301120001|2|0|400",
                query("select id, Accountno, Collected, AccUpdFlg, Amount from myTable where currentDate=? order by id",
                        BRANCH_DATE));
        assertEquals("6", query("select count(*) from myTable"));
        assertEquals("Branch Name : Savar Branch", text(main, R.id.textView1));
        // BRANCH_DATE is midnight at UTC+6, and the default zone is Asia/Dhaka, so the date shows
        // as Thursday, Dec 17.
        assertEquals("Current Date : Thursday, Dec 17, 2026", text(main, R.id.textView5));
        // Savings of 90 is the two flagged savings rows, 50 + 40. No loan row is flagged, so the
        // loan field is empty.
        assertEquals("90", text(main, R.id.savingsEditTxt));
        assertEquals("", text(main, R.id.loanEditTxt));
        assertEquals("90", text(main, R.id.total));
    }

    @Test
    public void importWithoutTheFileFailsAndKeepsTheData() throws Exception {
        MainActivity main = start();
        addRow("kept", BRANCH_DATE);
        shadowOf(main).clickMenuItem(R.id.menu3);
        answerYes();

        assertEquals("Load failed..Check the file in SDCard ", toast());
        assertEquals("kept", query("select id from myTable"));
    }

    @Test
    public void exportWritesTheBranchDaysRowsToTheFileAndClearsTheTotalsAndThatFileDoesNotImport() throws Exception {
        MainActivity main = startWithImportedFile();
        // The planted row of another day must not be exported. The 7 lines are the header and the
        // six rows of the branch day.
        addRow("other day", RECENT_DAY);
        shadowOf(main).clickMenuItem(R.id.export);
        assertEquals("Data will be exported to File", shadowOf(dialog()).getTitle().toString());
        answerYes();

        assertEquals("Export successful!", toast());
        List<String> lines = Files.readAllLines(externalFile("Fieldcollection.csv").toPath());
        assertEquals(7, lines.size());
        // The export header carries only eleven of the import's 23 columns, and the test later
        // shows that the same file then fails to import.
        assertEquals("\"CategoryType\",\"CategoryId\",\"CategoryName\",\"MemberId\",\"MemberName\",\"AccountNo\","
                + "\"Balance\",\"Installment\",\"Amount\",\"Collected\",\"Dueinstnum\"", lines.get(0));
        // The line at index 2 is the second data row, account 101120001, with Collected 2 and
        // Dueinstnum 1.
        assertEquals("\"1\",\"11\",\"Kalma\",\"101\",\"Rahima Begum\",\"101120001\",\"6000\",\"500\",\"500\",\"2\",\"1\"",
                lines.get(2));
        assertEquals("", text(main, R.id.total));

        shadowOf(main).clickMenuItem(R.id.menu3);
        answerYes();
        assertEquals("Load failed..Check the file in SDCard ", toast());
    }

    @Test
    public void exportWithNoRowsSaysSoAndAsksNothing() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.export);

        assertEquals("Sorry!you have no data to export.Please load data first to export", toast());
        assertNull(dialog());
        assertFalse(externalFile("Fieldcollection.csv").exists());
    }

    @Test
    public void settingsExportWritesEveryRowToTheOldDataFile() throws Exception {
        MainActivity main = startWithImportedFile();
        addRow("other day", RECENT_DAY);
        Settings settings = openSettings(main);
        click(settings, R.id.btnExport);
        answerYes();

        assertEquals("Export successful!", toast());
        List<String> lines = Files.readAllLines(externalFile("OldDataFieldcollection.csv").toPath());
        // The 8 lines are the header, six imported rows and the planted row. The planted row's
        // null columns come out as empty, unquoted fields.
        assertEquals(8, lines.size());
        assertEquals("\"1\",\"11\",,\"101\",,\"101110001\",,,\"10\",\"1\",", lines.get(7));
    }

    @Test
    public void settingsExportWithNoRowsSaysSo() {
        Settings settings = openSettings(start());
        click(settings, R.id.btnExport);

        assertEquals("Sorry!you have no data to export.Please load data first to export", toast());
        assertFalse(externalFile("OldDataFieldcollection.csv").exists());
    }

    @Test
    public void settingsDeleteRemovesRowsMoreThanAMonthOlderThanTheBranchDateOrTodayWithoutOne() throws Exception {
        MainActivity main = start();
        // With no branchInfo row, the cutoff is a month before today, so the row from two months
        // ago goes and the one from last week stays.
        addRow("two months ago", wireDate(LocalDate.now().minusMonths(2).toString()));
        addRow("last week", wireDate(LocalDate.now().minusWeeks(1).toString()));
        click(openSettings(main), R.id.btnDelete);
        assertEquals("last week", query("select id from myTable"));

        // Importing replaces the table. The cutoff is now a month before 2026-12-17, so OLD_DAY
        // goes, and RECENT_DAY and the six imported rows stay, making 7.
        main = startWithImportedFile();
        addRow("old", OLD_DAY);
        addRow("recent", RECENT_DAY);
        click(openSettings(main), R.id.btnDelete);

        assertEquals("Deleted before one month successful!", toast());
        assertEquals("0", query("select count(*) from myTable where id='old'"));
        assertEquals("7", query("select count(*) from myTable"));
    }
}
