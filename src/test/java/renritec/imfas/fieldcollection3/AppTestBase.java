package renritec.imfas.fieldcollection3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: menus, buttons, dialogs, and its AsyncTasks run to their end. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The branch date of the test data, as the finance service writes it (Dhaka, UTC+6). */
    static final String BRANCH_DATE = wireDate("2026-12-17");
    static final String CSV_HEADER = "\"CategoryType\",\"CategoryId\",\"CategoryName\",\"MemberId\",\"MemberName\","
            + "\"AccountNo\",\"Balance\",\"Installment\",\"Amount\",\"Collected\",\"Dueinstnum\",\"account_id\","
            + "\"branch_id\",\"id\",\"progarm_organizer_id\",\"working_id\",\"currentDate\",\"ProgOrgName\","
            + "\"branchName\",\"CenterName\",\"AccUpdFlg\",\"DueAmount\",\"DisburseAmountSC\"";
    /**
     * Three members in two centers and one in a samity; Rahima and Karim have a savings and a loan
     * account. Their savings are already collected (AccUpdFlg 1).
     */
    static final String[][] ACCOUNTS = {
        // type, category id, member, name, account no, balance, installment, amount, center, flag, due, disbursed
        {"1", "11", "101", "Rahima Begum", "101110001", "1500", "50", "50", "Kalma Center", "1", "0", "0"},
        {"1", "11", "101", "Rahima Begum", "101120001", "6000", "500", "500", "Kalma Center", "0", "1000", "10000"},
        {"1", "11", "102", "Salma Khatun", "102110001", "800", "20", "20", "Kalma Center", "0", "0", "0"},
        {"1", "12", "201", "Jorina Akter", "201110001", "300", "30", "30", "Padma Center", "0", "0", "0"},
        {"2", "21", "301", "Karim Mia", "301110001", "700", "40", "40", "Meghna Samity", "1", "0", "0"},
        {"2", "21", "301", "Karim Mia", "301120001", "4000", "400", "400", "Meghna Samity", "0", "400", "8000"},
    };
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    @Before
    public void runTasksOnOneBackgroundThread() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
    }

    static String wireDate(String day) {
        return "/Date(" + LocalDate.parse(day).atStartOfDay(ZoneOffset.ofHours(6)).toInstant().toEpochMilli() + "+0600)/";
    }

    static File externalFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Writes Fieldcollection.csv as the branch hands it out: 23 quoted columns, header first. */
    static void writeImportFile(String branchDate) throws IOException {
        try (FileWriter out = new FileWriter(externalFile("Fieldcollection.csv"))) {
            out.write(CSV_HEADER + "\n");
            int n = 0;
            for (String[] a : ACCOUNTS) {
                n++;
                String[] row = {a[0], a[1], a[8].split(" ")[0], a[2], a[3], a[4], a[5], a[6], a[7],
                    a[4].substring(4, 5), "1", "AC-" + n, "B-0001", "A-" + n, "PO-0001", "W-1", branchDate,
                    "Abdul Karim", "Savar Branch", a[8], a[9], a[10], a[11]};
                out.write("\"" + String.join("\",\"", row) + "\"\n");
            }
        }
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app, imports the test CSV through the import menu and returns the main screen. */
    static MainActivity startWithImportedFile() throws Exception {
        writeImportFile(BRANCH_DATE);
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu3);
        answerYes();
        return main;
    }

    /** Opens Settings through the main screen's menu. */
    static Settings openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.settings);
        return start(Settings.class, shadowOf(main).getNextStartedActivity());
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Touches Yes on the dialog on screen and lets the task it starts run to its end. */
    static void answerYes() throws Exception {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();
    }

    static void finishTasks() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BACKGROUND.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String query(String sql, String... args) {
        try (Cursor c = MainActivity.mydb.rawQuery(sql, args)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) rows.append(i > 0 ? "|" : "").append(c.getString(i));
                rows.append(c.isLast() ? "" : "\n");
            }
            return rows.toString();
        }
    }
}
