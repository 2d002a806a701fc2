/*
 * A log-in form that sends the typed email and password to Parse in the background. On success it
 * starts MainActivity and finishes the host activity, so the form is not left behind the table. On
 * failure it shows the login_failed toast and keeps the form and its text.
 */
package game.swiblackjack.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Log-in screen: checks the email and password with Parse, then opens the table.
 */
public class LogInScreenFragment extends Fragment implements View.OnClickListener {

	/**
	 * Both fields are set in onCreateView and read only on a click, so they always belong to the
	 * current view.
	 */
	private EditText email;
	private EditText password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.log_in_screen, container, false);
		email = (EditText) view.findViewById(R.id.editText_email_address);
		password = (EditText) view.findViewById(R.id.editText_password);
		view.findViewById(R.id.button_log_in).setOnClickListener(this);
		return view;
	}

	/**
	 * The text is read at the moment of the click. The callback runs later, which is why it asks
	 * getActivity() for the activity at that time.
	 */
	public void onClick(View v) {
		ParseUser.logInInBackground(email.getText().toString(), password
				.getText().toString(), new LogInCallback() {
			@Override
			public void done(ParseUser user, ParseException e) {
				// Parse passes a null exception only on success. Any error takes the toast branch,
				// whatever its cause.
				if (e == null) {
					startActivity(new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				} else {
					Toast.makeText(getActivity(), R.string.login_failed,
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
