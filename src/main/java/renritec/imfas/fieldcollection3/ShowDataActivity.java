/*
 * Shows one customer's accounts at a time from the local myTable rows of one center, category and
 * collection date. The user types collected amounts into up to seven rows, and the amounts are
 * written back with AccUpdFlg set to 1. onCreate takes the category and date from the launching
 * intent and opens one sorted cursor, c, which every other method walks. showDataNext and
 * showDataPrevious expect c to sit on a customer's first row, and they leave the static position
 * on that customer's last shown row. The next, previous and find handlers move on from there.
 * Pressing next first saves changed amounts, re-queries c and redraws the current customer, then
 * moves forward.
 */
package renritec.imfas.fieldcollection3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDataActivity extends Activity implements OnClickListener{
	/**
	 * These are static, so their values outlive one activity instance and are shared by all
	 * instances. onCreate reassigns position, total and TYPE before use. position is the cursor
	 * row the handlers resume from, total is c's row count and bounds the row-filling loops, and
	 * TYPE is the CategoryType (1 or 2) used in every query of c.
	 */
	private static int position=0, total=0, TYPE=0;
	/**
	 * id is the customer number (column 3) currently on screen; the show methods set it and the
	 * next, previous and reload code compare against it. typeText is the label prefix for the
	 * category.
	 */
	private static String typeText="",id="";
	/**
	 * Set true by previous and false by next; it is read only in updateDataForNextButtonByAccNo,
	 * whose two branches act the same.
	 */
	private static boolean previousTrack=false;
	/**
	 * Rows of the chosen category, center and date in CategoryID, CustomerId, Accountno order.
	 * updateDataForNextButtonByAccNo closes and reopens it, and onDestroy closes it.
	 */
	Cursor c;
		
	private Button findBtn,nextBtn,previousBtn,backBtn,saveBtn;
	private EditText cusTotalEdit,cenTotalEdit,amountTxt,findTxt,amountTxt2,amountTxt3,amountTxt4,amountTxt5,amountTxt6,amountTxt7;
	private TextView typeTxt,collectTxt,collectTxt2,collectTxt3,collectTxt4,collectTxt5,collectTxt6,collectTxt7;
	private TextView typeTextView,centerTxt,accNameTxt,customerNoTxt,totalCS,dataDate;
	private TextView accNoTxt,accNoTxt2,accNoTxt3,accNoTxt4,accNoTxt5,accNoTxt6,accNoTxt7;
	private TextView schemeTxt,schemeTxt2,schemeTxt3,schemeTxt4,schemeTxt5,schemeTxt6,schemeTxt7,dueTxt,dueTxt2,dueTxt3,dueTxt4,dueTxt5,dueTxt6,dueTxt7;
	private TextView balanceTxt,balanceTxt2,balanceTxt3,balanceTxt4,balanceTxt5,balanceTxt6,balanceTxt7;
	private ArrayList<String> ammountList=new ArrayList<String>(); 
	/**
	 * Account numbers of the filled rows, in on-screen order. Its size tells both update methods
	 * how many of the seven rows to read, so index j always matches the j-th visible row.
	 */
	private ArrayList<String> accountList = new ArrayList<String>();
 	/**
 	 * Starts as the InputDate extra; onCreate rewrites it into the exact text compared with
 	 * currentDate in every query.
 	 */
 	private String inputDate="";

		/**
		 * Binds the views, resolves category and date from the intent, opens c and shows the first
		 * customer. If the query finds no rows, the activity finishes before any row is filled.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
				// Must come before setContentView, because a window feature can only be requested
				// before content is added.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.second_page);
						
			cusTotalEdit=(EditText)findViewById(R.id.cusTotaleditTxt);
			cenTotalEdit=(EditText)findViewById(R.id.cenTotaleditTxt);
			// Removing the key listener makes both total fields read-only while they remain
			// EditText views; only the show methods fill them.
			cusTotalEdit.setKeyListener(null);
			cenTotalEdit.setKeyListener(null);
			typeTxt=(TextView)findViewById(R.id.typetextView);
			typeTextView=(TextView)findViewById(R.id.typeTotalTextView);
			centerTxt=(TextView)findViewById(R.id.centerTextView);
			customerNoTxt=(TextView)findViewById(R.id.cusNoTextView);
			accNameTxt=(TextView)findViewById(R.id.cusNameTextView);
			
			//first row
			accNoTxt=(TextView)findViewById(R.id.accNoTextView);
			balanceTxt=(TextView)findViewById(R.id.balanceTextView);
			dueTxt=(TextView)findViewById(R.id.dueTextView);
			schemeTxt=(TextView)findViewById(R.id.SchemeTextView);
			amountTxt=(EditText)findViewById(R.id.amountTextView);
			collectTxt=(TextView)findViewById(R.id.collectTextView);
			
			//second row
			accNoTxt2=(TextView)findViewById(R.id.accNoTextView2);
			balanceTxt2=(TextView)findViewById(R.id.balanceTextView2);
			dueTxt2=(TextView)findViewById(R.id.dueTextView2);
			schemeTxt2=(TextView)findViewById(R.id.SchemeTextView2);
			amountTxt2=(EditText)findViewById(R.id.amountTextView2);
			collectTxt2=(TextView)findViewById(R.id.collectTextView2);
			//third row
			accNoTxt3=(TextView)findViewById(R.id.accNoTextView3);
			balanceTxt3=(TextView)findViewById(R.id.balanceTextView3);
			dueTxt3=(TextView)findViewById(R.id.dueTextView3);
			schemeTxt3=(TextView)findViewById(R.id.SchemeTextView3);
			amountTxt3=(EditText)findViewById(R.id.amountTextView3);
			collectTxt3=(TextView)findViewById(R.id.collectTextView3);
			//fourth row
			accNoTxt4=(TextView)findViewById(R.id.accNoTextView4);
			balanceTxt4=(TextView)findViewById(R.id.balanceTextView4);
			dueTxt4=(TextView)findViewById(R.id.dueTextView4);
			schemeTxt4=(TextView)findViewById(R.id.SchemeTextView4);
			amountTxt4=(EditText)findViewById(R.id.amountTextView4);
			collectTxt4=(TextView)findViewById(R.id.collectTextView4);			
			//fifth row
			accNoTxt5=(TextView)findViewById(R.id.accNoTextView5);
			balanceTxt5=(TextView)findViewById(R.id.balanceTextView5);
			dueTxt5=(TextView)findViewById(R.id.dueTextView5);
			schemeTxt5=(TextView)findViewById(R.id.SchemeTextView5);
			amountTxt5=(EditText)findViewById(R.id.amountTextView5);
			collectTxt5=(TextView)findViewById(R.id.collectTextView5);			
			//sixth row
			accNoTxt6=(TextView)findViewById(R.id.accNoTextView6);
			balanceTxt6=(TextView)findViewById(R.id.balanceTextView6);
			dueTxt6=(TextView)findViewById(R.id.dueTextView6);
			schemeTxt6=(TextView)findViewById(R.id.SchemeTextView6);
			amountTxt6=(EditText)findViewById(R.id.amountTextView6);
			collectTxt6=(TextView)findViewById(R.id.collectTextView6);
			//seventh row
			accNoTxt7=(TextView)findViewById(R.id.accNoTextView7);
			balanceTxt7=(TextView)findViewById(R.id.balanceTextView7);
			dueTxt7=(TextView)findViewById(R.id.dueTextView7);
			schemeTxt7=(TextView)findViewById(R.id.SchemeTextView7);
			amountTxt7=(EditText)findViewById(R.id.amountTextView7);
			collectTxt7=(TextView)findViewById(R.id.collectTextView7);
			
			//total row
			totalCS=(TextView)findViewById(R.id.textView1);
			
			findTxt=(EditText)findViewById(R.id.findEditText);
			nextBtn=(Button)findViewById(R.id.nextBtn);
			// All five buttons route to onClick, which dispatches on the view id.
			nextBtn.setOnClickListener(this);
			previousBtn=(Button)findViewById(R.id.previousBtn);
			previousBtn.setOnClickListener(this);
			findBtn=(Button)findViewById(R.id.findBtn);
			findBtn.setOnClickListener(this);
			backBtn=(Button)findViewById(R.id.backBtn);
			backBtn.setOnClickListener(this);
			saveBtn=(Button)findViewById(R.id.saveBtn);
			saveBtn.setOnClickListener(this);
			
			dataDate=(TextView)findViewById(R.id.textView2);
		
			// Without extras none of the setup below runs and c is never assigned.
			Bundle extras = getIntent().getExtras();
			if(extras !=null){				
			String value = extras.getString("ID");
			String center= extras.getString("CenterName");
			// inputDate is dereferenced on the next line, so the InputDate extra must be present.
			// An empty string means the branch date from branchInfo is used instead.
			inputDate=extras.getString("InputDate");
			
			if(!(inputDate.equals(""))){
			
				
		          // htmlEncode escapes the date text, so characters such as < or & show literally
		          // instead of being parsed by Html.fromHtml.
		          String getCurrentDate="<font color=#49a178>Collection Date : </font> <font color=#141469>" + TextUtils.htmlEncode(inputDate) + "</font>";
		          dataDate.setText(Html.fromHtml(getCurrentDate));    
		         
					JSONObject json = new JSONObject();
					// Pattern Z prints the zone offset as a sign and four digits, for example
					// +0600.
					SimpleDateFormat format = new SimpleDateFormat("Z");
					SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					try {
						// On a parse failure date stays null and the text is kept unchanged on the
						// next step.
						date = dformat.parse(inputDate);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					try {
						// Builds /Date(<epoch millis><offset>)/, for example the millis followed
						// by +0600. The JSONObject only carries the value and is read straight
						// back.
						json.put("inputDate", date == null ? inputDate : "/Date(" + String.valueOf(date.getTime()) + format.format(date) + ")/");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// From here on, queries compare currentDate with this converted form, not with
					// the yyyy-MM-dd text.
					inputDate=json.optString("inputDate").toString();
					
		         
				}// end of if inputDate			
			
			
			//get current date
	    	Cursor cursor_date = MainActivity.mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
	    	// Reads column 2 of the first branchInfo row. The table needs at least one row,
	    	// because getString on an empty cursor throws.
	    	String branchcurrentDate="";
	    	if( cursor_date!= null ) 
		    {
		    cursor_date.moveToFirst();
		    branchcurrentDate=cursor_date.getString(2);
		    // The branch date is used only when no InputDate was given, and it is used as stored,
		    // with no /Date(...)/ conversion.
		    if(inputDate.equals("") ) {
		    	   	inputDate=branchcurrentDate; 
		    	} 	
		    cursor_date.close();
		    }	
					
			
			// Any ID other than exactly Center selects the samity category (TYPE 2). The ID extra
			// must be present, since equals is called on it.
			if (value.equals("Center")) {
				TYPE=1;
				typeText="Center";
				// Sorting by CategoryID and then CustomerId keeps a customer's rows contiguous
				// within a category; the show methods and the previous handler rely on this. TYPE
				// is an int, and it is the only value concatenated rather than bound.
				c=MainActivity.mydb.rawQuery("SELECT * FROM  myTable where CategoryType=" + TYPE+ " and  CenterName=? and currentDate=? order by CategoryID,CustomerId,Accountno asc", new String[]{center, inputDate});
				c.moveToFirst();
				position=c.getPosition();
				total=c.getCount();
				// An empty result closes the screen. The return keeps showDataNext from reading an
				// empty cursor.
				if(total==0) {
					Toast.makeText(getBaseContext(), "Please load data first Or no data exist!", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				// Shows the first customer and leaves position on that customer's last displayed
				// row.
				showDataNext();
				totalCS.setText("CENTER TOTAL :");
			}
			
			else {
				TYPE=2;
				typeText ="Samity";
				// Same query as the center branch; only TYPE differs.
				c=MainActivity.mydb.rawQuery("SELECT * FROM  myTable where CategoryType=" + TYPE+ " and  CenterName=? and currentDate=? order by CategoryID,CustomerId,Accountno asc", new String[]{center, inputDate});
				c.moveToFirst();
				position=c.getPosition();
			    total=c.getCount();
			    if(total==0) {
			    	Toast.makeText(getBaseContext(), "Please load data first Or no data exist!", Toast.LENGTH_SHORT).show();
			    	finish();
			    	return;
			    }
			    showDataNext();
				totalCS.setText("SAMITY TOTAL :");
			}
			
		 }//end of if extras		
			
		}   // ------OnCreat end ---------------
	

		
		/**
		 * Dispatches by view id; ids not listed fall to the default and are ignored.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.findBtn:{
				
				hideKeybord();
				String findText=findTxt.getText().toString().trim();
				
				// Scans from the first row for a row whose trimmed column 3 equals the trimmed
				// search text. The first match in sort order is shown with showDataNext. With no
				// match, or an empty search, the screen and position stay unchanged. Amounts typed
				// so far are not written by this branch.
				if(c.moveToFirst() && (!findText.isEmpty())){
					do{
						if(c.getString(3).trim().equals(findText)){
							position=c.getPosition();
							showDataNext();
							break;
						}
					}
					while(c.moveToNext());					
				}
		
				break;}
				
			case R.id.previousBtn: {
				 
			    findTxt.setText("");
			    hideKeybord();
			    
			    // Recorded for updateDataForNextButtonByAccNo, which reads it on the next press of
			    // next.
			    previousTrack=true;
				// position is the current customer's last shown row. Stepping back and skipping
				// rows that still carry id lands on the previous customer's last row.
				c.moveToPosition(position);
				boolean b= c.moveToPrevious();
				System.out.println("b value"+b);
				boolean d=false;
				
				// Each successful step back sets d, and running off the front clears both flags,
				// so at the first customer nothing happens. Since d is only set when b is true, b
				// alone decides the test below.
				while(b && c.getString(3).equals(id)){
					b=c.moveToPrevious();
					if(b==true){
						d=true;
					}
					else{
						b=false;
						d=false;
						break;
					}
					
				}			
				
				if(b || d){
					position=c.getPosition();
					
					
		// Counts the previous customer's rows for this center and date in order to jump to its
		// first row. For example, rows 4, 5 and 6 leave the cursor on 6, the count is 3, and 6 + 1
		// - 3 = 4. The count filters only by center, customer and date, so it must equal that
		// customer's row count in c.
		Cursor cusPos = MainActivity.mydb.rawQuery("SELECT * FROM  myTable where CenterName=?"+ " and CustomerId="+c.getString(3)+""+" and currentDate=?", new String[]{c.getString(17), inputDate});
					position=position+1-cusPos.getCount();
					cusPos.close();
					c.moveToPosition(position);
					

					// c now sits on the customer's first row, which is what showDataPrevious
					// expects.
					showDataPrevious();
				}
				
				
				
		      break;}
		      
			case R.id.nextBtn:{
				
			  //check if there is any update data need to update
				
				updateDataForNextButtonByAccNo();
				//end of checking update data
			  
			  	findTxt.setText("");
			  	hideKeybord();
			  	previousTrack=false;
			  	
				// The save-and-reload above has just set position to the current customer's last
				// shown row. Moving forward and skipping rows that still carry id reaches the next
				// customer's first row. At the last customer the loop runs off the end and the
				// screen stays as it is.
				c.moveToPosition(position);
				boolean b= c.moveToNext();
				boolean d=false;
				
				while(b && c.getString(3).equals(id)){
					b=c.moveToNext();
					if(b==true){
						d=true;
					}
					else{
						b=false;
						d=false;
						break;
					}
					
				}
				
				if(b || d){
					position=c.getPosition();				
					showDataNext();
				}
				
				
		      break;}		
			
			case R.id.saveBtn:{
					// Writes every shown amount without moving to another customer.
					updateDataByAccNo();
				break;}
				
			case R.id.backBtn:{
				// Closing the screen triggers onDestroy, which closes c.
				finish();	
				break;}

			default:
				// do nothing
				break;
			}	
		}

		
		
	/**
	 * Writes each filled row's amount field to myTable for its account and date, with AccUpdFlg
	 * set to 1. Every filled row is written whether or not it changed, a blank field is stored as
	 * the empty string, and one toast is shown per row. c is not re-queried, so values read from
	 * it keep their earlier state until it is reopened.
	 */
	private void updateDataByAccNo() {
				
		//on-screen amount fields and their account numbers, row by row
				EditText ammountTextList[] =
						{amountTxt,amountTxt2,amountTxt3,amountTxt4,amountTxt5,amountTxt6,amountTxt7};
				TextView accountTextList[] =
					{accNoTxt,accNoTxt2,accNoTxt3,accNoTxt4,accNoTxt5,accNoTxt6,accNoTxt7};
				
				// accountList.size() equals the number of filled rows, so hidden rows are never
				// read.
				for(int j=0;j<accountList.size();j++){
					String accno=accountTextList[j].getText().toString();
					// This needs a stored row for the account and date, because getString on an
					// empty result throws.
					Cursor camount=MainActivity.mydb.rawQuery("SELECT Amount FROM  myTable where Accountno=" +accno+" and currentDate=?", new String[]{inputDate});
					camount.moveToFirst();
					String oldAmount=camount.getString(0);
					camount.close();
					String newAmount=ammountTextList[j].getText().toString().trim();
				
						MainActivity.mydb.execSQL("update myTable SET Amount=?,AccUpdFlg=1 where Accountno=? and currentDate=? ", new Object[]{ammountTextList[j].getText().toString().trim(), accountTextList[j].getText().toString(), inputDate});
						Toast.makeText(getBaseContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
					}
				}
	
	
	/**
	 * Saves edits before the next button moves on, then reloads c and redraws the current
	 * customer. A row is written only when its trimmed text differs from the stored Amount text.
	 * For example, stored 500 with field 500 writes nothing, and stored 500 with field 650 writes
	 * 650. Stored 0 with a blank field writes 0 and still sets AccUpdFlg, because the texts
	 * differ.
	 */
	private void updateDataForNextButtonByAccNo() {
		
		//on-screen amount fields and their account numbers, row by row
		EditText ammountTextList[] =
				{amountTxt,amountTxt2,amountTxt3,amountTxt4,amountTxt5,amountTxt6,amountTxt7};
		TextView accountTextList[] =
			{accNoTxt,accNoTxt2,accNoTxt3,accNoTxt4,accNoTxt5,accNoTxt6,accNoTxt7};
		
		for(int j=0;j<accountList.size();j++){
			String accno=accountTextList[j].getText().toString();
			Cursor camount=MainActivity.mydb.rawQuery("SELECT Amount FROM  myTable where Accountno=" +accno+" and currentDate=?", new String[]{inputDate});
			camount.moveToFirst();
			String oldAmount=camount.getString(0);
			camount.close();
			String newAmount=ammountTextList[j].getText().toString().trim();
			// This is a text comparison, so 500 and 500.0 count as different and the row is
			// rewritten.
			if(!(oldAmount.equals(newAmount))){
			if(ammountTextList[j].getText().toString().trim().length()==0){
				// A blank field is written as 0, which getInt in the show methods and sum in the
				// category total read as zero.
				MainActivity.mydb.execSQL("update myTable SET Amount = 0,AccUpdFlg=1 where Accountno=? and currentDate=?", new Object[]{accountTextList[j].getText().toString(), inputDate});
				Toast.makeText(getBaseContext(), "Successfully Updated", Toast.LENGTH_SHORT).show();

			}
			
			else{		
				
				MainActivity.mydb.execSQL("update myTable SET Amount=?,AccUpdFlg=1 where Accountno=? and currentDate=? ", new Object[]{ammountTextList[j].getText().toString().trim(), accountTextList[j].getText().toString(), inputDate});
				Toast.makeText(getBaseContext(), "Successfully Updated", Toast.LENGTH_SHORT).show();

				}
		}//end of if
	}//end of for
		
		// CenterName is read again from the intent because onCreate kept it only in a local
		// variable.
		Bundle extras = getIntent().getExtras();
		String center= extras.getString("CenterName");
		
		 // The old cursor is closed before c is replaced, so no caller may keep using it across
		 // this method.
		 c.close();
		 // Re-running the same query makes the new amounts and flags visible to the show methods.
		 c=MainActivity.mydb.rawQuery("SELECT * FROM  myTable where CategoryType=" + TYPE+ " and  CenterName=? and currentDate=?"+"  order by CategoryID,CustomerId,Accountno asc", new String[]{center, inputDate});
	     
	 
	  // Both branches find the first row with the current customer number and show it with
	  // showDataNext. That leaves position on the customer's last shown row for the next handler
	  // to continue from. If no row matches, the cursor ends past the end and position keeps its
	  // old value.
	  if(previousTrack){
		  
		    c.moveToFirst();
				do{
					if(c.getString(3).equals(id)){
						position=c.getPosition();
						showDataNext();
						break;
					}
					
				}
				while(c.moveToNext());	
		  
	  }  
	  
	  else{
		  
		  c.moveToFirst();
				do{
					if(c.getString(3).equals(id)){
						position=c.getPosition();
						showDataNext();
						break;
					}
					
				}
				while(c.moveToNext());	
		  
	  }
	
	  }//end of updatedataForNextButton
	

	/**
	 * Fills the screen for the customer whose first row c is on. The header and row one come from
	 * the current row; rows two to seven come from the following rows while their column 3 still
	 * equals that customer's number. position is moved to each filled row, so it ends on the last
	 * shown account. Unused rows are blanked and their amount fields hidden.
	 */
	void showDataNext(){
		
			//if update flag markup true then it will change txtcolor
		
		Cursor AccUpdFlg=MainActivity.mydb.rawQuery("SELECT AccUpdFlg FROM  myTable where CustomerId=?"+" and AccUpdFlg=1 and currentDate=?", new String[]{c.getString(3), inputDate});
		
		if(AccUpdFlg.moveToFirst()){
			centerTxt.setTextColor(Color.BLUE);
			customerNoTxt.setTextColor(Color.BLUE);
			accNameTxt.setTextColor(Color.BLUE);
		}
		else{
			centerTxt.setTextColor(Color.BLACK);
			customerNoTxt.setTextColor(Color.BLACK);
			accNameTxt.setTextColor(Color.BLACK);
		}
		AccUpdFlg.close();
		
		
		//-------------------end of update flag checking ----------------------------
		
		int amountTotal=0,i=0;
		// Both lists are rebuilt for the customer about to be shown, ending with one entry per
		// filled row.
		ammountList.clear();
		accountList.clear();
		
		
		
		typeTxt.setText(typeText+":");
		centerTxt.setText(c.getString(1));
		customerNoTxt.setText(c.getString(3));
		// The loop below, the navigation handlers and the reload all compare rows against this
		// customer number.
		id=c.getString(3);
		accNameTxt.setText(c.getString(4));
		
		//first row
		accNoTxt.setText(c.getString(5));
		accountList.add(c.getString(5));
		// When column 9 is 2, the balance shown is column 20 minus column 6 with no decimals; for
		// example, 5000 and 1200 show 3800. Both values must parse as numbers or parseDouble
		// throws.
		if(c.getString(9).equals("2")){
			balanceTxt.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));		
		}
		else{
		balanceTxt.setText(c.getString(6));
			}
		dueTxt.setText(c.getString(19));
		schemeTxt.setText(c.getString(7));
		amountTxt.setText(c.getString(8));
		//if flag value 1 change color blue
		if(c.getString(18).equals("1")){
			amountTxt.setTextColor(Color.BLUE);
		}
		else{
			amountTxt.setTextColor(Color.BLACK);

		}//end of flag value check
		amountTxt.clearFocus();
		ammountList.add(c.getString(8));
		
		
	        // The customer total uses each shown account's stored Amount, not column 8 of c or the
	        // field text, so unsaved typing does not change it. An account with no stored row adds
	        // 0.
	        Cursor amount = MainActivity.mydb.rawQuery(
			"SELECT Amount FROM  myTable where Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
		if(amount.getCount()!=0){
		amount.moveToFirst();
		amountTotal = amount.getInt(0);
		}
		amount.close();
		collectTxt.setText(c.getString(9));
		
		 Bundle extras = getIntent().getExtras();
		 String center= extras.getString("CenterName");
		
		typeTextView.setText(typeText+" Total:");
		// Category total: sum of Amount over all rows with this CategoryID (column 1), TYPE,
		// center and date.
		Cursor cenTotalCN = MainActivity.mydb.rawQuery(
		"SELECT sum(Amount) FROM  myTable where CategoryID="+c.getString(1)+" and CategoryType="+ TYPE+ " and  CenterName=? and currentDate=?"+" order by Accountno asc", new String[]{center, inputDate});
		cenTotalCN.moveToFirst();
		cenTotalEdit.setText(cenTotalCN.getString(0));
		cenTotalCN.close();
		
		cusTotalEdit.setText(Integer.toString(amountTotal));
		
		
		//remaining accounts of the same customer
		
		boolean secondraw=false,thirddraw=false,
				fourthraw=false,fifthraw=false,sixthraw=false,seventhraw=false;
		
		// Each pass advances c by one row and handles the first empty slot. A matching row fills
		// that slot; the end of the cursor or another customer's row blanks that slot and every
		// later one, then returns. For example, accounts at rows 4, 5 and 6 with the next customer
		// at 7 fill rows two and three; row 7 then blanks rows four to seven, and position stays
		// 6.
		while(i<total){
			i++;
			boolean b= c.moveToNext();
			
		// b is tested first because reading column 3 after moveToNext returns false would throw.
		if(b && !(secondraw) && c.getString(3).equals(id) ){
			accNoTxt2.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt2.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt2.setText(c.getString(6));
				}
			dueTxt2.setText(c.getString(19));
			schemeTxt2.setText(c.getString(7));
			// An earlier customer may have hidden this field, so filling the row makes it visible
			// again.
			amountTxt2.setVisibility(View.VISIBLE);
			amountTxt2.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt2.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt2.setTextColor(Color.BLACK);
			}
			amountTxt2.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt2.setText(c.getString(9));
			
			Cursor amount2 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount2.getCount()!=0){
			amount2.moveToFirst();
			amountTotal += amount2.getInt(0);
			}
			amount2.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			// position follows the filled row, so the next handler resumes after the last shown
			// account.
			position=c.getPosition();
			secondraw=true;
		}
		
		else{
			// No second account: rows two to seven are cleared and position stays on row one.
			if(!secondraw){
				accNoTxt2.setText("");
				balanceTxt2.setText("");
				dueTxt2.setText("");
				schemeTxt2.setText("");
				amountTxt2.setVisibility(View.INVISIBLE);
				collectTxt2.setText("");
				
				accNoTxt3.setText("");
				balanceTxt3.setText("");
				dueTxt3.setText("");
				schemeTxt3.setText("");
				amountTxt3.setVisibility(View.INVISIBLE);
				collectTxt3.setText("");
				
				accNoTxt4.setText("");
				balanceTxt4.setText("");
				dueTxt4.setText("");
				schemeTxt4.setText("");
				amountTxt4.setVisibility(View.INVISIBLE);
				collectTxt4.setText("");
				
				accNoTxt5.setText("");
				balanceTxt5.setText("");
				dueTxt5.setText("");
				schemeTxt5.setText("");
				amountTxt5.setVisibility(View.INVISIBLE);
				collectTxt5.setText("");
				
				accNoTxt6.setText("");
				balanceTxt6.setText("");
				dueTxt6.setText("");
				schemeTxt6.setText("");
				amountTxt6.setVisibility(View.INVISIBLE);
				collectTxt6.setText("");
				
				accNoTxt7.setText("");
				balanceTxt7.setText("");
				dueTxt7.setText("");
				schemeTxt7.setText("");
				amountTxt7.setVisibility(View.INVISIBLE);
				collectTxt7.setText("");
				return;
				
			}	
			
			
		// Reached only once row two is filled; the same fill-or-blank step repeats for each later
		// slot, each nested in the previous else.
		if(b && !(thirddraw) && c.getString(3).equals(id) ){
			accNoTxt3.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt3.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt3.setText(c.getString(6));
				}
			dueTxt3.setText(c.getString(19));
			schemeTxt3.setText(c.getString(7));
			amountTxt3.setVisibility(View.VISIBLE);
			amountTxt3.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt3.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt3.setTextColor(Color.BLACK);
			}
			amountTxt3.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt3.setText(c.getString(9));
			
			Cursor amount3 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount3.getCount()!=0){
			amount3.moveToFirst();
			amountTotal += amount3.getInt(0);
			}
			amount3.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			position=c.getPosition();
			thirddraw=true;
		}
		else{
			if(!thirddraw){
				accNoTxt3.setText("");
				balanceTxt3.setText("");
				dueTxt3.setText("");
				schemeTxt3.setText("");
				amountTxt3.setVisibility(View.INVISIBLE);
				collectTxt3.setText("");
				
				accNoTxt4.setText("");
				balanceTxt4.setText("");
				dueTxt4.setText("");
				schemeTxt4.setText("");
				amountTxt4.setVisibility(View.INVISIBLE);
				collectTxt4.setText("");
				
				accNoTxt5.setText("");
				balanceTxt5.setText("");
				dueTxt5.setText("");
				schemeTxt5.setText("");
				amountTxt5.setVisibility(View.INVISIBLE);
				collectTxt5.setText("");
				
				accNoTxt6.setText("");
				balanceTxt6.setText("");
				dueTxt6.setText("");
				schemeTxt6.setText("");
				amountTxt6.setVisibility(View.INVISIBLE);
				collectTxt6.setText("");
				
				accNoTxt7.setText("");
				balanceTxt7.setText("");
				dueTxt7.setText("");
				schemeTxt7.setText("");
				amountTxt7.setVisibility(View.INVISIBLE);
				collectTxt7.setText("");
				return;
		}
			
		// Fourth slot: filled only after rows two and three, otherwise rows four to seven are
		// blanked.
		if(b && !(fourthraw) && c.getString(3).equals(id) ){
			accNoTxt4.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt4.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt4.setText(c.getString(6));
				}
			dueTxt4.setText(c.getString(19));
			schemeTxt4.setText(c.getString(7));
			amountTxt4.setVisibility(View.VISIBLE);
			amountTxt4.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt4.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt4.setTextColor(Color.BLACK);
			}
			amountTxt4.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt4.setText(c.getString(9));
			
			Cursor amount4 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount4.getCount()!=0){
			amount4.moveToFirst();
			amountTotal += amount4.getInt(0);
			}
			amount4.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			position=c.getPosition();
			fourthraw=true;
		}
		else{
			if(!fourthraw){	
				accNoTxt4.setText("");
				balanceTxt4.setText("");
				dueTxt4.setText("");
				schemeTxt4.setText("");
				amountTxt4.setVisibility(View.INVISIBLE);
				collectTxt4.setText("");
				
				accNoTxt5.setText("");
				balanceTxt5.setText("");
				dueTxt5.setText("");
				schemeTxt5.setText("");
				amountTxt5.setVisibility(View.INVISIBLE);
				collectTxt5.setText("");
				
				accNoTxt6.setText("");
				balanceTxt6.setText("");
				dueTxt6.setText("");
				schemeTxt6.setText("");
				amountTxt6.setVisibility(View.INVISIBLE);
				collectTxt6.setText("");
				
				accNoTxt7.setText("");
				balanceTxt7.setText("");
				dueTxt7.setText("");
				schemeTxt7.setText("");
				amountTxt7.setVisibility(View.INVISIBLE);
				collectTxt7.setText("");
				
				return;
			}
			
		// Fifth slot; the same rule applies, with rows five to seven blanked on a mismatch.
		if(b && !(fifthraw) && c.getString(3).equals(id) ){	
			accNoTxt5.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt5.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt5.setText(c.getString(6));
				}
			dueTxt5.setText(c.getString(19));
			schemeTxt5.setText(c.getString(7));
			amountTxt5.setVisibility(View.VISIBLE);
			amountTxt5.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt5.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt5.setTextColor(Color.BLACK);
			}
			amountTxt5.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt5.setText(c.getString(9));
			
			Cursor amount5 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount5.getCount()!=0){
			amount5.moveToFirst();
			amountTotal += amount5.getInt(0);
			}
			amount5.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			position=c.getPosition();
			fifthraw=true;
		}
		
		else{
			if(!fifthraw){	
				accNoTxt5.setText("");
				balanceTxt5.setText("");
				dueTxt5.setText("");
				schemeTxt5.setText("");
			    amountTxt5.setVisibility(View.INVISIBLE);
				collectTxt5.setText("");
				
				accNoTxt6.setText("");
				balanceTxt6.setText("");
				dueTxt6.setText("");
				schemeTxt6.setText("");
				amountTxt6.setVisibility(View.INVISIBLE);
				collectTxt6.setText("");
				
				accNoTxt7.setText("");
				balanceTxt7.setText("");
				dueTxt7.setText("");
				schemeTxt7.setText("");
				amountTxt7.setVisibility(View.INVISIBLE);
				collectTxt7.setText("");
				
				return;
			}
			
		// Sixth slot; a mismatch here blanks rows six and seven.
		if(b && !(sixthraw) && c.getString(3).equals(id) ){	
			accNoTxt6.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt6.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt6.setText(c.getString(6));
				}
			dueTxt6.setText(c.getString(19));
			schemeTxt6.setText(c.getString(7));
			amountTxt6.setVisibility(View.VISIBLE);
			amountTxt6.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt6.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt6.setTextColor(Color.BLACK);
			}
			amountTxt6.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt6.setText(c.getString(9));
			
			Cursor amount6 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount6.getCount()!=0){
			amount6.moveToFirst();
			amountTotal += amount6.getInt(0);
			}
			amount6.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			position=c.getPosition();
			sixthraw=true;
		}
		
		else{
			if(!sixthraw){	
				accNoTxt6.setText("");
				balanceTxt6.setText("");
				dueTxt6.setText("");
				schemeTxt6.setText("");
				amountTxt6.setVisibility(View.INVISIBLE);
				collectTxt6.setText("");
				
				accNoTxt7.setText("");
				balanceTxt7.setText("");
				dueTxt7.setText("");
				schemeTxt7.setText("");
				amountTxt7.setVisibility(View.INVISIBLE);
				collectTxt7.setText("");
				
				return;
			}
			
		// Seventh and last slot. Once it is filled, later rows fall through every level with no
		// effect, so an eighth account of the same customer is never shown. The loop just runs
		// until i reaches total.
		if(b && !(seventhraw) && c.getString(3).equals(id) ){	
			accNoTxt7.setText(c.getString(5));
			accountList.add(c.getString(5));
			if(c.getString(9).equals("2")){
				balanceTxt7.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
			}
			else{
			balanceTxt7.setText(c.getString(6));
				}
			dueTxt7.setText(c.getString(19));
			schemeTxt7.setText(c.getString(7));
			amountTxt7.setVisibility(View.VISIBLE);
			amountTxt7.setText(c.getString(8));
			if(c.getString(18).equals("1")){
				amountTxt7.setTextColor(Color.BLUE);	
			}
			else{
				amountTxt7.setTextColor(Color.BLACK);
			}
			amountTxt7.clearFocus();
			ammountList.add(c.getString(8));
			collectTxt7.setText(c.getString(9));
			
			Cursor amount7 = MainActivity.mydb.rawQuery(
					"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?", new String[]{c.getString(5), inputDate});   
			if(amount7.getCount()!=0){
			amount7.moveToFirst();
			amountTotal += amount7.getInt(0);
			}
			amount7.close();
			cusTotalEdit.setText( Integer.toString(amountTotal));
			
			position=c.getPosition();
			seventhraw=true;
		}
		else{
		// Only row seven is blanked here, because rows two to six are already filled.
		if(!seventhraw){	
			accNoTxt7.setText("");
			balanceTxt7.setText("");
			dueTxt7.setText("");
			schemeTxt7.setText("");
			amountTxt7.setVisibility(View.INVISIBLE);
			collectTxt7.setText("");
			
			return;
		}
	
			} //seventh bracket
				}//sixth bracket
					}//fifth bracket
						}//fourth bracket
							}//third bracket
									}//secondbracket
		
		  }//while bracket
		
	   }//end of shownextdata
		
	
	/**
	 * Renders a customer the same way as showDataNext and is called by the previous handler after
	 * c is moved to the customer's first row. It also leaves position on the customer's last shown
	 * row, so a following next press continues from there.
	 */
	void showDataPrevious() {

		
		//if update flag markup true then it will change txtcolor
		
				Cursor AccUpdFlg=MainActivity.mydb.rawQuery("SELECT AccUpdFlg FROM  myTable where CustomerId=?"+" and AccUpdFlg=1 and currentDate=?", new String[]{c.getString(3), inputDate});
				
				// Blue header when any of this customer's rows on this date carries AccUpdFlg 1.
				if(AccUpdFlg.moveToFirst()){
					centerTxt.setTextColor(Color.BLUE);
					customerNoTxt.setTextColor(Color.BLUE);
					accNameTxt.setTextColor(Color.BLUE);
				}
				else{
					centerTxt.setTextColor(Color.BLACK);
					customerNoTxt.setTextColor(Color.BLACK);
					accNameTxt.setTextColor(Color.BLACK);
				}
				AccUpdFlg.close();
				
				//-------------------end of update flag checking ----------------------------
				
				int amountTotal=0,i=0;
				ammountList.clear();
				accountList.clear();
				
				
				
				typeTxt.setText(typeText+":");
				centerTxt.setText(c.getString(1));
				customerNoTxt.setText(c.getString(3));
				// Resets id to the customer now shown; the previous and next handlers then skip
				// rows carrying it.
				id=c.getString(3);
				accNameTxt.setText(c.getString(4));
				
				//first row
				accNoTxt.setText(c.getString(5));
				accountList.add(c.getString(5));
				// Same balance rule: with column 9 equal to 2, column 20 minus column 6 is shown
				// with no decimals.
				if(c.getString(9).equals("2")){
				balanceTxt.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));		
				}
				else{
				balanceTxt.setText(c.getString(6));
					}
				dueTxt.setText(c.getString(19));
				schemeTxt.setText(c.getString(7));
				amountTxt.setText(c.getString(8));
				//if flag value 1 change color blue
				if(c.getString(18).equals("1")){
					amountTxt.setTextColor(Color.BLUE);
				}
				else{
					amountTxt.setTextColor(Color.BLACK);

				}//end of flag value check
				amountTxt.clearFocus();
				
				
				// Same stored-amount customer total as in showDataNext; an account with no row for
				// this date adds 0.
				Cursor amount = MainActivity.mydb.rawQuery(
				"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?"+" order by Accountno asc", new String[]{c.getString(5), inputDate});   
				if(amount.getCount()!=0){
				amount.moveToFirst();
				amountTotal = amount.getInt(0);
				}
				amount.close();
				
				
				ammountList.add(c.getString(8));
				collectTxt.setText(c.getString(9));
				
				Bundle extras = getIntent().getExtras();
				String center= extras.getString("CenterName");
				
				typeTextView.setText(typeText+" Total:");
				// Category total over CategoryID, TYPE, center and date, shown in cenTotalEdit.
				Cursor cenTotalCP = MainActivity.mydb.rawQuery(
				"SELECT sum(Amount) FROM  myTable where CategoryID="+c.getString(1)+" and CategoryType="+ TYPE+ " and  CenterName=? and currentDate=?"+" order by Accountno asc", new String[]{center, inputDate});
				cenTotalCP.moveToFirst();
				
				cenTotalEdit.setText(cenTotalCP.getString(0));
				cenTotalCP.close();
				
				cusTotalEdit.setText(Integer.toString(amountTotal));
		
		//remaining accounts of the same customer
		
		boolean secondraw=false,thirddraw=false,
				fourthraw=false,fifthraw=false,sixthraw=false,seventhraw=false;
		
		// Same fill-or-blank walk as in showDataNext: each pass fills the first empty slot from a
		// matching row, or blanks the rest and returns.
		while (i < total) {
			i++;
			boolean b = c.moveToNext();

			if (b && !(secondraw) && c.getString(3).equals(id)) {
				accNoTxt2.setText(c.getString(5));
				accountList.add(c.getString(5));
				if(c.getString(9).equals("2")){
					balanceTxt2.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
				}
				else{
				balanceTxt2.setText(c.getString(6));
					}
				dueTxt2.setText(c.getString(19));
				schemeTxt2.setText(c.getString(7));

				amountTxt2.setVisibility(View.VISIBLE);
				amountTxt2.setText(c.getString(8));
				if(c.getString(18).equals("1")){
					amountTxt2.setTextColor(Color.BLUE);	
				}
				else{
					amountTxt2.setTextColor(Color.BLACK);
				}
				amountTxt2.clearFocus();
				ammountList.add(c.getString(8));
				collectTxt2.setText(c.getString(9));

				Cursor amount2 = MainActivity.mydb.rawQuery(
						"SELECT Amount FROM  myTable where Accountno=?"+" and currentDate=?"+" order by Accountno asc", new String[]{c.getString(5), inputDate});   
				if(amount2.getCount()!=0){
					amount2.moveToFirst();
					amountTotal += amount2.getInt(0);
					}
				amount2.close();
				cusTotalEdit.setText(Integer.toString(amountTotal));

				// position follows each filled row, so it ends on the customer's last shown
				// account.
				position = c.getPosition();
				secondraw = true;
			}

			else {
				// The customer has a single account, so rows two to seven are cleared.
				if (!secondraw) {
					accNoTxt2.setText("");
					balanceTxt2.setText("");
					dueTxt2.setText("");
					schemeTxt2.setText("");
					amountTxt2.setVisibility(View.INVISIBLE);
					collectTxt2.setText("");

					accNoTxt3.setText("");
					balanceTxt3.setText("");
					dueTxt3.setText("");
					schemeTxt3.setText("");
					amountTxt3.setVisibility(View.INVISIBLE);
					collectTxt3.setText("");

					accNoTxt4.setText("");
					balanceTxt4.setText("");
					dueTxt4.setText("");
					schemeTxt4.setText("");
					amountTxt4.setVisibility(View.INVISIBLE);
					collectTxt4.setText("");

					accNoTxt5.setText("");
					balanceTxt5.setText("");
					dueTxt5.setText("");
					schemeTxt5.setText("");
					amountTxt5.setVisibility(View.INVISIBLE);
					collectTxt5.setText("");

					accNoTxt6.setText("");
					balanceTxt6.setText("");
					dueTxt6.setText("");
					schemeTxt6.setText("");
					amountTxt6.setVisibility(View.INVISIBLE);
					collectTxt6.setText("");

					accNoTxt7.setText("");
					balanceTxt7.setText("");
					dueTxt7.setText("");
					schemeTxt7.setText("");
					amountTxt7.setVisibility(View.INVISIBLE);
					collectTxt7.setText("");
					return;

				}

				if (b && !(thirddraw)
						&& c.getString(3).equals(id)) {
					accNoTxt3.setText(c.getString(5));
					accountList.add(c.getString(5));
					if(c.getString(9).equals("2")){
						balanceTxt3.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
					}
					else{
					balanceTxt3.setText(c.getString(6));
						}
					dueTxt3.setText(c.getString(19));
					schemeTxt3.setText(c.getString(7));

					amountTxt3.setVisibility(View.VISIBLE);
					amountTxt3.setText(c.getString(8));
					if(c.getString(18).equals("1")){
						amountTxt3.setTextColor(Color.BLUE);	
					}
					else{
						amountTxt3.setTextColor(Color.BLACK);
					}
					amountTxt3.clearFocus();
					ammountList.add(c.getString(8));
					collectTxt3.setText(c.getString(9));

					Cursor amount3 = MainActivity.mydb.rawQuery(
							"SELECT Amount FROM  myTable where Accountno=?"+" and currentDate=?"+" order by Accountno asc", new String[]{c.getString(5), inputDate});   
					if(amount3.getCount()!=0){
						amount3.moveToFirst();
						amountTotal += amount3.getInt(0);
						}
					amount3.close();
					cusTotalEdit.setText(Integer.toString(amountTotal));

					position = c.getPosition();
					thirddraw = true;
				} else {
					// Rows three to seven are cleared when the customer has exactly two accounts.
					if (!thirddraw) {
						accNoTxt3.setText("");
						balanceTxt3.setText("");
						dueTxt3.setText("");
						schemeTxt3.setText("");
						amountTxt3.setVisibility(View.INVISIBLE);
						collectTxt3.setText("");

						accNoTxt4.setText("");
						balanceTxt4.setText("");
						dueTxt4.setText("");
						schemeTxt4.setText("");
						amountTxt4.setVisibility(View.INVISIBLE);
						collectTxt4.setText("");

						accNoTxt5.setText("");
						balanceTxt5.setText("");
						dueTxt5.setText("");
						schemeTxt5.setText("");
						amountTxt5.setVisibility(View.INVISIBLE);
						collectTxt5.setText("");

						accNoTxt6.setText("");
						balanceTxt6.setText("");
						dueTxt6.setText("");
						schemeTxt6.setText("");
						amountTxt6.setVisibility(View.INVISIBLE);
						collectTxt6.setText("");

						accNoTxt7.setText("");
						balanceTxt7.setText("");
						dueTxt7.setText("");
						schemeTxt7.setText("");
						amountTxt7.setVisibility(View.INVISIBLE);
						collectTxt7.setText("");
						return;
					}

					if (b && !(fourthraw)
							&& c.getString(3).equals(id)) {
						accNoTxt4.setText(c.getString(5));
						accountList.add(c.getString(5));
						if(c.getString(9).equals("2")){
							balanceTxt4.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
						}
						else{
						balanceTxt4.setText(c.getString(6));
							}
						dueTxt4.setText(c.getString(19));
						schemeTxt4.setText(c.getString(7));

						amountTxt4.setVisibility(View.VISIBLE);
						amountTxt4.setText(c.getString(8));
						if(c.getString(18).equals("1")){
							amountTxt4.setTextColor(Color.BLUE);	
						}
						else{
							amountTxt4.setTextColor(Color.BLACK);
						}
						amountTxt4.clearFocus();
						ammountList.add(c.getString(8));
						collectTxt4.setText(c.getString(9));

						Cursor amount4 = MainActivity.mydb
								.rawQuery(
										"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?"+" order by Accountno asc",
										new String[]{c.getString(5), inputDate});
						if(amount4.getCount()!=0){
							amount4.moveToFirst();
							amountTotal += amount4.getInt(0);
							}
						amount4.close();
						cusTotalEdit.setText(Integer
								.toString(amountTotal));

						position = c.getPosition();
						fourthraw = true;
					} else {
						// Three accounts: rows four to seven are cleared.
						if (!fourthraw) {
							accNoTxt4.setText("");
							balanceTxt4.setText("");
							dueTxt4.setText("");
							schemeTxt4.setText("");
							amountTxt4.setVisibility(View.INVISIBLE);
							collectTxt4.setText("");

							accNoTxt5.setText("");
							balanceTxt5.setText("");
							dueTxt5.setText("");
							schemeTxt5.setText("");
							amountTxt5.setVisibility(View.INVISIBLE);
							collectTxt5.setText("");

							accNoTxt6.setText("");
							balanceTxt6.setText("");
							dueTxt6.setText("");
							schemeTxt6.setText("");
							amountTxt6.setVisibility(View.INVISIBLE);
							collectTxt6.setText("");

							accNoTxt7.setText("");
							balanceTxt7.setText("");
							dueTxt7.setText("");
							schemeTxt7.setText("");
							amountTxt7.setVisibility(View.INVISIBLE);
							collectTxt7.setText("");

							return;
						}

						if (b && !(fifthraw)
								&& c.getString(3).equals(id)) {
							accNoTxt5.setText(c.getString(5));
							accountList.add(c.getString(5));
							if(c.getString(9).equals("2")){
								balanceTxt5.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
							}
							else{
							balanceTxt5.setText(c.getString(6));
								}
							dueTxt5.setText(c.getString(19));
							schemeTxt5.setText(c.getString(7));

							amountTxt5.setVisibility(View.VISIBLE);
							amountTxt5.setText(c.getString(8));
							if(c.getString(18).equals("1")){
								amountTxt5.setTextColor(Color.BLUE);	
							}
							else{
								amountTxt5.setTextColor(Color.BLACK);
							}
							amountTxt5.clearFocus();
							ammountList.add(c.getString(8));
							collectTxt5.setText(c.getString(9));

							Cursor amount5 = MainActivity.mydb
									.rawQuery(
											"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?"+" order by Accountno asc",
											new String[]{c.getString(5), inputDate});
							if(amount5.getCount()!=0){
								amount5.moveToFirst();
								amountTotal += amount5.getInt(0);
								}
							amount5.close();
							cusTotalEdit.setText(Integer
									.toString(amountTotal));

							position = c.getPosition();
							fifthraw = true;
						} else {
							if (!fifthraw) {
								accNoTxt5.setText("");
								balanceTxt5.setText("");
								dueTxt5.setText("");
								schemeTxt5.setText("");
								amountTxt5.setVisibility(View.INVISIBLE);
								collectTxt5.setText("");

								accNoTxt6.setText("");
								balanceTxt6.setText("");
								dueTxt6.setText("");
								schemeTxt6.setText("");
								amountTxt6.setVisibility(View.INVISIBLE);
								collectTxt6.setText("");

								accNoTxt7.setText("");
								balanceTxt7.setText("");
								dueTxt7.setText("");
								schemeTxt7.setText("");
								amountTxt7.setVisibility(View.INVISIBLE);
								collectTxt7.setText("");

								return;
							}

							if (b && !(sixthraw)
									&& c.getString(3).equals(id)) {
								accNoTxt6.setText(c.getString(5));
								accountList.add(c.getString(5));
								if(c.getString(9).equals("2")){
									balanceTxt6.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
								}
								else{
								balanceTxt6.setText(c.getString(6));
									}
								dueTxt6.setText(c.getString(19));
								schemeTxt6.setText(c.getString(7));

								amountTxt6.setVisibility(View.VISIBLE);
								amountTxt6.setText(c.getString(8));
								if(c.getString(18).equals("1")){
									amountTxt6.setTextColor(Color.BLUE);	
								}
								else{
									amountTxt6.setTextColor(Color.BLACK);
								}
								amountTxt6.clearFocus();
								ammountList.add(c.getString(8));
								collectTxt6.setText(c.getString(9));

								Cursor amount6 = MainActivity.mydb
										.rawQuery(
												"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?"+" order by Accountno asc",
												new String[]{c.getString(5), inputDate});
								if(amount6.getCount()!=0){
									amount6.moveToFirst();
									amountTotal += amount6.getInt(0);
									}
								amount6.close();
								cusTotalEdit.setText(Integer
										.toString(amountTotal));

								position = c.getPosition();
								sixthraw = true;
							} else {
								if (!sixthraw) {
									accNoTxt6.setText("");
									balanceTxt6.setText("");
									dueTxt6.setText("");
									schemeTxt6.setText("");
									amountTxt6.setVisibility(View.INVISIBLE);
									collectTxt6.setText("");

									accNoTxt7.setText("");
									balanceTxt7.setText("");
									dueTxt7.setText("");
									schemeTxt7.setText("");
									amountTxt7.setVisibility(View.INVISIBLE);
									collectTxt7.setText("");

									return;
								}

								// Seventh slot; accounts beyond the seventh are not shown.
								if (b && !(seventhraw)
										&& c.getString(3).equals(id)) {
									accNoTxt7.setText(c.getString(5));
									accountList.add(c.getString(5));
									if(c.getString(9).equals("2")){
										balanceTxt7.setText(String.format("%.0f",(Double.parseDouble(c.getString(20))-Double.parseDouble(c.getString(6)))));	
									}
									else{
									balanceTxt7.setText(c.getString(6));
										}
									dueTxt7.setText(c.getString(19));
									schemeTxt7.setText(c.getString(7));

									amountTxt7.setVisibility(View.VISIBLE);
									amountTxt7.setText(c.getString(8));
									if(c.getString(18).equals("1")){
										amountTxt7.setTextColor(Color.BLUE);	
									}
									else{
										amountTxt7.setTextColor(Color.BLACK);
									}
									amountTxt7.clearFocus();
									ammountList.add(c.getString(8));
									collectTxt7.setText(c.getString(9));

									Cursor amount7 = MainActivity.mydb
											.rawQuery(
													"SELECT Amount FROM  myTable where  Accountno=?"+" and currentDate=?"+" order by Accountno asc",
													new String[]{c.getString(5), inputDate});
									if(amount7.getCount()!=0){
										amount7.moveToFirst();
										amountTotal += amount7.getInt(0);
										}
									amount7.close();
									cusTotalEdit
											.setText(Integer
													.toString(amountTotal));

									position = c.getPosition();
									seventhraw = true;
								} else {
									// Reached when row seven is empty and the row read is past the
									// end or belongs to another customer.
									if (!seventhraw) {
										accNoTxt7.setText("");
										balanceTxt7.setText("");
										dueTxt7.setText("");
										schemeTxt7.setText("");
										amountTxt7.setVisibility(View.INVISIBLE);
										collectTxt7.setText("");

										return;
									}

								} // seventh bracket
							} // sixth bracket
						} // fifth bracket
					} // fourth bracket
				} // third bracket
			} // secondbracket
		} // while bracket
	}//end of showprevious data

		
		/**
		 * Closes whichever cursor c currently holds, since updateDataForNextButtonByAccNo replaces
		 * it. c is assigned only when onCreate found extras.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			c.close();
		}

	
		
	/**
	 * Hides the soft keyboard for the focused view's window. getCurrentFocus must not return null
	 * at the call, so some view has to hold focus.
	 */
	public void hideKeybord(){
		InputMethodManager inputManagerN = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManagerN.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}//end of final activity class
