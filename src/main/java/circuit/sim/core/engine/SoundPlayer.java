package circuit.sim.core.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Loops the sound of every sounding element while it is energised. */
public class SoundPlayer {
    public final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final Context context;
    private final Map<Integer, Integer> loaded = new HashMap<>();
    private final Map<Integer, Integer> streams = new HashMap<>();

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /** Plays the given raw sounds, and only those. */
    public void play(Set<Integer> sounds) {
        for (Integer sound : streams.keySet().toArray(new Integer[0])) {
            if (!sounds.contains(sound)) pool.stop(streams.remove(sound));
        }
        for (Integer sound : sounds) {
            if (streams.containsKey(sound)) continue;
            if (!loaded.containsKey(sound)) loaded.put(sound, pool.load(context, sound, 1));
            // 0 until the sound is loaded: the next frame tries again
            int stream = pool.play(loaded.get(sound), 1, 1, 1, -1, 1);
            if (stream != 0) streams.put(sound, stream);
        }
    }

    public void pause() {
        pool.autoPause();
    }

    public void resume() {
        pool.autoResume();
    }
}
