/*
 * Keeps a local SQLite store of field collection rows for one branch date, shows savings and loan
 * collection totals for it, and moves those rows in and out either through an HTTP(S) web service
 * or through a CSV file at the root of external storage. onCreate creates three tables, saves the
 * settings passed in the launching intent, shows the branch header from branchInfo and computes
 * totals via PopulateData. The radio group and the date field choose the category and date that
 * the totals and the center spinner cover. The options menu chooses import or export by the mode
 * in the last settingTable row. Import tasks replace rows and refresh branchInfo; export tasks
 * post or write the rows of branchInfo's date. All code shares the static mydb handle, and the
 * third column of branchInfo's first row is the date key most queries filter on.
 */
package renritec.imfas.fieldcollection3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import au.com.bytecode.opencsv.CSVWriter;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Opened in onCreate and used by every other method and async task, so none of them may run
	 * before onCreate.
	 */
	static SQLiteDatabase mydb;
	private static String DBNAME = "mydb.db";
	private static String TABLE = "myTable";
	private static String SETTING_TABLE = "settingTable";
	private static String BRANCH_TABLE = "branchInfo";
	/**
	 * CategoryType filter chosen in onClick: 1 when the checked radio reads "Center", 2 otherwise.
	 */
	private static int TYPE;
	private RadioGroup radioGroup;
	private RadioButton radioButton;	
	private TextView branchname,organizerName,currentDate;
	private EditText edtLoanTotal,edtSavingsTotal,Total,edtShowDate;
	private Button btnDisplay;
	/**
	 * Set true by onRadioButtonClicked and false when a ten-character date is typed; while true,
	 * the check-change listener re-checks the selected button.
	 */
	private static boolean radioClicked= false;	
	/**
	 * Last parsed sums; if a later parse fails, the catch keeps the earlier value and it goes into
	 * the Total field.
	 */
	long savingsTotal,loanTotal;
	final Context context = this;
	Spinner spnCenter;
	private ArrayAdapter<String> arradapter;
	/**
	 * Backs the spinner adapter. The radio listener refills it in place; a new date replaces both
	 * the list and the adapter.
	 */
	List<String> centerList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		edtSavingsTotal=(EditText)findViewById(R.id.savingsEditTxt);
		edtLoanTotal=(EditText)findViewById(R.id.loanEditTxt);
		edtShowDate=(EditText)findViewById(R.id.editText1);
		Total=(EditText)findViewById(R.id.total);
		
		branchname=(TextView)findViewById(R.id.textView1);
		organizerName=(TextView)findViewById(R.id.textView4);
		currentDate=(TextView)findViewById(R.id.textView5);
		spnCenter=(Spinner)findViewById(R.id.spinner1);
		// A null key listener blocks typing into the totals, while setText still works.
		edtSavingsTotal.setKeyListener(null);
		edtLoanTotal.setKeyListener(null);
		
		radioGroup = (RadioGroup) findViewById(R.id.accType);
		btnDisplay = (Button) findViewById(R.id.btnOk);
		btnDisplay.setOnClickListener(MainActivity.this);		
		Intent setting= getIntent();

        // Any extra may be missing; String.valueOf then turns the null into the text "null" in the
        // settings insert below.
        String server_value = setting.getStringExtra("server_id");
        String serviceName_value = setting.getStringExtra("user_id");
        String userId_value = setting.getStringExtra("password_id");
        String userPassword_value = setting.getStringExtra("datasource_id");
        String radio_value = setting.getStringExtra("radio_id");
		String radioexp_value = setting.getStringExtra("radioexp_id");
		String radiotmode_value = setting.getStringExtra("radiotmode_id");
		// Every CREATE uses IF NOT EXISTS, so repeat launches keep the stored rows.
		mydb = openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		// id is the primary key, so inserting a row whose id is already stored fails; the JSON
		// import swallows that failure.
		String Query = " CREATE TABLE IF NOT EXISTS "
				+ TABLE
				+ " (CategoryType INTEGER , CategoryID INTEGER , CategoryName VARCHAR(100), CustomerId INTEGER , CustomerName VARCHAR(100), Accountno NUMERIC , Balance NUMERIC, Installment NUMERIC, Amount NUMERIC, Collected NUMERIC, Dueinstnum VARCHAR(25), account_id VARCHAR(36), branch_id VARCHAR(36), customer_id VARCHAR(36), id VARCHAR(36), progarm_organizer_id VARCHAR(36), working_id VARCHAR(36),CenterName VARCHAR(100), AccUpdFlg integer, DueAmount NUMERIC, DisburseAmountSC NUMERIC, currentDate VARCHAR(100) , PRIMARY KEY (id))";
		mydb.execSQL(Query);
		
		// Radio is the primary key, so there is at most one row per mode value; readers take
		// whichever row moveToLast lands on.
		Query = " CREATE TABLE IF NOT EXISTS "
				+ SETTING_TABLE
				+ " (ServerName VARCHAR(25) , UserId VARCHAR(25) , PassWord VARCHAR(25) , DataSource VARCHAR(25) , Radio VARCHAR(25) NOT NULL, ExportType VARCHAR(25) NOT NULL, TransferMode VARCHAR(25) NOT NULL, PRIMARY KEY(Radio) )";
		mydb.execSQL(Query);
		
		Query = " CREATE TABLE IF NOT EXISTS "
				+ BRANCH_TABLE
				+ " (branchName VARCHAR(120) , ProgOrgName VARCHAR(120) , datetime VARCHAR(100) , PRIMARY KEY(branchName) )";
		mydb.execSQL(Query);
		
		// Runs on every launch. If a row with the same Radio value exists, the primary key makes
		// execSQL throw and the empty catch drops it, so the toast appears only when a new row is
		// stored.
		Query=" insert into "+SETTING_TABLE+" (ServerName,UserId,PassWord,DataSource,Radio,ExportType,TransferMode) VALUES (?,?,?,?,?,?,?)";
		try {
			mydb.execSQL(Query, new Object[]{String.valueOf(server_value), String.valueOf(serviceName_value), String.valueOf(userId_value), String.valueOf(userPassword_value), String.valueOf(radio_value), String.valueOf(radioexp_value), String.valueOf(radiotmode_value)});
			Toast.makeText(getBaseContext(),"Settings Successful", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
			

		// With an empty branchInfo, getString on the unpositioned cursor throws, and the catch
		// hides the three header labels.
		Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
		if(cursor_date!=null)
		{
			cursor_date.moveToFirst();	
			try
			{
				String getbranchname= "<font color=#49a178>Branch Name : </font> <font color=#141469>" + cursor_date.getString(0)+"</font>";				
				branchname.setText(Html.fromHtml(getbranchname));
				
				String Program= "<font color=#49a178>Program Organizer : </font> <font color=#141469>" + cursor_date.getString(1)+"</font>";				
  				organizerName.setText(Html.fromHtml(Program));
  				
				// The datetime column holds a "/Date(millis+zone)/" value, which getDateFromJSON
				// turns into a readable date.
				String branchcurrentDate= getDateFromJSON(cursor_date.getString(2));				
				String getCurrentDate= "<font color=#49a178>Current Date : </font> <font color=#141469>" + branchcurrentDate+"</font>";				
				currentDate.setText(Html.fromHtml(getCurrentDate));
  				
			}
			catch(Exception e)
			{
				branchname.setVisibility(View.INVISIBLE);
				organizerName.setVisibility(View.INVISIBLE);
				currentDate.setVisibility(View.INVISIBLE);
			}
			cursor_date.close();
		}
		else
		{
			branchname.setVisibility(View.INVISIBLE);
			organizerName.setVisibility(View.INVISIBLE);
			currentDate.setVisibility(View.INVISIBLE);
		}

		// Fills the overall totals first. The spinner only gets this adapter once a radio button
		// is chosen.
		PopulateData();       
		// Wraps centerList itself, so refilling that list and re-setting the adapter shows new
		// entries.
		arradapter = new ArrayAdapter<>(this,R.layout.spinner_item, centerList); 	
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int selectedId = group.getCheckedRadioButtonId();
				radioButton = (RadioButton) findViewById(selectedId);
				String selection = (String) radioButton.getText();			

				// Forces the button back on after onRadioButtonClicked has flagged a deliberate
				// tap.
				if(radioClicked)
				{
					radioButton.setChecked(true);
				}
			
				TextView mytextview = (TextView) findViewById(R.id.txtCollectionType);
				mytextview.setText("Today's "+selection+" Collection");
				String bcurrentDate=edtShowDate.getText().toString();

				// A typed yyyy-MM-dd date is parsed at local midnight and rewritten as "/Date(" +
				// epoch millis + the "Z" offset such as +0600 + ")/", the form the currentDate
				// column holds. If parsing fails, the typed text is used as it is.
				if (!bcurrentDate.equals("")) {
					JSONObject json = new JSONObject();
					SimpleDateFormat format = new SimpleDateFormat("Z");
					SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
					Date date1 = null;
					try {
						date1 = dformat.parse(bcurrentDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						json.put("inputDate", date1 == null ? bcurrentDate : "/Date(" + String.valueOf(date1.getTime()) + format.format(date1) + ")/");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// optString returns the value stored under inputDate, the converted form, or
					// the raw text when parsing failed.
					bcurrentDate = json.optString("inputDate").toString();
				}

				// With an empty date field, the branchInfo date is used; SQLite table names ignore
				// case, so branchinfo is the same table.
				Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchinfo", null);
				if(cursor_date!=null && cursor_date.getCount()>0)
				{
					cursor_date.moveToFirst();
					if(bcurrentDate.equals("")) {
						bcurrentDate = cursor_date.getString(2);
					}
				}
				cursor_date.close();

				Cursor cr;
				if (selection.equals("Center")) {
					// substr(accountNo, length-4, 5) takes the last five characters, and the first
					// of those picks the kind: '1' counts as savings here, '2' as loan below. For
					// 1234510023 this gives "10023", so it is savings. Only rows with AccUpdFlg=1
					// are summed.
					cr=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '1' and CategoryType=1 and AccUpdFlg=1 and currentDate=?",new String[]{String.valueOf(bcurrentDate)});
					// The first entry is a prompt; it is selected by default and matches no stored
					// center.
					centerList.clear();
					centerList.add("Select Center");
					Cursor center;
					center=mydb.rawQuery("SELECT distinct CenterName FROM  myTable where CategoryType=1  and currentDate=? order by CenterName",new String[]{String.valueOf(bcurrentDate)});
					
					while(center.moveToNext()) {
						centerList.add(center.getString(0));
					}
					center.close();
				}
				else
				{
					cr=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '1' and CategoryType=2 and AccUpdFlg=1  and currentDate=?",new String[]{String.valueOf(bcurrentDate)});
					centerList.clear();
					centerList.add("Select Samity");
					Cursor center;

					center=mydb.rawQuery("SELECT distinct CenterName FROM  myTable where CategoryType=2  and currentDate=? order by CenterName",new String[]{String.valueOf(bcurrentDate)});
					while(center.moveToNext()) {
						centerList.add(center.getString(0));
					}					
					center.close();
				}	

				// Re-setting the adapter makes the spinner show the refilled list.
				spnCenter.setAdapter(arradapter);

				// sum() returns a single row, which is NULL when no row matches.
				if(cr!=null)
				{
					cr.moveToFirst();
					try{
						edtSavingsTotal.setText(cr.getString(0));
					}catch(Exception e)
					{
						edtSavingsTotal.setText(0);	
					}		
					cr.close();	
				}
				else
				{
					edtSavingsTotal.setText("");	
					edtLoanTotal.setText("");
				}
				// A sum with a fractional part makes parseLong throw, and the catch keeps the
				// previous savingsTotal.
				String savingsText = edtSavingsTotal.getText().toString();
				try{
				if(!savingsText.equals(""))
					savingsTotal = Long.parseLong(savingsText);
				else
					savingsTotal=0;
				}
				catch(Exception e){}
				
				// Loan total for the same category and date, using digit '2' in the account-number
				// position.
				Cursor cr1;	
				if (selection.equals("Center")) {
					cr1=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '2' and CategoryType=1 and AccUpdFlg=1  and currentDate=?",new String[]{String.valueOf(bcurrentDate)});
				}
				else {
					cr1=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '2' and CategoryType=2 and AccUpdFlg=1  and currentDate=?",new String[]{String.valueOf(bcurrentDate)});
				}

				if(cr1!=null)
				{
					cr1.moveToFirst();
					try{
						edtLoanTotal.setText(cr1.getString(0));
					}catch(Exception e)
					{
						edtLoanTotal.setText(0);	
					}		
					cr1.close();						
				}
				
				String loanText = edtLoanTotal.getText().toString();
				try{
					if(!loanText.equals(""))
				loanTotal = Long.parseLong(loanText);
				else
					loanTotal=0;
				 // The displayed total is the savings sum plus the loan sum, both as whole
				 // numbers.
				 Total.setText(Long.toString(savingsTotal+loanTotal));}
				catch(Exception e)
				{
					
				}
			}
		});	
		
		
		// Reacts only when the text reaches ten characters, the length of yyyy-MM-dd. It then
		// clears the radio choice and empties the spinner, so totals are recomputed only after a
		// category is picked again.
		edtShowDate.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {					
			}
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

				if (s.length() == 10) {
					// Cleared so the check-change listener does not force the old button back on.
					radioClicked = false;
					int selectedId = radioGroup.getCheckedRadioButtonId();
					radioButton = (RadioButton) findViewById(selectedId);

					if (radioGroup.getCheckedRadioButtonId() != View.NO_ID) {
						radioButton.setChecked(false);						
				    }
					
					centerList.clear();		
					// A fresh list and adapter leave the spinner empty; the radio listener fills
					// this new list because the field now points to it.
					centerList=new ArrayList<>();
					radioGroup = (RadioGroup) findViewById(R.id.accType);
					spnCenter=(Spinner)findViewById(R.id.spinner1);
					arradapter = new ArrayAdapter<>(MainActivity.this,R.layout.spinner_item, centerList);
					spnCenter.setAdapter(arradapter);					
				}
			}
		});
	}
	/**
	 * Marks the tap so the change listener keeps the button checked, then checks the currently
	 * selected button.
	 */
	public void onRadioButtonClicked(View view) {
	radioClicked=true;	
	 int selectedId = radioGroup.getCheckedRadioButtonId();
   radioButton = (RadioButton) findViewById(selectedId);
   radioButton.setChecked(true);
	}
	 /**
	  * Inflates the main menu, which holds the settings, import and export items.
	  */
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	       
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.main, menu);
	        
	        return true;
	    }
	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {    
	        return true;
	    }
	 /**
	  * Every item, settings included, needs at least one settingTable row, because that row is
	  * read before the switch. Columns 0–3 supply the host, path segment and two credentials;
	  * column 4 the mode; column 6 the transfer mode.
	  */
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result=false;
		String online="Online";
		
		Cursor settings= mydb.rawQuery("select * from settingTable",null);	

		settings.moveToLast();
		String servername = settings.getString(0).trim();
		String serviceName = settings.getString(1).trim();
		String userId = settings.getString(2).trim();
		String userPassword = settings.getString(3).trim();
		String radio=settings.getString(4).trim();
		String radiotmode=settings.getString(6).trim();
		
			switch (item.getItemId())
			{				
				case R.id.settings:
					
					Intent SettingsIntent = new Intent(this, Settings.class);
					SettingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(SettingsIntent);
					result=true;
					break;
				
				case R.id.menu3:
					
				// Mode must be exactly "Online" for service import; any other value imports from
				// the CSV file.
				if(radio.contentEquals(online))
				{
					String tmode;
					// Only the exact text "HTTPS" selects https; anything else falls back to http.
					// The URL carries both credentials URI-encoded as query parameters.
					if (radiotmode.equals("HTTPS")) {
						tmode = "https";
					} else {
						tmode = "http";
					}

					//JSON parsing import
					final String url = tmode+"://"+servername+"/"+serviceName+"/FinanceService.svc/FieldCollectionListForAndroid?user_Id="+Uri.encode(userId)+"&user_Pass="+Uri.encode(userPassword);
					
					 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						    context);

					// set title
					 alertDialogBuilder.setTitle("Online data will be imported");
	
					// set dialog message
					 alertDialogBuilder
						.setMessage("Touch yes to import")
						.setCancelable(false)
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Runs the GET off the UI thread; the rows are written when the
								// result arrives.
								new HttpasyncTask().execute(url);
								}
						  })
						.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.cancel();
								}
						});
	
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();						
					}
					
					else
					{	
					// Text import from file in sdcard
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
	
						// set title
						alertDialogBuilder.setTitle("File data will be imported");
	
						// set dialog message
						alertDialogBuilder
							.setMessage("Touch yes to import")
							.setCancelable(false)
							.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// The argument is ignored; the task always reads
									// Fieldcollection.csv.
									new LoadDatabaseCSVTask().execute("");								
									}
							  })
							.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});
		
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();
		
							// show it
							alertDialog.show();							
					} 				
					
					result=true;
					break;
			// Online export first fetches the server's branch date, and importCurrentBranchDate
			// calls export() only if it matches the local one. Otherwise the rows go to the CSV
			// file.
			case R.id.export:
					if(radio.contentEquals(online))
				{		
					String tmode;
					if (radiotmode.equals("HTTPS")) {
						tmode = "https";
					} else {
						tmode = "http";
					}
					// check the branch date against the server before exporting
					final String url = tmode+"://"+servername+"/"+serviceName+"/FinanceService.svc/CurrentBranchDateForAndroid?user_Id="+Uri.encode(userId)+"&user_Pass="+Uri.encode(userPassword);
					new importCurrentBranchDate().execute(url);
				}
				
				else
				{
					// Counts every row regardless of date, while the CSV task writes only rows of
					// the branchInfo date.
					Cursor cur= mydb.rawQuery("SELECT COUNT(*) FROM "+TABLE, null);					
					if(cur!=null)
					{
						cur.moveToFirst();
						int counting = cur.getInt(0);
						
						if(counting>0)
						{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);

							// set title
							alertDialogBuilder.setTitle("Data will be exported to File");

							// set dialog message
							alertDialogBuilder
								.setMessage("Touch Yes to export")
								.setCancelable(false)
								.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										new ExportDatabaseCSVTask().execute("");								
										}
								  })
								.setNegativeButton("No",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// if this button is clicked, just close
										// the dialog box and do nothing
										dialog.cancel();
									}
								});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();
						}	
						else
						{
							Toast.makeText(getBaseContext(),"Sorry!you have no data to export.Please load data first to export", Toast.LENGTH_LONG).show();
						}
					}
				}
					
				result = true;
				break;
				
				default:
					// Unhandled items go to the platform default.
					result = super.onOptionsItemSelected(item);
			}
		return result;
	}
	 

