/*
 * Shows a full-screen loading layout while a background task installs MultiDex and saves the
 * manifest version, then finishes the activity and exits the process.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class LoadResActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Window features must be requested before setContentView, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.layout_load);
		new LoadTask().execute();
	}

	@Override
	public void onBackPressed() {
  	// Back is ignored so the user cannot leave before loading ends.
  	return;
  }


	/** Does the loading work off the main thread, then closes the activity and ends the process. **/
	class LoadTask extends AsyncTask<Object, Object, Object> {
    @Override
    protected Object doInBackground(Object... params) {

      try {
				androidx.multidex.MultiDex.install(getApplication());
				
				WfApp app = (WfApp)getApplication();
				app.saveManifestVersion(getApplication());

			} catch (Exception e) {
				// Failures are only logged; onPostExecute still runs and exits the process.
				Log.e(ConfigStrings.decode(""), String.valueOf(e.getLocalizedMessage()));
			}

      return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
      finish();
			// System.exit ends the whole process, not just this activity.
			System.exit(0);
    }
    
	}

}
