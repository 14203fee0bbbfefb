/*
 * Keeps a single SoundPool that preloads two raw sounds and plays them by small integer key.
 * getInstance builds it once and keeps the context passed on that first call. The constructor runs
 * initSounds, which maps key 1 to newmessage and key 2 to gdxtsys through soundIds.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralnevio.taishanaijiawang.R;

import java.util.HashMap;

public class PlaySoundPool
{

	private static PlaySoundPool instance = null;

	private Context context;
	private SoundPool soundPool;
	/**
	 * Maps the caller-facing key to the id that SoundPool.load returned.
	 */
	private HashMap<Integer, Integer> soundIds;
	/**
	 * Refreshed from the music stream on each playSound call and passed as both left and right
	 * volume.
	 */
	int volume; // 当前音量
	private AudioManager audioManager;

	private PlaySoundPool(Context context)
	{
		this.context = context;
		initSounds();
	}

	public static synchronized PlaySoundPool getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PlaySoundPool(context);
		}
		return instance;
	}

	private void loadSound(int sound, int soundId)
	{
		int loadedId = soundPool.load(context, sound, soundId);
		soundIds.put(soundId, loadedId);
	}

	public void initSounds()
	{
		// At most two streams play at once, on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<Integer, Integer>();
		audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
		loadSound(R.raw.newmessage, 1);
		loadSound(R.raw.gdxtsys, 2);
	}

	public void playSound(int soundId)
	{
		//获取当前音量
		 volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		try
		{
			// An unknown key makes the map return null, and the failed unboxing is caught below,
			// so nothing plays.
			soundPool.play(soundIds.get(soundId), volume, volume, 1, 0, 1f);
		} catch (Exception e)
		{
		}
		
	}
}