//View Data button
public void onClick(View v) 
{
	// Opens ShowDataActivity for the chosen category and center, but only when matching rows
	// exist.
	switch(v.getId())
	{			    
	case R.id.btnOk:
		// The "Select Center"/"Select Samity" prompt also counts as a selection; no row has that
		// CenterName, so the count below is zero and the toast appears.
		if (radioGroup.getCheckedRadioButtonId() != View.NO_ID && spnCenter.getSelectedItem()!=null) {		
			String selCenter = spnCenter.getSelectedItem().toString();
			int selectedId = radioGroup.getCheckedRadioButtonId();
			radioButton = (RadioButton) findViewById(selectedId);
			
			// Maps the radio label to the CategoryType used in the existence query.
			if (radioButton.getText().equals("Center"))
				TYPE=1;
			else
				TYPE=2;
			
			//get id param in another class						 
			Intent intent=new Intent(getBaseContext(), ShowDataActivity.class);
			intent.putExtra("ID", radioButton.getText() );
			intent.putExtra("CenterName", selCenter);	
			intent.putExtra("InputDate", edtShowDate.getText().toString());

			// This check ignores the date, so rows from any imported date count.
			Cursor c= mydb.rawQuery("SELECT * FROM  "+TABLE+" where CategoryType="+TYPE+" and  CenterName=? order by CustomerId",new String[]{selCenter});
			if(c.getCount()==0)
				Toast.makeText(this, "Please load data first Or no data exist!", Toast.LENGTH_SHORT).show();
			else
				startActivityForResult(intent, 0);					
			c.close(); 
		}
		else
			Toast.makeText(this, "Please select center or samity", Toast.LENGTH_SHORT).show();		
		break;
	}		
}
	
