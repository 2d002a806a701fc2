/*
 * A dialog fragment whose whole content is the instructions layout, inflated without attaching it
 * to the container so that the dialog's window can host it.
 */
package game.swiblackjack.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows how the game is played.
 */
public class InstructionsFrag extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.instructions_frag, container, false);
	}
}
