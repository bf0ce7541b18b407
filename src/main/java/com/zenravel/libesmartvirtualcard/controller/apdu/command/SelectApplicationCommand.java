/*
 * Handles SELECT: it enforces a timed lockout on the identifier from the APDU string resource,
 * stores a host random when CLA bit 0x04 is set, and with CLA 0 accepts a protocol version as
 * session id.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.util.Arrays;
import java.util.Calendar;

public class SelectApplicationCommand extends ApduCommand {
    /**
     * Static, so a lockout from startLockout applies to every later instance until it expires.
     */
    private static boolean locked;
    private static long lockedAt;

    public SelectApplicationCommand(ApduChannel responder, byte[] rawApdu) {
        super(responder, rawApdu);
    }

    public static void startLockout() {
        locked = true;
        lockedAt = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void execute() {
        String target = responder.getString(R.string.APDU);
        byte[] hexBytes = HexUtils.hexToBytes(target);

        // Only a select of that identifier is checked; getRetryCount's value is the lockout length
        // in seconds, e.g. locked at t with 30 gives 6A 82 until t plus 30 seconds, then the lock
        // clears.
        if (Arrays.equals(dataIn, hexBytes) && locked) {
            int seconds = LibSettings.getInstance().getRetryCount();
            Calendar releaseTime = Calendar.getInstance();
            releaseTime.setTimeInMillis(lockedAt);
            releaseTime.add(Calendar.SECOND, seconds);
            if (releaseTime.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                statusWord[0] = (byte) 0x6A;
                statusWord[1] = (byte) 0x82;
                buildResponse();
                return;
            } else {
                locked = false;
                lockedAt = 0;
            }
        }

        // A nonzero CLA without bit 0x04 matches neither branch and builds no response.
        if ((cla & 0x04) == 0x04) {
            SecureSession.getInstance().setHostRandom(dataIn);
            statusWord[0] = (byte) 0x90;
            statusWord[1] = (byte) 0x00;
            buildResponse();
        } else if (cla == 0) {
            try {
                for (String version : SecureSession.PROTOCOL_VERSIONS) {
                    if (Arrays.equals(version.getBytes(), dataIn)) {
                        // The first accepted version is kept; later matching selects still get 90
                        // 00 but leave the session id as is.
                        if(SecureSession.getInstance().getSessionId() == null) {
                            SecureSession.getInstance().setSessionId(new String(dataIn));
                        }
                        statusWord[0] = (byte) 0x90;
                        statusWord[1] = (byte) 0x00;
                        return;
                    }
                }

                // no matching protocol version found
                statusWord[0] = (byte) 0x6A;
                statusWord[1] = (byte) 0x82;
            } finally {
                // Runs on the early return too, so every CLA 0 select gets a response.
                buildResponse();
            }
        }
    }
}