@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The cursor is opened and closed at once; PopulateData does the refresh so the totals
		// reflect whatever the table now holds.
		Cursor c= mydb.rawQuery("SELECT * FROM  "+TABLE, null);
		c.close();
		PopulateData();
	}	
	
	/**
	 * Acts only in Online mode. It counts the rows stamped with the given date and, once the user
	 * confirms, starts ExportDatabaseOnline, which reads the date from branchInfo again.
	 */
	public void export(String currentDate) {
		String online = "Online";

		Cursor settings = mydb.rawQuery("select * from settingTable", null);

		settings.moveToLast();
		String radio = settings.getString(4).trim();
		// export data to online
		if (radio.contentEquals(online)) {
			Cursor cur = mydb.rawQuery("SELECT COUNT(*) FROM " + TABLE
					+ " where currentDate=?", new String[]{String.valueOf(currentDate)});

			if (cur != null) {
				cur.moveToFirst();
				int icount = cur.getInt(0);

				if (icount > 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);

					// set title
					alertDialogBuilder.setTitle("Data will be exported to online ");

					// set dialog message
					alertDialogBuilder
							.setMessage("Touch yes to export")
							.setCancelable(false)
							.setPositiveButton(
									"Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											new ExportDatabaseOnline().execute();
										}
									})
							.setNegativeButton(
									"No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, just
											// close
											// the dialog box and do nothing
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				} else {
					Toast.makeText(
							getBaseContext(),
							"Sorry!you have no data to export.Please load data first to export",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}
	
	/**
	 * Concatenates lines with their line breaks dropped, so "a\nb" becomes "ab", then closes the
	 * stream.
	 */
	private String convertInputStreamToString(InputStream inputStream) throws IOException{
		
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		
		while((line = bufferedReader.readLine()) != null)
			result += line;
 
		inputStream.close();
		return result;
		
	}
	
	/**
	 * Removes every double quote, not just the outer ones: "\"12\"" becomes "12".
	 */
	private static String unquote(String value) {
		return value.replace("\"", "");
	}

	/**
	 * The text "null" becomes an SQL NULL; any other text is bound as is, and the NUMERIC columns
	 * store numeric text as a number.
	 */
	private static Object numberOrNull(String value) {
		return "null".equals(value) ? null : value;
	}

	/**
	 * Re-reads Fieldcollection.csv on the calling thread. It removes the branch date's rows, then
	 * inserts each non-header line with bound values. The column list has no currentDate or
	 * customer_id, so those stay NULL until updateDate stamps the date.
	 */
	void InsertMytable()
	{
		FileReader fr = null;
		
		File importDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!importDir.exists()) {
           importDir.mkdirs();
        }
        try
        {
            if (new File(importDir, "Fieldcollection.csv").exists())
            {
    		     fr = new FileReader(new File(importDir,"Fieldcollection.csv"));   		        		       		
            }
        }
        catch (FileNotFoundException e1)
        {
           Log.e("MainActivity", e1.getMessage(), e1);
        }

        BufferedReader br = new BufferedReader(fr);

        String columns="CategoryType, CategoryID, CategoryName, CustomerId, CustomerName, AccountNo, Balance, Installment, Amount, Collected, Dueinstnum, account_id, branch_id, id, progarm_organizer_id, working_id, CenterName, AccUpdFlg, DueAmount, DisburseAmountSC";
		
		String InsertString1 = "INSERT INTO "+TABLE+" ("+columns+") values(";
		String InsertString2 = ");";

		// The delete uses branchInfo's date, so branchInfo must be filled first;
		// LoadDatabaseCSVTask does this in its background step.
		String bcurrentDate="";
			Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
			if(cursor_date!=null)
			{
				cursor_date.moveToFirst();				
				bcurrentDate=cursor_date.getString(2);
			}

			mydb.execSQL("DELETE FROM "+TABLE+" where currentDate=?", new Object[]{String.valueOf(bcurrentDate)});

		String data = "";
		try
		{	
			
			while((data = br.readLine()) !=null)
			{
				String[] sarray=data.split(",");
				// split drops trailing empty strings, so a line of only commas such as ",,,"
				// yields length 0 and ends the whole import, ignoring later lines.
				if(sarray.length == 0) // for empty row
				{
					return;
				}
				// Fields 0–8 and 10–15 map in order, 19–22 fill CenterName through
				// DisburseAmountSC, and 9 and 16–18 are skipped. Each line, header included, must
				// have at least 23 comma-separated fields, and the fields must not contain commas.
				Object[] values = {
					unquote(sarray[0]), unquote(sarray[1]), unquote(sarray[2]), unquote(sarray[3]),
					unquote(sarray[4]), unquote(sarray[5]), unquote(sarray[6]), unquote(sarray[7]),
					unquote(sarray[8]), unquote(sarray[5].substring(sarray[5].length()-6).substring(0, 1)),
					unquote(sarray[10]), unquote(sarray[11]), unquote(sarray[12]), unquote(sarray[13]),
					unquote(sarray[14]), unquote(sarray[15]), unquote(sarray[19]), unquote(sarray[20]),
					unquote(sarray[21]), unquote(sarray[22])
				};
				// The header is recognized because its account field contains the text AccountNo.
				if(!sarray[5].contains("AccountNo")) // skip the header line
					mydb.execSQL(InsertString1+"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+InsertString2, values);
			}
		}
		catch (SQLException sqlEx)
		{
			Log.e("MainActivity", sqlEx.getMessage(), sqlEx);			
		}
		catch (IOException e)
		{
			Log.e("MainActivity", e.getMessage(), e);
		}
		finally
		{
			try { br.close(); } catch (IOException e) { }
		}
	}
	
	/**
	 * Stamps rows whose currentDate is NULL, which are the ones InsertMytable just added, with
	 * branchInfo's date, so the date-filtered queries can see them.
	 */
	void updateDate()
	{
		String branchcurrentDate="";
		Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
		if(cursor_date!=null)
		{
			cursor_date.moveToFirst();	
			branchcurrentDate=cursor_date.getString(2);
		}
		mydb.execSQL("update myTable SET currentDate=? where currentDate is null ", new Object[]{String.valueOf(branchcurrentDate)});
	}
	
	/**
	 * Computes savings, loan and combined totals for all categories on branchInfo's date, using
	 * the same last-five-digit rule as the radio listener. The fixed fallback value is used only
	 * when branchInfo has no row.
	 */
	void PopulateData()
	{
		
		String branchcurrentDate="2018-01-01";
		Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
		if(cursor_date!=null && cursor_date.getCount()>0)
		{
			cursor_date.moveToFirst();	
			branchcurrentDate=cursor_date.getString(2);
		}
		
  		TextView mytextview = (TextView) findViewById(R.id.txtCollectionType);
		mytextview.setText("Today's Collection");
		Cursor cr;	
		// Same savings filter as the radio listener without the CategoryType condition, so both
		// categories are summed together.
		cr=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '1' and AccUpdFlg=1 and currentDate=? ",new String[]{String.valueOf(branchcurrentDate)});
		if(cr!=null)
		{
			cr.moveToFirst();
			try{
				edtSavingsTotal.setText(cr.getString(0));
			}catch(Exception e)
			{
				edtSavingsTotal.setText(0);	
			}
			cr.close();	
		}
		else
		{
			edtSavingsTotal.setText("");	
			edtLoanTotal.setText("");
		}
		String savingsText = edtSavingsTotal.getText().toString();
		try{
			// Empty text counts as 0; a non-integer sum keeps the earlier value.
			savingsTotal = savingsText.equals("") ? 0 : Long.parseLong(savingsText);}catch(Exception e){}
		Cursor cr1;	
		cr1=mydb.rawQuery("SELECT sum(Amount) FROM  myTable where substr(substr(accountNo,length(accountNo)-4,5),1,1) = '2' and AccUpdFlg=1 and currentDate=? ",new String[]{String.valueOf(branchcurrentDate)});

		if(cr1!=null)
		{
			cr1.moveToFirst();
			try{
				edtLoanTotal.setText(cr1.getString(0));
			}catch(Exception e)
			{
				edtLoanTotal.setText(0);	
			}
			cr1.close();	
		}
		
		String loanText = edtLoanTotal.getText().toString();
		try{
			loanTotal = loanText.equals("") ? 0 : Long.parseLong(loanText);
			// Total is written only if the loan text parses.
			Total.setText(Long.toString(savingsTotal+loanTotal));}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * Shows the header labels again after a file import. Unlike onCreate it has no catch, so
	 * branchInfo needs a row with a parseable date.
	 */
	void PopulateBranchData()
	{
		Cursor cr=mydb.rawQuery("SELECT * FROM  branchInfo",null);
		if(cr!=null)
		{	
			cr.moveToFirst();
			branchname.setVisibility(View.VISIBLE);
			organizerName.setVisibility(View.VISIBLE);
			currentDate.setVisibility(View.VISIBLE);
			
			String getbranchname = "<font color=#49a178>Branch Name : </font> <font color=#141469>" + cr.getString(0)+"</font>";
			branchname.setText(Html.fromHtml(getbranchname));	
			
			String Program = "<font color=#49a178>Program Organizer : </font> <font color=#141469>" + cr.getString(1)+"</font>";                                  
			organizerName.setText(Html.fromHtml(Program)); 
			
			String branchcurrentDate = getDateFromJSON(cr.getString(2));      		
			String getCurrentDate = "<font color=#49a178>Current Date : </font> <font color=#141469>" + branchcurrentDate+"</font>";                                    
			currentDate.setText(Html.fromHtml(getCurrentDate));
		}	
		
	}
	/**
	 * Strips "/Date(" and ")/" and splits on + or -, so "/Date(NNN+0600)/" gives millis NNN and
	 * zone text "0600". The instant is formatted as weekday, abbreviated month, day and year in
	 * the formatter's default zone. Input with no sign after the millis leaves dateParts with one
	 * element, and indexing dateParts[1] throws.
	 */
	public String getDateFromJSON(String dateStringFromJSON)  {
		
		String[] dateParts = dateStringFromJSON.replace("/Date(", "").replace(")/", "").split("[+-]");
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(dateParts[0]));
		calendar.setTimeZone(TimeZone.getTimeZone(dateParts[1]));
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd, yyyy");
		return formatter.format(date);
	}
	
	
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public boolean isConnected()
	{
	    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnected()) 
	        return true;
	    else
	        return false;	
	}
	/**
	 * Fetches the collection list with a GET in the background, then on the UI thread replaces the
	 * rows for the server's date and rewrites branchInfo from the first element.
	 */
	private class HttpasyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
            pDialog.dismiss();
			try{
				// Any response that is not a JSON array, including the empty string GET returns on
				// failure, throws JSONException and shows "Load failed".
				JSONArray jsonarray           = new JSONArray(result);
				int lengthJsonArr=jsonarray.length();
				String bcDate="";
				for (int i = 0; i < lengthJsonArr; i++) {
					//delete current date data as per server date
					JSONObject jsonChildNode = jsonarray.getJSONObject(i);
					// Only the first element's currentDate decides which rows are deleted, and it
					// is also stamped on every row inserted. An empty array deletes nothing.
					if(i==0)
					{
						String bcurrentDate= jsonChildNode.optString("currentDate").toString();
						mydb.execSQL("DELETE FROM mytable where currentDate=?", new Object[]{bcurrentDate});
					}						
						//get json data
						String aid= jsonChildNode.optString("id").toString();
						String categorytype = jsonChildNode.optString("categoryType").toString();
					String categoryid = jsonChildNode.optString("categoryId").toString();
					String categoryname = jsonChildNode.optString("categoryName").toString();
					String customerid = jsonChildNode.optString("memberId").toString();
					String customername = jsonChildNode.optString("memberName").toString();
					String accountno = jsonChildNode.optString("accountNo").toString();
					String balance = jsonChildNode.optString("balance").toString();
					String installment = jsonChildNode.optString("installment").toString();
					String amount = jsonChildNode.optString("amount").toString();									

					// The fifth character from the end of accountNo, e.g. "1" for 1234510023,
					// which is the digit the totals queries use. accountNo must be at least five
					// characters long.
					String collected = accountno.substring(accountno.length()-5).substring(0, 1);
					String dueinstnum = jsonChildNode.optString("dueInstNum").toString();
					String branchid = jsonChildNode.optString("branch_id").toString();
					String programorganizerid = jsonChildNode.optString("progarm_organizer_id").toString();
						
					String workingid = jsonChildNode.optString("working_id").toString();					
					String customerId = jsonChildNode.optString("customer_id").toString();
						String accountid = jsonChildNode.optString("account_id").toString();
					String centerName = jsonChildNode.optString("centId").toString();
					String dueAmount = jsonChildNode.optString("dueAmount").toString();
					String disburseamountsc = jsonChildNode.optString("disburseamountsc").toString();
					// if disburseamountsc is null then set it as 0
					if("null".equals(disburseamountsc))
						disburseamountsc="0";
					// Imported rows start at 0, and the totals only sum rows with AccUpdFlg=1, so
					// fresh imports add nothing until the flag becomes 1.
					String AccUpdFlg="0";									
					if(i==0)
					{
						// branchInfo is cleared and refilled once per import, from the first
						// element.
						mydb.execSQL("DELETE FROM "+BRANCH_TABLE);
						
						String branchcurrentDate= jsonChildNode.optString("currentDate").toString();
							bcDate=jsonChildNode.optString("currentDate").toString();
						String programOrgName= jsonChildNode.optString("programOrgName").toString();
						String branchName= jsonChildNode.optString("branchName").toString();
						String Query=" insert into "+BRANCH_TABLE+" (branchName,ProgOrgName,datetime) VALUES (?,?,?)";
						try {
							mydb.execSQL(Query, new Object[]{branchName, programOrgName, branchcurrentDate});
						} catch (Exception e) {
						}
						
						branchname.setVisibility(View.VISIBLE);
						organizerName.setVisibility(View.VISIBLE);
						currentDate.setVisibility(View.VISIBLE);
						String getbranchname = "<font color=#49a178>Branch Name : </font> <font color=#141469>" + branchName+"</font>";				
						branchname.setText(Html.fromHtml(getbranchname));	
						
						String Program = "<font color=#49a178>Program Organizer : </font> <font color=#141469>" + programOrgName+"</font>";	                                  
						organizerName.setText(Html.fromHtml(Program));                                          
						
						branchcurrentDate = getDateFromJSON(branchcurrentDate);
						String getCurrentDate = "<font color=#49a178>Current Date : </font> <font color=#141469>" + branchcurrentDate+"</font>";                                     
						currentDate.setText(Html.fromHtml(getCurrentDate));
					}
					String insertQuery=" insert into "+TABLE+" (CategoryType,CategoryID,CategoryName,CustomerId,CustomerName,Accountno,Balance,Installment,Amount,Collected,Dueinstnum,account_id,branch_id,customer_id,id,progarm_organizer_id,working_id,CenterName,AccUpdFlg,DueAmount,DisburseAmountSC,currentDate) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					// customerId gets a trailing space and aid a leading space, and those padded
					// texts are what is stored in customer_id and id.
					Object[] insertArgs = {
						numberOrNull(categorytype), numberOrNull(categoryid), categoryname, numberOrNull(customerid),
						customername, numberOrNull(accountno), numberOrNull(balance), numberOrNull(installment),
						numberOrNull(amount), collected, dueinstnum, accountid, branchid, customerId+" ", " "+aid,
						programorganizerid, workingid, centerName, numberOrNull(AccUpdFlg), numberOrNull(dueAmount),
						numberOrNull(disburseamountsc), bcDate
					};
					// A failing insert, such as a duplicate id, is skipped silently and the loop
					// goes on.
					try {
						mydb.execSQL(insertQuery, insertArgs);
					} catch (Exception e) {
					}
						
				}	
				// Refreshes totals for the date just written to branchInfo.
				PopulateData();
			}catch (JSONException e)
			{
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "Load failed", Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * Returns the whole body with line breaks removed. On any exception it logs and returns
		 * "", which the JSON parse then rejects.
		 */
		private String GET(String url){
			String result = "";
		try {
			 
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url) );
			InputStream inputStream = httpResponse.getEntity().getContent();
			if(inputStream != null)
			{
				result=convertInputStreamToString(inputStream);
			}
			else {
				result="Did not work!";
			}
		} catch (Exception e) {
			Log.d("InputStream", e.getLocalizedMessage() );
		}

			return result;
	}  
	}  
