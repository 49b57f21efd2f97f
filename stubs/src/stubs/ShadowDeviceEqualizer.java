/*
 * Stand-in for the device's equaliser, a host that is not rebuilt: Robolectric's Equalizer shadow
 * reports no presets, and this one reports the few below. robolectric.properties installs it for
 * the tests and the start.
 */
package stubs;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    public static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat"};

    /** Parameter 7 is the preset count, a short; 8 with an index after it is that preset's name. */
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer read = parameter.duplicate().order(ByteOrder.nativeOrder());
        if (read.getInt(0) == 7) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESETS.length)));
        }
        if (read.getInt(0) == 8) {
            return Optional.of(ByteBuffer.wrap((PRESETS[read.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
        }
        return super.getDefaultParameter(parameter);
    }
}
