/*
 * Offline screen started by ChatActivity: no finishes it, while yes switches to the game layout
 * and starts a Timer that counts seconds. Each tick posts SecondsUpdater to the UI thread, which
 * increments the shared counter i and shows it in the sec text view. onDestroy cancels the timer.
 */
package lordavan.mobi.x;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity
{
	private Timer myTimer;
    public int i = 0;

	public void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
	}

	public void no(View view)
	{
		this.finish();
	}

	public void yes(View view)
	{
		this.setContentView(R.layout.game_screen);
		this.myTimer = new Timer();
		// Zero delay and a 1000 ms period, so the first tick shows 1 almost at once.
		this.myTimer.schedule(new SecondsTask(), 0, 1000);
	}

	protected void onDestroy()
	{
		if(this.myTimer!=null)this.myTimer.cancel();
		super.onDestroy();
	}

	class DividerTask extends TimerTask
	{
		private final GameActivity game;

		public void run()
		{
			TextView divider=(TextView)this.game.findViewById(R.id.action_divider);
			divider.setText(++this.game.i + " секунд");
		}

		DividerTask()
		{
			super();
			this.game=GameActivity.this;
		}
	}

	class SecondsTask extends TimerTask
	{
		private final GameActivity game;

		public void run()
		{
			// Runs on the Timer thread, so the view update is posted to the UI thread.
			this.game.runOnUiThread(new SecondsUpdater());
		}

		class SecondsUpdater implements Runnable
		{
			private final SecondsTask task;

			public void run()
			{
				TextView timingText=(TextView) this.task.game.findViewById(R.id.sec);
				timingText.setText(++this.task.game.i +" секунд(ы)");
			}

			SecondsUpdater()
			{
				super();
				this.task=SecondsTask.this;
			}
		}

		SecondsTask()
		{super();
			this.game=GameActivity.this;}
	}
}