/* Export data*/
	public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {
		private final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait...");
			this.dialog.setTitle("Exporting Database To File");
			this.dialog.show();
		}
		 
    // automatically done on worker thread (separate from UI thread)
    protected Boolean doInBackground(final String... args){
            
           File exportDir = new File(Environment.getExternalStorageDirectory(), "");
           if (!exportDir.exists()) {
              exportDir.mkdirs();
           }
 			String bcurrentDate="";
			Cursor cursor_date= mydb.rawQuery("SELECT  * FROM  branchInfo ", null);
			if(cursor_date!=null)
			{
				cursor_date.moveToFirst();				
				bcurrentDate=cursor_date.getString(2);
			}
           
			File file = new File(exportDir, "Fieldcollection.csv");
           try
           {
              file.createNewFile();
              CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
              Cursor curCSV = mydb.rawQuery("select * from myTable where currentDate=?",new String[]{String.valueOf(bcurrentDate)});
                    
              // The header's AccountNo entry is the text the import uses to skip header lines.
              String arrStr1[] ={ "CategoryType","CategoryId", "CategoryName","MemberId", "MemberName", "AccountNo", "Balance", "Installment", "Amount","Collected", "Dueinstnum"};
              csvWrite.writeNext(arrStr1);                    
              while(curCSV.moveToNext()) 
              {
                 //Which column you want to export
				String arrStr[] ={curCSV.getString(0),curCSV.getString(1), curCSV.getString(2),curCSV.getString(3), curCSV.getString(4),curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),curCSV.getString(8), curCSV.getString(9),curCSV.getString(10) };
       
                 csvWrite.writeNext(arrStr);
              }
              csvWrite.close();
              curCSV.close();
              return true;
           }
		 catch(SQLException sqlEx)
         {
           Log.e("ActivityB", sqlEx.getMessage(), sqlEx);
           return false;
         }
		 catch (IOException e)
         {
           Log.e("ActivityB", e.getMessage(), e);
           return false;
         }
    }

	// can use UI thread here
	protected void onPostExecute(final Boolean success) {
		// On success the total fields are cleared; the rows themselves stay in the table.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		if (success) {
			Toast.makeText(MainActivity.this, "Export successful!", Toast.LENGTH_SHORT).show();
			edtSavingsTotal.setText("");	
			edtLoanTotal.setText("");
			Total.setText("");
			
		} else {
			Toast.makeText(MainActivity.this, "Export failed", Toast.LENGTH_SHORT).show();            	 
		} 
	}
}
/*load data*/
	public class LoadDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {
		private final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait...");
			this.dialog.setTitle("Loading Database From File");
			this.dialog.show();

		}

		// automatically done on worker thread (separate from UI thread)
		protected Boolean doInBackground(final String... args) {

			FileReader fr = null;
			File importDir = new File(Environment.getExternalStorageDirectory(), "");
			if (!importDir.exists()) {
				importDir.mkdirs();
			}
			try {
				if (new File(importDir, "Fieldcollection.csv").exists()) {
					fr = new FileReader(new File(importDir, "Fieldcollection.csv"));
				} else {
					// A missing file returns before the deletes, so existing data survives and the
					// failure toast appears.
					return false;
				}
			} catch (FileNotFoundException e1) {
				Log.e("MainActivity", e1.getMessage(), e1);
			}

			BufferedReader br = new BufferedReader(fr);

			String columns = "CategoryType, CategoryID, CategoryName, CustomerId, CustomerName, AccountNo, Balance, Installment, Amount, Collected, Dueinstnum, account_id, branch_id, id, progarm_organizer_id, working_id, CenterName, AccUpdFlg, DueAmount, DisburseAmountSC";
			String InsertString1 = "INSERT INTO " + TABLE + " (" + columns + ") values(";
			String InsertString2 = ");";

			//Delete from myTable
			mydb.execSQL("DELETE FROM "+TABLE);

			//Delete table2
			String columns1 = "branchName, ProgOrgName, datetime";
			String InsertString3 = "INSERT INTO " + BRANCH_TABLE + " (" + columns1 + ") values(";
			String InsertString4 = ");";
			mydb.execSQL("DELETE FROM "+BRANCH_TABLE);

			String data = "";
			boolean branchInfoStored=false;
			try {
				while ((data = br.readLine()) != null) {
					StringBuilder sb = new StringBuilder(InsertString1);
					String[] sarray = data.split(",");
					if (sarray.length == 0) // for empty row
					{
						// A comma-only line ends reading but still counts as success.
						return (true);
					}
					// Indexing up to sarray[22] means a line with fewer than 23 fields raises
					// IndexOutOfBoundsException, which is caught below and reported as failure.
					sb.append("'" + sarray[0] + "','");
					sb.append(sarray[1] + "','");
					sb.append(sarray[2] + "','");
					sb.append(sarray[3] + "','");
					sb.append(sarray[4] + "','");
					sb.append(sarray[5] + "','");
					sb.append(sarray[6] + "','");
					sb.append(sarray[7] + "','");
					sb.append(sarray[8] + "','");
					sb.append(sarray[5].substring(sarray[5].length() - 6).substring(0, 1) + "','");
					sb.append(sarray[10] + "','");
					sb.append(sarray[11] + "','");
					sb.append(sarray[12] + "','");
					sb.append(sarray[13] + "','");
					sb.append(sarray[14] + "','");
					sb.append(sarray[15] + "','");
					sb.append(sarray[19] + "','");
					sb.append(sarray[20] + "','");
					sb.append(sarray[21] + "','");
					sb.append(sarray[22] + "'");
					sb.append(InsertString2);
					if (!sarray[5].contains("AccountNo")) // skip the header line
					{
						// only the branch info of the first data row is stored here
						if(!branchInfoStored)
						{
							// Fields 18, 17 and 16 of the first non-header line become branchName,
							// ProgOrgName and datetime; later lines are not used for branch info.
							mydb.execSQL(InsertString3 + "?,?,?" + InsertString4,
									new Object[]{unquote(sarray[18]), unquote(sarray[17]), unquote(sarray[16])});
							branchInfoStored=true;
						}
					}
				}
			} catch (SQLException | IndexOutOfBoundsException sqlEx) {
				Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
				return false;
			} catch (IOException e) {
				Log.e("MainActivity", e.getMessage(), e);
				return false;
			} finally {
				try { br.close(); } catch (IOException e) { }
			}
			return true;
		}

		// can use UI thread here
		protected void onPostExecute(final Boolean success) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			if (success) {
				// InsertMytable needs the branchInfo date stored above for its delete. updateDate
				// then stamps the NULL dates, and only after that do the date-filtered totals and
				// header find the rows.
				InsertMytable();//Insert data to my table
				updateDate(); //update date in mytable
				PopulateData(); // Collection details
				PopulateBranchData();// Branch details
				Toast.makeText(MainActivity.this, "Load successful!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MainActivity.this, "Load failed..Check the file in SDCard ", Toast.LENGTH_SHORT).show();
			}
		}
	}

