/*
 * Frameless dialog that counts the win amount up from 0 on a background thread while
 * MainActivity's point sound plays. Either button sets isCancel, which ends the count and stops
 * the sound. Both buttons then restore the betting keys and reset BlackJackGameFrag's cards,
 * totals and timer display. The yes button first opens the sign-up screen.
 */
package game.swiblackjack.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class JackputDialogFragment extends DialogFragment implements
		View.OnClickListener {

	private Button ok, later;
	private View view;
	TextView winN, caseN, betN;
	int winAmount;
	Handler handler;
	boolean isCancel;

	MainActivity mainActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Keeps the soft keyboard hidden when the dialog appears.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		view = inflater.inflate(R.layout.jackput_dialog, container, false);

		mainActivity = new MainActivity();

		ok = (Button) view.findViewById(R.id.button_yes);
		later = (Button) view.findViewById(R.id.button_no);
		winN = (TextView) view.findViewById(R.id.winN);
		handler = new Handler();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// The caller must put "winAmount" in the arguments; a missing key gives 0, so the count
		// loop does not run.
		winAmount = getArguments().getInt("winAmount"); // hold the win amount

		moneyUp up = new moneyUp();
		up.start();

		ok.setOnClickListener(this);
		later.setOnClickListener(this);

	}

	/**
	 * Counts to winAmount with a 1 ms sleep per step; each post reads the shared i when it runs,
	 * so the display can skip numbers.
	 */
	class moneyUp extends Thread {
		int i;

		@Override
		public void run() {

			MainActivity.SoundPoint(getActivity());
			for (i = 0; i < winAmount; i++) {

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						winN.setText(i + "");
					}
				});

				if (isCancel) {
					// Pushing i past winAmount ends the loop after this step; the sound is then
					// stopped and released after the loop.
					i = winAmount + 1;
					MainActivity.pointSound.stop();
				}

			}
			MainActivity.pointSound.stop();
			MainActivity.pointSound.release();

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Yes sets the cancel flag and opens sign-up first, then dismisses the dialog and resets
		// the table for a new bet.
		case R.id.button_yes:
			isCancel = true;
			((MainActivity) getActivity()).openSignUpScreen();
			getDialog().dismiss();
			MainActivity.hideWinloseTitle();
			MainActivity.showBetKeys();
			mainActivity.Soundchips(getActivity());
			BlackJackGameFrag.removeCards();
			BlackJackGameFrag.pPoints.setText("0");
			BlackJackGameFrag.dPoints.setText("0");
			BlackJackGameFrag.playerPoints = 0;
			BlackJackGameFrag.dealerPoints = 0;
			BlackJackGameFrag.timeTvLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.button_no:
			// Flag set here, as with the yes button, ends the count-up thread and stops the sound.
			isCancel = true;
			MainActivity.showBetKeys();
			MainActivity.hideWinloseTitle();

			mainActivity.Soundchips(getActivity());
			BlackJackGameFrag.removeCards();
			BlackJackGameFrag.pPoints.setText("0");
			BlackJackGameFrag.dPoints.setText("0");
			BlackJackGameFrag.playerPoints = 0;
			BlackJackGameFrag.dealerPoints = 0;
			BlackJackGameFrag.timeTvLayout.setVisibility(View.INVISIBLE);
			getDialog().dismiss();

			break;

		default:
			break;
		}
	}
}
