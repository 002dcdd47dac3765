/*
 * Stands in for: the OBD adapter itself at the far end of the Bluetooth SPP link. It reads the
 * CR-terminated command lines the phone's gdk library sends and answers each: HELLO with its id
 * and a fresh pass key, AUTH <key> with OK when the key is the session master key of that pass
 * key and its pairing secret (else NACK, 0x07), BYE with OK (then it ends the session with an
 * empty line), an empty line with an empty line.
 * Its id and pairing secret are those of AdapterSettings. The test side hands it the streams of
 * the Robolectric Bluetooth socket that the app's transport connected.
 */
package standin.adapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class AdapterPeer implements Runnable {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SESSION_END_MILLIS = 200L;

    private final InputStream fromPhone;
    private final OutputStream toPhone;
    private String passKey;

    private AdapterPeer(InputStream fromPhone, OutputStream toPhone) {
        this.fromPhone = fromPhone;
        this.toPhone = toPhone;
    }

    /** Starts answering on the link's two streams, on a thread of its own. */
    public static void attach(InputStream fromPhone, OutputStream toPhone) {
        final Thread thread = new Thread(new AdapterPeer(fromPhone, toPhone), "standin-obd-adapter");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            final ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = fromPhone.read(); b >= 0; b = fromPhone.read()) {
                if (b == '\r') {
                    final String command = new String(line.toByteArray(), StandardCharsets.US_ASCII);
                    toPhone.write(answer(command));
                    toPhone.flush();
                    line.reset();
                    if (command.equals("BYE")) {
                        endSession();
                    }
                } else {
                    line.write(b);
                }
            }
        } catch (IOException e) {
            // the link is closed
        }
    }

    /** After BYE the adapter closes its session with one empty line, which lets the phone's reader stop. */
    private void endSession() throws IOException {
        try {
            Thread.sleep(SESSION_END_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        toPhone.write('\r');
        toPhone.flush();
    }

    private byte[] answer(String command) {
        final AdapterSettings adapter = AdapterSettings.current();
        final String text;
        if (command.isEmpty()) {
            text = "";
        } else if (command.equals("HELLO")) {
            passKey = String.format("%08x", RANDOM.nextInt());
            text = adapter.name() + " " + passKey;
        } else if (command.equals("BYE")) {
            text = "OK";
        } else if (command.startsWith("AUTH ") && passKey != null
                && command.substring(5).equals(sessionMasterKey(adapter.pairingSecret(), passKey))) {
            text = "OK";
        } else {
            return new byte[] {0x07};
        }
        return (text + "\r").getBytes(StandardCharsets.US_ASCII);
    }

    /** The key the backend issues for this adapter and pass key. */
    private static String sessionMasterKey(String pairingSecret, String passKey) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((pairingSecret + ":" + passKey).getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
