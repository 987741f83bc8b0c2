/*
 * Shows and saves the app's data-source settings and offers two maintenance actions on the shared
 * database in MainActivity.mydb. onCreate reads the last row of settingTable to fill the server,
 * service, user and password fields and to preselect the mode, export-type and transfer-mode radio
 * groups. Saving needs a confirmation dialog first. It takes the checked buttons' labels and the
 * typed text, runs delete and update statements on settingTable for the chosen mode, and hands the
 * values to MainActivity as intent extras. The export button writes myTable to a CSV file through
 * a background task. The delete button removes myTable rows older than one month before the branch
 * date stored in branchInfo.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import au.com.bytecode.opencsv.CSVWriter;

/**
 * The activity is also the click listener for the export and delete buttons, which onClick tells
 * apart by view id.
 */
public class Settings extends Activity implements View.OnClickListener{
	
	/**
	 * Keeps a reference to the activity so that dialog builders inside anonymous listeners get an
	 * Activity context, since their own this is the listener.
	 */
	final Context context = this;
	private EditText serverValue;
	private EditText serviceName;
	private EditText userId;
	private EditText userPassword;
	private RadioGroup radiogroup;
	/**
	 * This field and the other two single-button fields are set only in the save handler, from the
	 * checked ids of the three groups, and are read right away there.
	 */
	private RadioButton radiobutton;
	private RadioGroup rgExport;
	private RadioButton rButtonExport;
	private RadioGroup rgTransferMode;
	private RadioButton rbTransferMode;
	private Button btn;
	private Button btnExport;
	private Button btnDelete;
	private CheckBox mCbShowPwd;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_settingpage__samity);
		serverValue = (EditText)findViewById(R.id.editText1);
		serviceName = (EditText)findViewById(R.id.editText2);
		userId = (EditText)findViewById(R.id.editText3);
		userPassword = (EditText)findViewById(R.id.editText4);
		mCbShowPwd = (CheckBox)findViewById(R.id.cbShowPwd) ;
		radiogroup = (RadioGroup)findViewById(R.id.setType);
		rgExport = (RadioGroup)findViewById(R.id.exportType);
		rgTransferMode = (RadioGroup)findViewById(R.id.transferMode);
		btn = (Button)findViewById(R.id.button1);
		btnExport = (Button)findViewById(R.id.btnExport);
		btnExport.setOnClickListener(this);
	    btnDelete = (Button)findViewById(R.id.btnDelete);	    
	    btnDelete.setOnClickListener(this);
		
		serverValue.setPadding(15, 5, 5, 5);
		serviceName.setPadding(15, 5, 5, 5);
		userId.setPadding(15, 5, 5, 5);
		userPassword.setPadding(15, 5, 5, 5);
		// Only the last row of settingTable counts. Columns are read by position: 0 server, 1 service
		// name, 2 user id, 3 password, 4 mode, 5 export type, 6 transfer mode.
		Cursor show =MainActivity.mydb.rawQuery("select * from settingTable", null);
	    // settingTable must hold at least one row with non-null text in columns 0 to 6, because
	    // the result of moveToLast is not checked and every value is trimmed.
	    show.moveToLast();
	        	  
	   
	    String servername_v = show.getString(0).trim();
	    String serviceName_v = show.getString(1).trim();
	    String userId_v = show.getString(2).trim();
	    String userPassword_v = show.getString(3).trim();
	        	   	   
		String radio_v = show.getString(4).trim();
		String radio_export = show.getString(5).trim();
		String radio_tmode = show.getString(6).trim();
		show.close();
	     
	    // Only the Online branch fills the text fields; the two File branches leave them empty. A
	    // stored mode other than these three texts leaves the mode group as the layout set it.
	    if (radio_v.contentEquals("Online")){
	    	radiogroup.check(R.id.option2);
		    serverValue.setText(servername_v);
		    serviceName.setText(serviceName_v);
		    userId.setText(userId_v);
		    userPassword.setText(userPassword_v);
		    Toast.makeText(getBaseContext(), "Your Current Setting Status : Online", Toast.LENGTH_LONG).show();
		}else if (radio_v.contentEquals("File")){
			radiogroup.check(R.id.option1);
			Toast.makeText(getBaseContext(), "Your Current Setting Status : File", Toast.LENGTH_LONG).show();
		}else if(radio_v.contentEquals("null")){
			radiogroup.check(R.id.option1);
			Toast.makeText(getBaseContext(), "Your Current Setting Status : File (Default Setting By Device)", Toast.LENGTH_LONG).show();
		}
	    
	    // Any export value other than "All" selects radioButton1, and any transfer value other
	    // than "HTTP" selects radioButton3.
	    if (radio_export.contentEquals("All")){
	    	rgExport.check(R.id.radioButton2);
	    }else{
	    	rgExport.check(R.id.radioButton1);
	    }
	    
	    if (radio_tmode.contentEquals("HTTP")){
	    	rgTransferMode.check(R.id.radioButton4);
	    }else{
	    	rgTransferMode.check(R.id.radioButton3);
	    }
	    
	    // Each change reads settingTable again, so the reaction depends on the stored mode and not
	    // only on the new selection. With Online stored, picking File clears the fields and
	    // picking Online refills them from the row. With File stored, the listener only shows a
	    // toast.
	    radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {           
            public void onCheckedChanged(RadioGroup arg0, int id) {
        	    
        	    Cursor show =MainActivity.mydb.rawQuery("select * from settingTable", null);
        	    show.moveToLast();
        	    
        	    String radio_v = show.getString(4).trim();
            	String servername_v = show.getString(0).trim();
            	String serviceName_v = show.getString(1).trim();
            	String userId_v = show.getString(2).trim();
        	    String userPassword_v = show.getString(3).trim();
        	    show.close();
        	        	
        	        	
        	if (radio_v.contentEquals("Online")){
	        	switch(id){
	                case R.id.option1:
	                	serverValue.setText("");
	                	serviceName.setText("");
	                	userId.setText("");
	                	userPassword.setText("");
	                	Toast.makeText(getBaseContext(),"File is Not Your Current Mode", 
	                            Toast.LENGTH_LONG).show();
	                    break;
	                case R.id.option2:
	                	radiogroup.check(R.id.option2);
	                	serverValue.setText(servername_v);
	               	    serviceName.setText(serviceName_v);
	               	    userId.setText(userId_v);
	               	    userPassword.setText(userPassword_v);
	                	Toast.makeText(getBaseContext(),"You Are on the Online Mode Settings", 
	                           Toast.LENGTH_LONG).show();
	                    break;
	 
	            }
            }else if (radio_v.contentEquals("File")){
	        	switch(id){
	                case R.id.option1:
	                	radiogroup.check(R.id.option1);
	                	Toast.makeText(getBaseContext(),"You Are on the File Mode Settings", 
	                            Toast.LENGTH_LONG).show();
	                    break;
	                case R.id.option2:
	                	Toast.makeText(getBaseContext(),"You Are not on the Online Mode Settings", 
	                           Toast.LENGTH_LONG).show();
	                    break;
	                    
	               }
            }else if(radio_v.contentEquals("")){
            	// Here an empty stored text selects File, unlike onCreate, which matches the
            	// literal text "null".
            	radiogroup.check(R.id.option1);
            	}
             
           }
         });
	
	   mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
						
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// This box switches masking on the password field.
			if(isChecked == false){
				userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		              }else{
		            	  userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		}
	 });
	      	 
	   btn.setOnClickListener(new View.OnClickListener() {
						
		@Override
		public void onClick(View v) {
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
					// set title				
					alertDialogBuilder.setTitle("Data source will be changed");
					alertDialogBuilder
					.setMessage("Click 'yes' to change settings ")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
			
	    	     // getCheckedRadioButtonId gives -1 when a group has nothing checked, and the
	    	     // lookup and getText below then fail, so each group needs a checked button before
	    	     // Yes is pressed.
	    	     int selectedId = radiogroup.getCheckedRadioButtonId();
	    	     int selectedIdexp = rgExport.getCheckedRadioButtonId();
	         	 int selectedIdtmode = rgTransferMode.getCheckedRadioButtonId();
	        	 
	    
	        	 radiobutton = (RadioButton)findViewById(selectedId);
	        	 rButtonExport = (RadioButton)findViewById(selectedIdexp);	       
	        	 rbTransferMode = (RadioButton)findViewById(selectedIdtmode);
	        	 
	        	 String server_id1 = serverValue.getText().toString().trim();
	        	 String serviceName_id1 = serviceName.getText().toString().trim();
	        	 String userId_id1 = userId.getText().toString().trim();
	        	 String userPassword_id1 = userPassword.getText().toString().trim();
		    	
	        	 // The mode stored in the database and sent as extras is the button's visible
	        	 // label, so the mode buttons must read exactly Online or File for these branches
	        	 // and for onCreate to recognise them later.
	        	 String radio_id1 = radiobutton.getText().toString().trim();
	        	 String radio_exp = rButtonExport.getText().toString().trim();
	        	 String radio_tmode = rbTransferMode.getText().toString().trim();
	        		
	        	// Only rows whose Radio column equals the chosen label are touched; a label that
	        	// matches neither branch leaves settingTable unchanged.
	        	if (radio_id1.contentEquals("Online")){
	        		MainActivity.mydb.execSQL("delete from settingTable where Radio='Online' ");
	        		MainActivity.mydb.execSQL("update settingTable set ServerName= ?,UserId= ?,PassWord=?,DataSource=?  where Radio='Online' ",
	        				new Object[]{server_id1, serviceName_id1, userId_id1, userPassword_id1});
	    		}	
	    	   
	    	   if (radio_id1.contentEquals("File")){ 
	    		   MainActivity.mydb.execSQL("delete from settingTable where Radio='File' ");
	        		MainActivity.mydb.execSQL("update settingTable set ServerName= ?,UserId= ?,PassWord=?,DataSource=?  where Radio='File' ",
	        				new Object[]{server_id1, serviceName_id1, userId_id1, userPassword_id1});
	    	   }
	    	    
	    	    // v is the settings button captured by the outer listener, so its context is this
	    	    // activity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task
	    	    // and closes the activities above it.
	    	    Intent intent = new Intent(v.getContext(), MainActivity.class);
	    	    	    	    
	    	    intent.putExtra("server_id",server_id1);
			    intent.putExtra("user_id",serviceName_id1);
			    intent.putExtra("password_id",userId_id1);
			    intent.putExtra("datasource_id",userPassword_id1);
			       	
			    intent.putExtra("radio_id",radio_id1);
			    intent.putExtra("radioexp_id",radio_exp);
			    intent.putExtra("radiotmode_id",radio_tmode);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			    
			    
					}
							})
							.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});	
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();					
					
					
	    	  		}
				});
	    
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settingpage__samity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed here and does nothing further.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{			
			case R.id.btnExport:	
				
				// COUNT(*) always returns exactly one row, so after moveToFirst, column 0 holds
				// the number of rows in myTable. The export dialog is offered only when that
				// number is above zero.
				Cursor cur = MainActivity.mydb.rawQuery("SELECT COUNT(*) FROM myTable ", null);
				if (cur != null) {
				    cur.moveToFirst(); 
				    int icount = cur.getInt(0);
				    cur.close();
				    
				    if (icount>0){
		            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle("Data will be exported to File");
					alertDialogBuilder
							.setMessage("Touch Yes to export").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
									// The "" argument is never read by doInBackground.
									new ExportDatabaseCSVTask().execute("");
								}
							})
							.setNegativeButton("No",new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
									dialog.cancel();
								}
							});		
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
					// This break ends the switch after the dialog is shown; the empty-table path
					// reaches the break further down instead.
					break;
				    }else{
				    	Toast.makeText(getBaseContext(),"Sorry!you have no data to export.Please load data first to export",
								Toast.LENGTH_LONG).show();
				    }
				}
				break;
					
			case R.id.btnDelete:
				
				String bcurrentDate = "";
				
				
				// Only the first branchInfo row is used, and its column 2 is read as date text.
				// bcurrentDate stays "" when the table is empty.
				Cursor cursor_date =MainActivity.mydb.rawQuery("SELECT  * FROM  branchInfo ", null); //get result from table
				if (cursor_date != null && cursor_date.getCount() > 0) {
					cursor_date.moveToFirst();
					bcurrentDate = cursor_date.getString(2);
				}							    
				cursor_date.close();
			    if (!bcurrentDate.equals("")){
					
					// The number is taken from the text between '(' and the fifth character before
					// ')'. For example, "x(123456789+0600)" gives idx1 = 1 and a substring of
					// "123456789". Text without digits at that spot makes parseLong throw.
					int idx1 = bcurrentDate.indexOf("(");
					int idx2 = bcurrentDate.indexOf(")")-5;
					
					String s = bcurrentDate.substring(idx1+1, idx2);
					long l = Long.parseLong(s);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					// Formatting a Long treats it as milliseconds since the epoch and yields local
					// time in the same pattern that stringToDate parses back.
					bcurrentDate = formatter.format(l);
					}
			    
			    // An empty bcurrentDate gives null, which keeps the calendar at the current time.
			    Date expiredDate = stringToDate(bcurrentDate,"yyyy-MM-dd HH:mm:ss");
						   
				Calendar c = Calendar.getInstance(); 
				if (expiredDate != null) c.setTime(expiredDate);
				// The cutoff is one month before the branch date (today's date when no branch is
				// loaded), so rows older than that month are removed.
				c.add(Calendar.MONTH, -1);
				
				// The cutoff uses the same text layout as SQLite's datetime output, so the string
				// comparison below orders values by time.
				bcurrentDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", c.getTime()).toString();
				
				// substr takes ten characters starting at position 7 (SQLite counts from 1) of
				// currentdate and reads them as Unix seconds before comparing them with the cutoff
				// text.
				MainActivity.mydb.execSQL("DELETE FROM myTable where datetime(substr(currentdate,7,10), 'unixepoch')<'"+bcurrentDate+"'");
				
				// The toast appears whether or not any row was deleted, and execution then falls
				// through to the default break.
				Toast.makeText(this, "Deleted before one month successful!",Toast.LENGTH_SHORT).show();
				
		default:
			break;
		}
	}
	/**
	 * A null input returns null. parse with a ParsePosition returns null when the text does not
	 * match from position 0, instead of throwing. The pattern uses the default locale.
	 */
	private Date stringToDate(String aDate,String aFormat) {
		if (aDate == null) return null;
		Date date = null;
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
		date = simpledateformat.parse(aDate, pos);
		
		return date;
		}
	
	/**
	 * Runs the CSV export off the UI thread and shows a progress dialog for as long as it runs.
	 */
	public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> 
	{
	 /**
	  * Built when the task is constructed, which happens inside the dialog's click handler on the
	  * UI thread.
	  */
	 private final ProgressDialog dialog = new ProgressDialog(Settings.this);

	 // can use UI thread here
	 protected void onPreExecute() 
	 {
	    this.dialog.setMessage("Please wait...");
	    this.dialog.setTitle("Exporting Database To File");
	    this.dialog.show();
	 }

	 // automatically done on worker thread (separate from UI thread)
	 protected Boolean doInBackground(final String... args) 
	 {
	    // An empty child name refers to the external storage root directory itself.
	    File exportDir = new File(Environment.getExternalStorageDirectory(), "");
		if (!exportDir.exists()) 
		{
		    exportDir.mkdirs();
		}
		// The file name is fixed. createNewFile has no effect if the file already exists, and
		// FileWriter truncates it, so each export replaces the last one.
		File file = new File(exportDir,"OldDataFieldcollection" +".csv");
		try 
		{
		    file.createNewFile();
		    CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
		    Cursor curCSV = MainActivity.mydb.rawQuery("select * from myTable ",null);
		    
		    String arrStr1[] ={"CategoryType", "CategoryId", "CategoryName", "MemberId","MemberName","AccountNo","Balance","Installment","Amount","Collected","Dueinstnum" };
		    
		    csvWrite.writeNext(arrStr1);
		    
		    // A fresh cursor starts before the first row, so moveToNext visits every row. The
		    // first 11 columns are read by position in the same order as the header, so myTable
		    // needs at least 11 columns.
		    while(curCSV.moveToNext()) 
		    {
			       String arrStr[] ={curCSV.getString(0), curCSV.getString(1), curCSV.getString(2),curCSV.getString(3), curCSV.getString(4),curCSV.getString(5),
                        curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),curCSV.getString(9), curCSV.getString(10)};
			       csvWrite.writeNext(arrStr);
		    }
		    csvWrite.close();
		    curCSV.close();
			
	    } 
		catch (SQLException sqlEx)
		{
		    // A database or I/O error returns false, which leads to the "Export failed" toast.
		    // Other exception types are not caught here.
		    Log.e("ActivityB", sqlEx.getMessage(), sqlEx);
		    return false;
		}
		catch (IOException e) 
		{
				Log.e("ActivityB", e.getMessage(), e);
				return false;
		}
		return true;
	 }

	 // can use UI thread here
	 protected void onPostExecute(final Boolean success) 
	 {
		 
		// The dialog is dismissed only while it is still showing.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		if (success) 
		{
			Toast.makeText(Settings.this, "Export successful!", Toast.LENGTH_SHORT).show();		
		} 
		else 
		{
			Toast.makeText(Settings.this, "Export failed", Toast.LENGTH_SHORT).show();
		}
	   	
	 }
	}
	
}
