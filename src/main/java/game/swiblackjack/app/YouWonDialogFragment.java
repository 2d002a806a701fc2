package game.swiblackjack.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tells the player the hand is won and that a call (up) or a put (down) on the gold graph can
 * multiply the bet. Its ok button closes it.
 */
public class YouWonDialogFragment extends DialogFragment implements
		View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.you_won, container, false);
		view.findViewById(R.id.ok_won).setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		dismiss();
	}
}
