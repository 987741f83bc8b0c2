/*
 * Checks the collection screens after the test CSV has been imported: the totals by Center or
 * Samity, the center list, the member view, moving between members, and the amounts written to
 * myTable. Small readers turn a screen into one string, so each assertion compares a whole screen
 * at once. totals gives "type: savings + loan = total [centers]", and member gives the member, up
 * to three account rows and both totals. Tests call choose before viewData, so a category and a
 * center are selected when OK is touched.
 */
package renritec.imfas.fieldcollection3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs 5 to 8: totals by Center or Samity, view data, browse members, collect. */
public class CollectionTest extends AppTestBase {
    /**
     * Reads the spinner's labels in order. The adapter is checked on each pass, so a spinner that
     * has no adapter yet gives an empty list, which prints as [].
     */
    private static List<String> centers(MainActivity main) {
        Spinner spinner = main.findViewById(R.id.spinner1);
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * A blank field leaves a gap in the string, as in "50 +  = 50", where the loan field is empty.
     */
    private static String totals(MainActivity main) {
        return text(main, R.id.txtCollectionType) + ": " + text(main, R.id.savingsEditTxt) + " + "
                + text(main, R.id.loanEditTxt) + " = " + text(main, R.id.total) + " " + centers(main);
    }

    /** Member, then each shown account row: account, installment, balance, due, amount, kind. */
    private static String member(ShowDataActivity show) {
        StringBuilder s = new StringBuilder(text(show, R.id.cusNoTextView) + " " + text(show, R.id.cusNameTextView));
        // Each inner array holds the six view ids of one account row, in the order named above.
        int[][] rows = {
            {R.id.accNoTextView, R.id.SchemeTextView, R.id.balanceTextView, R.id.dueTextView, R.id.amountTextView, R.id.collectTextView},
            {R.id.accNoTextView2, R.id.SchemeTextView2, R.id.balanceTextView2, R.id.dueTextView2, R.id.amountTextView2, R.id.collectTextView2},
            {R.id.accNoTextView3, R.id.SchemeTextView3, R.id.balanceTextView3, R.id.dueTextView3, R.id.amountTextView3, R.id.collectTextView3},
        };
        for (int[] row : rows) {
            // Stops at the first row whose amount field (row[4]) is not visible. A member with one
            // account therefore prints one row, and the unused rows are left out.
            if (show.findViewById(row[4]).getVisibility() != View.VISIBLE) break;
            s.append(" |");
            for (int id : row) s.append(' ').append(text(show, id));
        }
        return s.append(" | member ").append(text(show, R.id.cusTotaleditTxt))
                .append(", center ").append(text(show, R.id.cenTotaleditTxt)).toString();
    }

    /**
     * The click also lets the main looper run. Spinner index 0 is the "Select Center" or "Select
     * Samity" prompt, and 1 is the first center.
     */
    private static void choose(MainActivity main, int category, int center) {
        click(main, category);
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(center);
    }

    private static ShowDataActivity viewData(MainActivity main) {
        click(main, R.id.btnOk);
        // Touching OK hands on an intent for a result, and the test starts ShowDataActivity from
        // it itself.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ShowDataActivity show = start(ShowDataActivity.class, intent);
        // Robolectric reports no focused view of its own; on a device a field of the screen has it.
        shadowOf(show).setCurrentFocus(show.findViewById(R.id.amountTextView));
        return show;
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // The field is focused before its text is set, as it would be when a user types into it.
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void centerAndSamityShowTheirTotalsAndCentersAndATypedDatePicksAnotherDay() throws Exception {
        MainActivity main = startWithImportedFile();

        click(main, R.id.radioCenter);
        // The Center savings total of 50 is member 101's savings account, the only Center row with
        // AccUpdFlg 1. No loan is flagged, so the loan field stays empty.
        assertEquals("Today's Center Collection: 50 +  = 50 [Select Center, Kalma Center, Padma Center]", totals(main));
        click(main, R.id.radioSamity);
        // The Samity total of 40 is member 301's savings, the one flagged Samity row.
        assertEquals("Today's Samity Collection: 40 +  = 40 [Select Samity, Meghna Samity]", totals(main));

        // A day with no rows clears the category choice and the center list. Choosing Center again
        // then gives 0 and only the prompt.
        type(main, R.id.editText1, "2026-12-18");
        assertFalse(((RadioButton) main.findViewById(R.id.radioSamity)).isChecked());
        assertEquals("[]", centers(main).toString());
        click(main, R.id.radioCenter);
        assertEquals("Today's Center Collection:  +  = 0 [Select Center]", totals(main));

        // The same day typed in another form finds no rows either. Only the yyyy-MM-dd form
        // matches the branch day, as the next step shows.
        type(main, R.id.editText1, "17/12/2026");
        click(main, R.id.radioCenter);
        assertEquals("Today's Center Collection:  +  = 0 [Select Center]", totals(main));

        type(main, R.id.editText1, "2026-12-17");
        click(main, R.id.radioCenter);
        assertEquals("Today's Center Collection: 50 +  = 50 [Select Center, Kalma Center, Padma Center]", totals(main));
    }

    @Test
    public void aCategoryChosenBeforeAnyImportShowsNoTotals() {
        // Without an import myTable is empty, so the total is 0 and the list holds only its
        // prompt.
        MainActivity main = start();
        click(main, R.id.radioSamity);
        assertEquals("Today's Samity Collection:  +  = 0 [Select Samity]", totals(main));
    }

    @Test
    public void viewDataShowsTheCentersFirstMemberWithAllAccounts() throws Exception {
        MainActivity main = startWithImportedFile();
        choose(main, R.id.radioCenter, 1);
        ShowDataActivity show = viewData(main);

        // The kind column is Collected, which writeImportFile takes from the fifth digit of the
        // account number: 101110001 gives 1 and 101120001 gives 2. The member total is 50 + 500 =
        // 550. The center total adds member 102's 20, so Kalma Center comes to 570.
        assertEquals("101 Rahima Begum | 101110001 50 1500 0 50 1 | 101120001 500 4000 1000 500 2"
                + " | member 550, center 570", member(show));
        assertEquals("Center:", text(show, R.id.typetextView));
        assertEquals("11", text(show, R.id.centerTextView));
        assertEquals("CENTER TOTAL :", text(show, R.id.textView1));
        // The savings amount, already collected (flag 1), is expected in blue, and the loan
        // amount, not yet collected, in black.
        assertEquals(Color.BLUE, ((TextView) show.findViewById(R.id.amountTextView)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) show.findViewById(R.id.amountTextView2)).getCurrentTextColor());
    }

    @Test
    public void viewDataNeedsACategoryACenterAndItsRowsForTheDate() throws Exception {
        MainActivity main = startWithImportedFile();
        click(main, R.id.btnOk);
        assertEquals("Please select center or samity", toast());

        // Index 0 is only the prompt, so no center is chosen, and the data screen must not be
        // started.
        choose(main, R.id.radioSamity, 0);
        click(main, R.id.btnOk);
        assertEquals("Please load data first Or no data exist!", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        choose(main, R.id.radioCenter, 1);
        // No row has this date, so ShowDataActivity is expected to finish at once with the same
        // toast.
        type(main, R.id.editText1, "2026-12-1");
        assertTrue(viewData(main).isFinishing());
        assertEquals("Please load data first Or no data exist!", toast());
    }

    @Test
    public void nextPreviousAndFindMoveBetweenMembers() throws Exception {
        MainActivity main = startWithImportedFile();
        choose(main, R.id.radioCenter, 1);
        ShowDataActivity show = viewData(main);

        click(show, R.id.nextBtn);
        assertEquals("102 Salma Khatun | 102110001 20 800 0 20 1 | member 20, center 570", member(show));
        // Member 102 is the last member of Kalma Center, so a further Next stays on that member.
        click(show, R.id.nextBtn);
        assertEquals("102", text(show, R.id.cusNoTextView));
        click(show, R.id.previousBtn);
        assertEquals("101 Rahima Begum | 101110001 50 1500 0 50 1 | 101120001 500 4000 1000 500 2"
                + " | member 550, center 570", member(show));

        type(show, R.id.findEditText, "102");
        click(show, R.id.findBtn);
        assertEquals("102", text(show, R.id.cusNoTextView));
    }

    @Test
    public void collectedAmountsAreStoredShownBlueAndCountedInTheTotals() throws Exception {
        MainActivity main = startWithImportedFile();
        choose(main, R.id.radioCenter, 1);
        ShowDataActivity show = viewData(main);

        // The loan amount of member 101 is typed as 300 and saved, which stores Amount 300 with
        // AccUpdFlg 1.
        type(show, R.id.amountTextView2, "300");
        click(show, R.id.saveBtn);
        assertEquals("Save Successfully", toast());
        assertEquals("300|1", query("select Amount, AccUpdFlg from myTable where Accountno=101120001"));

        click(show, R.id.nextBtn);
        // The field is cleared and the test moves on without Save. Moving on stores the blank as 0
        // and sets the flag.
        type(show, R.id.amountTextView, "");
        click(show, R.id.nextBtn);
        assertEquals("Successfully Updated", toast());
        assertEquals("0|1", query("select Amount, AccUpdFlg from myTable where Accountno=102110001"));

        click(show, R.id.previousBtn);
        // The member total is 50 + 300 = 350. The center total is 50 + 300 + 0 from member 102 =
        // 350.
        assertEquals("101 Rahima Begum | 101110001 50 1500 0 50 1 | 101120001 500 4000 1000 300 2"
                + " | member 350, center 350", member(show));
        assertEquals(Color.BLUE, ((TextView) show.findViewById(R.id.amountTextView2)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) show.findViewById(R.id.cusNameTextView)).getCurrentTextColor());

        click(show, R.id.backBtn);
        assertEquals(true, show.isFinishing());
        // Robolectric does not return to the main screen on its own, so the test delivers the
        // result. Flagged savings come to 50 + 0 + 40 (member 301) = 90, the flagged loan is 300,
        // and the total is 390.
        shadowOf(main).receiveResult(new Intent(main, ShowDataActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("90", text(main, R.id.savingsEditTxt));
        assertEquals("300", text(main, R.id.loanEditTxt));
        assertEquals("390", text(main, R.id.total));
    }
}
