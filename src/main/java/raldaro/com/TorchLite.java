package raldaro.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen torch for devices without a flash: a white screen at full brightness.
 */
public class TorchLite extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View light = new View(this);
		light.setBackgroundColor(Color.WHITE);
		setContentView(light);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onBackPressed() {
		// MainClass finished when it opened this screen, so it is started again.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), MainClass.class));
		finish();
	}
}
