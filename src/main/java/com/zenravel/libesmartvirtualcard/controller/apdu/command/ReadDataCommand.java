/*
 * Answers a read asynchronously: execute starts a worker thread and returns without a response,
 * and the thread later sets body and statusWord, sends them through sendDelayedResponse and calls
 * reset. In a "TLV-1.0" session the reply is an encoded protocol message built from the seed in
 * the challenge a prior write stored; otherwise it is a slice of the content provider's data from
 * offset.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.tlv.parser.Tlv;
import com.tlv.parser.TlvParser;
import com.zenravel.libesmartvirtualcard.controller.DataProviderRel;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.controller.protocol.ProtocolFactory;
import com.zenravel.libesmartvirtualcard.controller.protocol.message.Message;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;

import java.io.InputStream;

public class ReadDataCommand extends OffsetCommand {

    public ReadDataCommand(ApduChannel responder, byte[] rawApdu) {
        super(responder, rawApdu);

        // Stops ApduCommand.reset from zeroing fields, so after a reply only offset is cleared by
        // OffsetCommand.reset.
        resettable = false;
    }

    @Override
    public void execute() {
        if("TLV-1.0".equals(SecureSession.getInstance().getSessionId())) {
            new TlvLoadThread(SecureSession.getInstance().getChallenge()).start();
        } else {
            new ContentReadThread(offset).start();
        }
    }

    private class TlvLoadThread extends Thread {
        public TlvLoadThread(byte[] tlvSegment) {
            // Parsing runs in the constructor, on the caller's thread inside execute; only tags
            // whose first byte is 0x5C (seed) or 0x5E (session key) are kept.
            for(Tlv tlv : new TlvParser().parse(tlvSegment, 0, tlvSegment.length).getList()) {
                switch (tlv.getTag().bytes[0]) {
                    case 0x5C:
                        SecureSession.getInstance().setSeed(tlv.getValue());
                        break;
                    case 0x5E:
                        SecureSession.getInstance().setSessionKey(tlv.getValue());
                        break;
                }
            }
        }

        @Override
        public void run() {
            try {
                GroupRel group = SecureSession.getInstance().getReader();

                // Auto-connect off, an expired group, or any exception, such as a missing reader,
                // all yield 6A 82.
                if (LibSettings.getInstance().isAutoConnect() && !group.isExpired()) {
                    Message response = ProtocolFactory.create(group,
                            SecureSession.getInstance().getSeed(),
                            -1,
                            group.getExchangeVersion());

                    body = ProtocolFactory.encode(response,2);

                    statusWord[0] = (byte) 0x90;
                    statusWord[1] = (byte) 0x00;
                } else {
                    statusWord[0] = (byte) 0x6A;
                    statusWord[1] = (byte) 0x82;
                }
            }
            catch (Exception ex) {
                statusWord[0] = (byte) 0x6A;
                statusWord[1] = (byte) 0x82;
            }
            finally {
                sendDelayedResponse();
                reset();
            }
        }
    }

    private class ContentReadThread extends Thread {
        private final int length;

        public ContentReadThread(int offset) {
            // The field named length holds the start offset to skip, not a byte count.
            length = offset;
        }

        @Override
        public void run() {
            try {
                InputStream dataStream = responder.getContentResolver().openInputStream(DataProviderRel.CONTENT_URI);

                // Le 0 asks for up to 0xFF (255) bytes; e.g. offset 288 with Le 0x10 skips 288
                // bytes and reads at most 16.
                byte[] tempBody = new byte[le == 0 ? 0xFF : le];

                long skipped = length;
                int readLength;

                try {
                    while(skipped > 0) {
                        long step = dataStream.skip(skipped);
                        // skip may move zero bytes before end of stream, so a single read either
                        // advances one byte or, at end, stops the loop.
                        if (step <= 0) {
                            if (dataStream.read() < 0) {
                                break;
                            }
                            step = 1;
                        }
                        skipped -= step;
                    }

                    // One read call, so fewer bytes than requested may arrive; at end of stream it
                    // returns -1 and the allocation below throws, ending in 6A 82.
                    readLength = dataStream.read(tempBody);
                } finally {
                    dataStream.close();
                }

                body =  new byte[readLength];

                System.arraycopy(tempBody, 0, body, 0, readLength);

                statusWord[0] = (byte) 0x90;
                statusWord[1] = (byte) 0x00;
            }
            catch (Exception e) {
                e.printStackTrace();
                statusWord[0] = (byte) 0x6A;
                statusWord[1] = (byte) 0x82;
            }
            finally {
                sendDelayedResponse();
                reset();
            }
        }
    }
}
