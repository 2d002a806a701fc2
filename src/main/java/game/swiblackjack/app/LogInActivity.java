/*
 * Login screen activity. It plays a slide-in transition and shows LogInScreenFragment in the main
 * container. Any touch that reaches the activity hides the soft keyboard.
 */
package game.swiblackjack.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LogInActivity extends FragmentActivity {

	private FragmentManager fragmentManager; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	overridePendingTransition(R.animator.slide_in_right, R.animator.slide_in_left);
	setContentView(R.layout.log_in_activity);
	fragmentManager = getSupportFragmentManager();
	
	// initial log in fragment
	if (savedInstanceState == null) {
	    LogInScreenFragment logInScreenFragment = new LogInScreenFragment();
	    FragmentTransaction ft = fragmentManager.beginTransaction();
	    ft.add(R.id.fragments_container_main, logInScreenFragment);
	    ft.commit();
	
	}
    }
    /**
     * Called only for touches that no view consumed; the keyboard is hidden when some view has
     * focus.
     */
    public boolean onTouchEvent(MotionEvent event) {

	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	View focused = getCurrentFocus();
	if (focused != null) {
	    inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(),0);
	}
	return super.onTouchEvent(event);
    }
   
	
    


}
