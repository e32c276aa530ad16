/*
 * Shows 18 song titles, each found by building a resource name from its list position, and plays
 * the matching raw clip when a row is tapped. Every tap first calls stopSong, which releases any
 * player, so at most one clip plays at a time; tapping the row that is already playing just stops
 * it.
 */
package raldaro.com;

import android.app.ListActivity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the 18 songs by their "song_baba_N" titles; a tap plays that song's clip (raw
 * "song_baba_N"), a tap on the playing one stops it.
 */
public class AllAudio extends ListActivity {
	MediaPlayer player;
	int playing = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] songs = new String[18];
		for (int i = 0; i < songs.length; i++) {
			songs[i] = getString(getResources().getIdentifier("song_baba_" + (i + 1), "string", getPackageName()));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, songs));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// This is read before stopSong resets playing to -1. For example, tapping position 2 twice
		// plays nothing on the second tap.
		boolean same = position == playing;
		stopSong();
		if (!same) {
			player = MediaPlayer.create(this, getResources().getIdentifier("song_baba_" + (position + 1), "raw", getPackageName()));
			player.start();
			playing = position;
		}
	}

	private void stopSong() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		playing = -1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopSong();
	}
}
