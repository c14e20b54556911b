package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the word server's pictures and for the pronunciation audio of
 * {@code dict.youdao.com/dictvoice}: each is made from the text it shows or says. A picture is a
 * plain PNG, the text drawn in block letters on a colour taken from the text; a sound is a short
 * WAV, one tone per letter.
 */
final class Media {

    // 3x5 block letters: the character, then its five rows of three pixels, top to bottom.
    private static final String[] GLYPHS = {
        "A010101111101101", "B110101110101110", "C011100100100011", "D110101101101110",
        "E111100110100111", "F111100110100100", "G011100101101011", "H101101111101101",
        "I111010010010111", "J001001001101010", "K101101110101101", "L100100100100111",
        "M101111111101101", "N110101101101101", "O010101101101010", "P110101110100100",
        "Q010101101110011", "R110101110101101", "S011100010001110", "T111010010010010",
        "U101101101101111", "V101101101101010", "W101101111111101", "X101101010101101",
        "Y101101010010010", "Z111001010100111", "0111101101101111", "1010110010010111",
        "2110001010100111", "3110001010001110", "4101101111001001", "5111100110001110",
        "6011100111101111", "7111001010010010", "8111101111101111", "9111101111001110",
        "_000000000000111",
    };

    /**
     * Picture width and height. With these, the first 24 bytes of the PNG carry two Base64
     * characters once bit-inverted, which ResponseDecryptor decodes without error before it finds
     * no envelope and the app falls back to the plain bytes (one or five such characters would make
     * its key decoding throw).
     */
    static final int WIDTH = 190, HEIGHT = 120;

    private Media() {
    }

    /** A PNG showing the text in capitals, on a colour that depends on the text. */
    static byte[] picture(String text) {
        String shown = text.toUpperCase();
        int hash = shown.hashCode();
        int[] background = {160 + (hash & 0x3f), 160 + ((hash >> 6) & 0x3f), 160 + ((hash >> 12) & 0x3f)};
        int[] ink = {background[0] / 4, background[1] / 4, background[2] / 4};
        int columns = Math.max(1, shown.length() * 4 - 1);
        int scale = Math.max(1, Math.min((WIDTH - 20) / columns, 8));
        int left = (WIDTH - columns * scale) / 2;
        int top = (HEIGHT - 5 * scale) / 2;
        byte[] raw = new byte[HEIGHT * (1 + WIDTH * 3)];
        for (int y = 0; y < HEIGHT; y++) {
            int row = y * (1 + WIDTH * 3); // filter byte 0 at row start
            for (int x = 0; x < WIDTH; x++) {
                boolean on = x < 4 || y < 4 || x >= WIDTH - 4 || y >= HEIGHT - 4;
                int gx = (x - left) / scale, gy = (y - top) / scale;
                if (!on && x >= left && y >= top && gy < 5 && gx < columns && gx % 4 != 3) {
                    on = glyphBit(shown.charAt(gx / 4), gy, gx % 4);
                }
                int[] colour = on ? ink : background;
                for (int c = 0; c < 3; c++) {
                    raw[row + 1 + x * 3 + c] = (byte) colour[c];
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(WIDTH);
            h.writeInt(HEIGHT);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                z.write(raw);
            }
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean glyphBit(char c, int row, int column) {
        for (String glyph : GLYPHS) {
            if (glyph.charAt(0) == c) {
                return glyph.charAt(1 + row * 3 + column) == '1';
            }
        }
        return false; // anything else is a blank
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes("US-ASCII");
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /**
     * A 16-bit mono WAV at 8 kHz that "says" the text: a 90 ms tone per letter, a semitone higher
     * for each letter of the alphabet, two semitones higher for type 1 (US) than type 0 (UK),
     * and a short pause for anything else. At most 120 characters are voiced.
     */
    static byte[] sound(String text, int type) {
        // The real dictvoice service answers with a recording of the spoken word, whereas here the
        // answer is a WAV of generated tones, one per letter, with no speech in it.
        int rate = 8000;
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        String said = text.length() > 120 ? text.substring(0, 120) : text;
        for (char c : said.toLowerCase().toCharArray()) {
            int toneSamples = c >= 'a' && c <= 'z' ? rate * 90 / 1000 : 0;
            double frequency = 220 * Math.pow(2, ((c - 'a') + (type == 1 ? 2 : 0)) / 12.0);
            for (int i = 0; i < toneSamples; i++) {
                double fade = Math.min(1, Math.min(i, toneSamples - i) / 80.0);
                short v = (short) (Math.sin(2 * Math.PI * frequency * i / rate) * 9000 * fade);
                samples.write(v & 0xff);
                samples.write((v >> 8) & 0xff);
            }
            for (int i = 0; i < rate * (toneSamples > 0 ? 10 : 40) / 1000; i++) {
                samples.write(0);
                samples.write(0);
            }
        }
        byte[] data = samples.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLe(out, 36 + data.length, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2); // PCM
        writeLe(out, 1, 2); // mono
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeAscii(out, "data");
        writeLe(out, data.length, 4);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
