/*
 * Runs the app against a FinanceServer on a loopback port and checks the Settings screen, import
 * from the server and export to it. saveSettings switches the app to online mode through Settings
 * and returns the main screen started from the intent Settings hands on; importFromServer and
 * collectAndExport build on it. stopServer shuts each test's server afterwards. restartServerWith
 * rebinds the same port with one line of the data changed, so the saved address now reaches the
 * changed data.
 */
package renritec.imfas.fieldcollection3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import financeserver.FinanceServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

/** Jobs 2, 4 and 10: the Settings screen, and import from and export to the finance server. */
public class OnlineModeTest extends AppTestBase {
    /**
     * A relative path, read from the working directory. Its user, password, date and accounts are
     * what the assertions expect.
     */
    private static final Path BRANCH = Path.of("stubs/branch.properties");
    private FinanceServer server;

    @After
    public void stopServer() {
        // Stays null in a test that never starts a server.
        if (server != null) server.stop();
    }

    /**
     * Port 0 lets the system pick a free port, and port() returns the one that was bound.
     */
    private int startServer(int port, Path data) throws Exception {
        server = new FinanceServer(port, data);
        return server.port();
    }

    /** Fills in the Settings screen, touches Save and Yes, and starts the screen it hands them to. */
    private static MainActivity saveSettings(MainActivity main, String server, String password) throws Exception {
        // These choices are stored as Online, Updated and HTTP, as the first test checks in
        // settingTable.
        Settings settings = openSettings(main);
        ((RadioGroup) settings.findViewById(R.id.setType)).check(R.id.option2);
        ((RadioGroup) settings.findViewById(R.id.exportType)).check(R.id.radioButton1);
        ((RadioGroup) settings.findViewById(R.id.transferMode)).check(R.id.radioButton4);
        // The values line up with editText1 to editText4: address, service name, user and
        // password.
        String[] values = {server, "FinanceService", "po01", password};
        int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < fields.length; i++) ((EditText) settings.findViewById(fields[i])).setText(values[i]);
        click(settings, R.id.button1);
        assertEquals("Data source will be changed", shadowOf(dialog()).getTitle().toString());
        answerYes();
        Intent handedOn = shadowOf(settings).getNextStartedActivity();
        // Only FLAG_ACTIVITY_CLEAR_TOP is expected on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, handedOn.getFlags());
        return start(MainActivity.class, handedOn);
    }

    private MainActivity importFromServer(String password) throws Exception {
        MainActivity main = saveSettings(start(), "127.0.0.1:" + startServer(0, BRANCH), password);
        shadowOf(main).clickMenuItem(R.id.menu3);
        assertEquals("Online data will be imported", shadowOf(dialog()).getTitle().toString());
        answerYes();
        return main;
    }

    @Test
    public void settingsShowTheSavedModeMaskThePasswordAndHandTheFormToTheMainScreen() throws Exception {
        Settings settings = openSettings(start());
        assertEquals("Your Current Setting Status : File (Default Setting By Device)", toast());
        EditText password = settings.findViewById(R.id.editText4);
        settings.findViewById(R.id.cbShowPwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        settings.findViewById(R.id.cbShowPwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Nothing listens on 8089, and none is needed, since only the settings are saved here.
        MainActivity main = saveSettings(start(), "127.0.0.1:8089", "secret");
        assertEquals("Settings Successful", toast());
        // The last row by rowid is read, so any earlier settings rows don't affect the result.
        assertEquals("127.0.0.1:8089|FinanceService|po01|secret|Online|Updated|HTTP",
                query("select * from settingTable where rowid=(select max(rowid) from settingTable)"));

        settings = openSettings(main);
        assertEquals("Your Current Setting Status : Online", toast());
        assertEquals("127.0.0.1:8089 FinanceService po01 secret", text(settings, R.id.editText1) + " "
                + text(settings, R.id.editText2) + " " + text(settings, R.id.editText3) + " " + text(settings, R.id.editText4));
        // Choosing File empties the address and password fields. Choosing Online again brings the
        // saved values back.
        settings.findViewById(R.id.option1).performClick();
        assertEquals("File is Not Your Current Mode", toast());
        assertEquals("", text(settings, R.id.editText1) + text(settings, R.id.editText4));
        settings.findViewById(R.id.option2).performClick();
        assertEquals("127.0.0.1:8089", text(settings, R.id.editText1));
    }

    @Test
    public void importFromTheServerFillsTheBranchDayAndShowsItsHeaderAndTotals() throws Exception {
        MainActivity main = importFromServer("secret");

        assertEquals("Savar Branch|Abdul Karim|" + BRANCH_DATE, query("select * from branchInfo"));
        // The ids are stored with a leading space, so the queries must match " A-2".
        assertEquals("5", query("select count(*) from myTable where currentDate=?", BRANCH_DATE));
        assertEquals("1|11|Kalma|101|Rahima Begum|101120001|6000|500|500|2|2|AC-2|B-0001|C-101 | A-2|PO-0001|W-1"
                + "|Kalma Center|0|1000|10000|" + BRANCH_DATE, query("select * from myTable where id=' A-2'"));
        assertEquals("0", query("select DisburseAmountSC from myTable where id=' A-1'"));
        assertEquals("Branch Name : Savar Branch", text(main, R.id.textView1));
        assertEquals("Current Date : Thursday, Dec 17, 2026", text(main, R.id.textView5));
        // Nothing is collected yet, so the total is 0.
        assertEquals("0", text(main, R.id.total));
    }

    @Test
    public void importWithAWrongPasswordBringsNothing() throws Exception {
        // With a wrong password the server answers the account list with [], so nothing is stored
        // and the branch header stays hidden.
        MainActivity main = importFromServer("wrong");

        assertEquals("0", query("select count(*) from myTable"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textView1).getVisibility());
    }

    @Test
    public void aPasswordWithSpacesAndSignsSignsInForImportAndExport() throws Exception {
        MainActivity main = saveSettings(start(), "127.0.0.1:" + startServer(0, BRANCH), "my pass&1");
        // The server splits the query on & before it URL-decodes each value. Both sign-ins succeed
        // only if the app encodes the space and the &.
        restartServerWith("password=secret", "password=my pass&1");
        shadowOf(main).clickMenuItem(R.id.menu3);
        answerYes();
        assertEquals("5", query("select count(*) from myTable"));

        shadowOf(main).clickMenuItem(R.id.export);
        finishTasks();
        assertEquals("Data will be exported to online ", shadowOf(dialog()).getTitle().toString());
    }

    /** Imports from the server, collects 70 on the first account, and touches Export. */
    private MainActivity collectAndExport() throws Exception {
        MainActivity main = importFromServer("secret");
        MainActivity.mydb.execSQL("update myTable set Amount=70, AccUpdFlg=1 where id=' A-1'");
        shadowOf(main).clickMenuItem(R.id.export);
        // Export first runs a task that compares the server's date with the branch date, and the
        // dialog appears only after that task ends.
        finishTasks();
        return main;
    }

    @Test
    public void exportSendsTheDaysCollectionsToTheServerWhenTheDatesMatch() throws Exception {
        MainActivity main = collectAndExport();
        assertEquals("Data will be exported to online ", shadowOf(dialog()).getTitle().toString());
        answerYes();

        // The server records "id amount" for each posted collection, with the id trimmed. The
        // flagged account goes with 70, and the others with 0.
        assertEquals("[A-1 70, A-2 0, A-3 0, A-4 0, A-5 0]", server.received.toString());
        assertEquals("Export successful!", toast());
        assertEquals("", text(main, R.id.total));
    }

    /** Restarts the stand-in on the same port with one line of its data changed. */
    private void restartServerWith(String line, String changed) throws Exception {
        int port = server.port();
        server.stop();
        Path data = Files.createTempFile("branch", ".properties");
        Files.writeString(data, Files.readString(BRANCH).replace(line, changed));
        startServer(port, data);
    }

    @Test
    public void exportStopsWhenTheServersDateIsNotTheBranchDate() throws Exception {
        MainActivity main = importFromServer("secret");
        // The server's date moves one day past the branch date, so export must stop before
        // anything is posted.
        restartServerWith("currentDate=2026-12-17", "currentDate=2026-12-18");
        shadowOf(main).clickMenuItem(R.id.export);
        finishTasks();

        assertEquals("Sorry!android date is not matching with server date", toast());
        assertEquals("[]", server.received.toString());
    }

    @Test
    public void anExportTheServerRefusesIsReportedAndKeepsTheTotals() throws Exception {
        MainActivity main = collectAndExport();
        // The password changes after the dialog is shown, so the server refuses the post and
        // returns false. The totals are then not cleared.
        restartServerWith("password=secret", "password=changed");
        answerYes();

        assertEquals("Export failed", toast());
        assertEquals("[]", server.received.toString());
        assertEquals("0", text(main, R.id.total));
    }
}
