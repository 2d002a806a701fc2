/*
 * Shows a frameless sign-up dialog that loads a country list from a JSON asset into a spinner.
 * When the sign-up button is tapped, it checks the entered name, email, password, phone and
 * country, then either shows an error alert or starts a ConnectToServer task with the form values.
 * The spinner listener keeps countryStr, countryPrefix and countryValue matched to the chosen
 * index, and onClick reads them. While the task runs, a non-cancelable connecting dialog stays up
 * until closeDialog or showFailedToConnectMessage dismisses it.
 */
package game.swiblackjack.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import game.swiblackjack.app.methods.ConnectToServer;
import game.swiblackjack.app.utilities.CountryObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpScreenFragment extends DialogFragment implements OnClickListener{

	private EditText firstName;
	private EditText lastName;
	private EditText phoneNumber;
	private EditText email;
	private EditText password;
	private Spinner country_spinner;
	private EditText confirmPassword;
	private Dialog connectinDialog;
	private String countryStr;
	private ConnectToServer connectToServer;
	private AlertDialog.Builder builder;
	private View view;

	/**
	 * countriesList and countryObjects are filled together in loadCountryList, so the same index
	 * refers to the same country in both. The spinner listener relies on this.
	 */
	private ArrayList<String>countriesList;
	private ArrayList<CountryObject> countryObjects;
	private String countryPrefix;
	private EditText prefix;
	private String countryValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default theme; only the dialog frame is removed.
		setStyle(DialogFragment.STYLE_NO_FRAME,0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Keeps the soft keyboard hidden when the dialog first opens, even though the layout has
		// text fields.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		view=inflater.inflate(R.layout.sign_up_screen, container, false);

		country_spinner=(Spinner)view.findViewById(R.id.spinner_country);
		// Must run before the adapter is built, since the adapter wraps countriesList.
		loadCountryList();
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, countriesList); 	            
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		country_spinner.setAdapter(spinnerArrayAdapter);

		firstName=(EditText)view.findViewById(R.id.editText_first_name);
		lastName=(EditText)view.findViewById(R.id.editText_last_name);
		email=(EditText)view.findViewById(R.id.editText_email);
		password=(EditText)view.findViewById(R.id.editText_password);
		phoneNumber=(EditText)view.findViewById(R.id.editText_phone_number);
		confirmPassword=(EditText)view.findViewById(R.id.editText_confirm_password);
		prefix=(EditText)view.findViewById(R.id.EditText_prefix);
		
		loadCountryList();
		
		return view;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.PutAndCallDialogAnim;
		view.findViewById(R.id.button_sign_up).setOnClickListener(this);
	
		// Copies the label, dial prefix and value of the chosen entry, using the same position in
		// both lists; at position 0 the prefix field is left as it was.
		country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				countryStr=countriesList.get(position);
				countryPrefix=countryObjects.get(position).getPrefix();
				countryValue=countryObjects.get(position).getValue();
				if(position!=0){
					// A prefix of 44 shows as +44, centred.
					prefix.setText("+"+countryPrefix);
					prefix.setGravity(Gravity.CENTER);
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});
	}

	@Override
	public void onClick(View v) {
		
		// Every check runs, so each field is recoloured red or black. Each failing check
		// overwrites messageToShow, so the alert shows the last failure in this order: a
		// 4-character password and a 1-letter first name both fail, and the first-name message is
		// shown.
		boolean goSignIn=true;
		String  messageToShow="";
		String firstNameStr=firstName.getText().toString();
		String lastNameStr=lastName.getText().toString();
		String passStr=password.getText().toString();
		String emailStr=email.getText().toString();
		
		String phoneStr=phoneNumber.getText().toString();
		String confirmPassStr=confirmPassword.getText().toString();
		

		if(!PhoneNumberUtils.isGlobalPhoneNumber(phoneStr)){
			phoneNumber.setTextColor(Color.RED);
			messageToShow=getString(R.string.enter_phone);
			goSignIn=false;
		}
		else{
			phoneNumber.setTextColor(Color.BLACK);
		}
		
		
		if(!confirmPassStr.equals(passStr)){
			messageToShow=getString(R.string.confirm_password);
			confirmPassword.setTextColor(Color.RED);
			goSignIn=false;
		}
		else{
			confirmPassword.setTextColor(Color.BLACK);
		}
		// Passwords shorter than six characters fail; this runs after the match check, so its
		// message replaces a mismatch message.
		if(passStr.length()<6){
			password.setTextColor(Color.RED);
			messageToShow=getString(R.string.enter_password);
			goSignIn=false;
		}
		else{
			password.setTextColor(Color.BLACK);
		}
		// countryStr is the label set by the spinner listener; choosing the entry labelled "Select
		// a country" blocks sign-up, and no field is recoloured for it.
		if(countryStr.equals("Select a country")){
			messageToShow=getString(R.string.select_country);
			goSignIn=false;
		}
		
		if(!emailValidator(emailStr)){
			email.setTextColor(Color.RED);
			messageToShow=getString(R.string.enter_email);
			goSignIn=false;
		}else{
			email.setTextColor(Color.BLACK);
		}

		if(lastNameStr.length()<2){
			lastName.setTextColor(Color.RED);
			messageToShow=getString(R.string.enter_last_name);
			goSignIn=false;
		}
		else{
			lastName.setTextColor(Color.BLACK);
		}
		if(firstNameStr.length()<2){
			firstName.setTextColor(Color.RED);
			messageToShow=getString(R.string.enter_first_name);
			goSignIn=false;
		}
		else{
			firstName.setTextColor(Color.BLACK);
		}
		
		if(goSignIn){
			openConnectingDialog();
			// The dial prefix is joined with a hyphen, so prefix 44 and input 12345 are sent as
			// 44-12345.
			phoneStr=countryPrefix+"-"+phoneStr;
			connectToServer=new ConnectToServer(getActivity(),this);
			// The task receives six strings in this fixed order: first name, last name, password,
			// email, prefixed phone, country value.
			connectToServer.execute(new String[]{firstNameStr,lastNameStr,passStr,emailStr,phoneStr,countryValue});
		}
		else{
			showErrorAlert(messageToShow);
		}

	}


	/**
	 * The message is the alert title; OK only dismisses it.
	 */
	private void showErrorAlert(String message) {
		AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
		alert.setCancelable(true);
		alert.setTitle(message);
		alert.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}


	/**
	 * The pattern is compiled on every call. The local part is dot-separated groups of letters,
	 * digits, underscores or hyphens; the domain must end with a dot and at least two letters, so
	 * a domain without a dot fails.
	 */
	public boolean emailValidator(String email)
	{
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern= Pattern.compile(EMAIL_PATTERN);
		matcher=pattern.matcher(email);
		return matcher.matches();
	}
	
	
	/**
	 * Back presses and outside taps cannot cancel it, so it stays until closeDialog or
	 * showFailedToConnectMessage dismisses it.
	 */
	private void openConnectingDialog(){
		connectinDialog=new Dialog(getActivity());
		connectinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		connectinDialog.setContentView(R.layout.connectin_dialog);
		connectinDialog.setCancelable(false);
		connectinDialog.show();
	}
	
	/**
	 * Requires openConnectingDialog to have run, since it dismisses connectinDialog. commit writes
	 * the signup flag synchronously before both the connecting dialog and this fragment's dialog
	 * close.
	 */
	public void closeDialog(){
		SharedPreferences signupPref=getActivity().getSharedPreferences("signup", getActivity().MODE_PRIVATE); //private mode
		SharedPreferences.Editor editor=signupPref.edit();
		editor.putBoolean("signup", true);
		editor.commit();
		connectinDialog.dismiss();
		getDialog().dismiss();
	}
	
	/**
	 * Also requires connectinDialog to exist; it is dismissed and the failure alert shown instead,
	 * leaving the sign-up form open for another attempt.
	 */
	public void showFailedToConnectMessage(){
		builder=new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.failed_to_connect));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		connectinDialog.dismiss();
		builder.show();
	}
	
	/**
	 * Both lists are replaced on each call, so repeated calls do not duplicate entries.
	 */
	void loadCountryList(){
		countryObjects = new ArrayList<CountryObject>();
		countriesList = new ArrayList<String>();
		
	 		try
	 		{
	 			InputStream is = getActivity().getAssets().open("country_list_json.txt");
	 			// available() is taken as the whole asset length, and one read fills the buffer.
	 			int size = is.available();
	 			byte[] buffer = new byte[size];
	 			is.read(buffer);
	 			is.close();
	 			String json = new String(buffer, "UTF-8");

			      	JSONArray jsonArray = new JSONArray(json);
			      	for(int i=0;i<jsonArray.length();i++) {
			      		// Each element is read as a string and parsed again as an object; an entry
			      		// missing label, prefix or value throws JSONException and ends the loop.
			      		JSONObject jo = new JSONObject(jsonArray.getString(i));
			      		String label=jo.getString("label");
			      		String prefix=jo.getString("prefix");
			      		String value=jo.getString("value");
			      		countriesList.add(label);
			      		countryObjects.add(new CountryObject(label, prefix, value));
			      	}
	 		}
	 		catch (JSONException e) 
	 		{
	 			// The error is only logged; the lists keep whatever entries were added before it,
	 			// possibly none.
	 			e.printStackTrace();
	 		}
	 		catch (IOException e) 
	 		{
	 			e.printStackTrace();
	 		}
	 	 
	 	}
	
}
