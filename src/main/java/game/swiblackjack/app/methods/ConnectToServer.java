/*
 * Sends sign-up details to a remote server in the background and reports the outcome to the
 * sign-up fragment. doInBackground checks for an active network, posts the fields as a URL-encoded
 * form, reads the whole reply and maps it to true or false. onPostExecute then runs on the UI
 * thread and either closes the fragment's dialog or shows its connection-failure message. A
 * missing network, a timeout or an I/O error yields false.
 */
package game.swiblackjack.app.methods;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import game.swiblackjack.app.SignUpScreenFragment;
import game.swiblackjack.app.utilities.WebClientDevWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectToServer extends AsyncTask<String, Integer, Boolean>{
	private Context context;
	private SignUpScreenFragment signUpScreenFragment;
	/**
	 * Collects the response body; it starts as null, so the first concatenation prefixes the reply
	 * text with the literal "null".
	 */
	private String data;
	
	/**
	 * The context is used only to look up the connectivity service; the fragment receives the
	 * result.
	 */
	public ConnectToServer (Context context, SignUpScreenFragment sFragment) {
		this.context = context;
		signUpScreenFragment = sFragment;
	}
	@Override
	protected Boolean doInBackground(String... signUpData) {
		//first check if we have internet
		ConnectivityManager connMgr =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//get the internet status
		if (connMgr != null) {
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null) {
				//if there is internet connection
				if (networkInfo.isConnectedOrConnecting()) {
					try {
						DefaultHttpClient httpClient = (DefaultHttpClient) WebClientDevWrapper.getNewHttpClient();
						HttpPost httpPost = new HttpPost("https://www.signup-service.example/app/m.update.php");

						// signUpData must hold at least six entries in the order first name, last
						// name, password, email, phone, country; a shorter array throws
						// ArrayIndexOutOfBoundsException, which none of the catch blocks handle.
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(14);
						nameValuePairs.add(new BasicNameValuePair("FirstName", signUpData[0]));
						nameValuePairs.add(new BasicNameValuePair("LastName", signUpData[1]));
						nameValuePairs.add(new BasicNameValuePair("email", signUpData[3]));
						nameValuePairs.add(new BasicNameValuePair("Phone", signUpData[4]));
						nameValuePairs.add(new BasicNameValuePair("birthday", ""));
						nameValuePairs.add(new BasicNameValuePair("gender", "male"));
						nameValuePairs.add(new BasicNameValuePair("Country", signUpData[5]));
						nameValuePairs.add(new BasicNameValuePair("password", signUpData[2]));
						nameValuePairs.add(new BasicNameValuePair("currency", "USD"));
						nameValuePairs.add(new BasicNameValuePair("siteLanguage", "en"));
						nameValuePairs.add(new BasicNameValuePair("subCampaign", ""));
						nameValuePairs.add(new BasicNameValuePair("a_aid", ""));
						nameValuePairs.add(new BasicNameValuePair("referLink", ""));
						nameValuePairs.add(new BasicNameValuePair("contactByCoach", ""));
						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						HttpResponse response = httpClient.execute(httpPost);

						InputStream is = response.getEntity().getContent();
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
						String input;
						while ((input = bufferedReader.readLine()) != null){
							data = data + input;
						}
						bufferedReader.close();
						// Matches the failure reply with the "null" prefix added by the loop
						// above; any other reply, including an empty one that leaves data null,
						// counts as success.
						if("nullThere is an error in the update".equals(data)) {
							return false;
						} else {
							return true;
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						return false;
					} catch (ConnectTimeoutException e) {
						return false;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// This runs on the UI thread, so the fragment can be updated directly.
		if (result) {
			signUpScreenFragment.closeDialog();
		} else {
			signUpScreenFragment.showFailedToConnectMessage();
		}
	}
}