//Export to online
	public class ExportDatabaseOnline extends AsyncTask<String, Void, Boolean> {
		private final ProgressDialog dialog = new ProgressDialog(
				MainActivity.this);

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait...");
			this.dialog.setTitle("Exporting Database To Online");
			this.dialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		protected Boolean doInBackground(final String... args) {
			
			try 
			{
				JSONObject Parrent = new JSONObject();
				JSONArray jArray = new JSONArray();
				String progarm_organizer_id = null;
				String Branch_id = null;	
				
				Cursor expType = mydb.rawQuery("select * from settingTable",null);	
				expType.moveToLast();
				// Column 5 holds the export type; "All" sends amounts even for rows whose flag is
				// not 1.
				String exportType=expType.getString(5).trim();
				
				String currentDate="";
				Cursor curDate = mydb.rawQuery("SELECT * FROM "+BRANCH_TABLE, null);
				if(curDate!=null)
				{
					curDate.moveToFirst();
					currentDate= curDate.getString(2);
				}
				
				Cursor Online = mydb.rawQuery("select * from myTable where currentDate=?",new String[]{String.valueOf(currentDate)});
				while(Online.moveToNext()) {
					JSONObject jObject = new JSONObject();	
					jObject.put("categoryType", Online.getString(0));
					jObject.put("categoryId", Online.getString(1));
					jObject.put("categoryName", Online.getString(2));
					jObject.put("memberId", Online.getString(3));
					jObject.put("memberName", Online.getString(4));
					jObject.put("accountNo", Online.getString(5));
					jObject.put("balance", Online.getString(6));
					jObject.put("installment", Online.getString(7));
					jObject.put("amount", Online.getString(8));
					// Column 18 is AccUpdFlg. A NULL there makes Integer.valueOf throw, and the
					// outer catch fails the export. With the flag not 1 and a type other than
					// "All", the amount sent is 0, replacing the one put above.
					int AccFlg = Integer.valueOf(Online.getString(18));
					if(AccFlg==1)
						jObject.put("amount", Online.getString(8));
					else if(exportType.contentEquals("All"))
						jObject.put("amount",  Online.getString(8));
					else
						jObject.put("amount",  0);									
					jObject.put("collected", "Yes");	
					jObject.put("dueInstNum", Online.getString(10));			
					jObject.put("account_id", Online.getString(11));
					jObject.put("branch_id", Online.getString(12));
					jObject.put("customer_id", Online.getString(13));
					jObject.put("id", Online.getString(14));
					jObject.put("progarm_organizer_id", Online.getString(15));
					jObject.put("working_id", Online.getString(16));
					jArray.put(jObject);
					// Taken from the last row. With no rows both stay null, and JSONObject.put
					// with a null value leaves those keys out.
					progarm_organizer_id=Online.getString(15);
					Branch_id=Online.getString(12);	
				}
				
				Cursor settings = mydb.rawQuery("select * from settingTable",null);	
				settings.moveToLast();
				String servername = settings.getString(0).trim();
				String serviceName = settings.getString(1).trim();			    
			    String userId = settings.getString(2).trim();
			    String userPassword = settings.getString(3).trim();
				String radiotmode=settings.getString(6).trim();
				
			//Online Export processing
				Parrent.put("fildCollections", jArray);			    
				Parrent.put("programOrganizerId", progarm_organizer_id);		
				Parrent.put("branchId", Branch_id);			
				Parrent.put("androidUserPass", userPassword);
				Parrent.put("androidUserId", userId);						

				String tmode;
				if(radiotmode.equals("HTTPS"))
				{
					tmode="https";	
				}
				else
				{
					tmode="http";
				}
				// Same host, path and transfer-mode rules as the import URLs, with the credentials
				// sent in the body instead of the query.
				String URL=tmode+"://"+servername+"/"+serviceName+"/FinanceService.svc/FieldCollection";
				DefaultHttpClient httpclient = new DefaultHttpClient();					
				
				HttpPost httppostreq = new HttpPost(URL);
				StringEntity se = new StringEntity(Parrent.toString());					

				/*set content type for getting back json result*/
				 se.setContentType("application/json;charset=UTF-8");
				 se.setContentEncoding(new BasicHeader("Content-Type","application/json;charset=UTF-8"));
				 
				 /*update post content with json request*/
				 httppostreq.setEntity(se);
					 /*get response*/
				 
				 HttpResponse response = httpclient.execute(httppostreq);
				 try {
					 // The body must match "true" exactly; any other text, or an exception while
					 // reading, returns false.
					 String t = EntityUtils.toString(response.getEntity());				
					 // the server answers true when it took the collections
					 return t.contentEquals("true");

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}       

					return false;
				
		}
		catch(Exception e) {
			Log.e("ActivityB", e.getMessage(), e);	
			return false;
		}

	}

		// can use UI thread here
		protected void onPostExecute(final Boolean success) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // On success the totals are cleared, as in the file export.
            if (!success) { 
            	Toast.makeText(MainActivity.this, "Export failed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.this, "Export successful!",Toast.LENGTH_SHORT).show();
                edtSavingsTotal.setText("");	
    			edtLoanTotal.setText("");
    			Total.setText("");
            }
        } 
	}
	
	
	
	//Export online stage1
			private class importCurrentBranchDate extends AsyncTask<String, Void, String> {
				private ProgressDialog pDialog;
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					
					pDialog = new ProgressDialog(MainActivity.this);
		            pDialog.setMessage("Getting Data ...");
		            pDialog.setIndeterminate(false);
		            pDialog.setCancelable(true);
		            pDialog.show();
				}
				
				@Override
				protected String doInBackground(String... urls) {
					return GET(urls[0]);
				}
				// onPostExecute displays the results of the AsyncTask.
				@Override
				protected void onPostExecute(String result)
				{					
					pDialog.dismiss();
					
					//checking date with server
					try {
						// The response must be a JSON object; anything else, including "" from a
						// failed GET, ends with "Export failed".
						JSONObject Parrent= new JSONObject(result);
					
						String serverCurrentDate = Parrent.optString("currentDate").toString();
					
						String currentDate="";
						Cursor curDate = mydb.rawQuery("SELECT * FROM "+BRANCH_TABLE, null);
						if(curDate!=null)
						{
							curDate.moveToFirst();
							 currentDate= curDate.getString(2);
						}

						// A plain string comparison, so both sides must use the same "/Date(...)/"
						// text.
						if(currentDate.equals(serverCurrentDate))
						{
							export(currentDate);
						}
						else
						{
							Toast.makeText(getBaseContext(),"Sorry!android date is not matching with server date", Toast.LENGTH_LONG).show();
						}	
						
					}
					catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainActivity.this, "Export failed", Toast.LENGTH_SHORT).show();
						}
				}
				/**
				 * Same fetch as HttpasyncTask.GET: the body with line breaks removed, or "" after
				 * a logged exception.
				 */
				private String GET(String url){
					String result = "";
					try {
					 
						HttpClient httpclient = new DefaultHttpClient();
						HttpResponse httpResponse;
						httpResponse = httpclient.execute(new HttpGet(url));
						
						InputStream inputStream = httpResponse.getEntity().getContent();
						if(inputStream != null)
						{
							result=convertInputStreamToString(inputStream);
						}
						else {
							result="Did not work!";
						}
					} catch (Exception e) {
						Log.d("InputStream", e.getLocalizedMessage() );
						}
					return result;
			}  
			}
	}
