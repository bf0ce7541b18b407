/*
 * Builds the same kind of RSA-encrypted 256-byte message as KeyExporter, but with the card name
 * embedded before the checksum. The result is wrapped in a small header for transport. The random
 * part shrinks by the name length, so the id hash, key, name and checksum always end at fixed
 * positions. The group's generation time is updated and saved once encryption succeeds. The ini
 * must hold INSTALL_ID, and the shared KEY preference ties this export to KeyExporter's.
 */
package com.zenravel.libesmartvirtualcard.controller.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.util.Cipher2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;

import org.ini4j.Ini;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.crypto.digests.GOST3411Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.prng.DigestRandomGenerator;

public class MimeExporter {

    /**
     * Returns "MIME", one name-length byte, and then the Base64 ciphertext. It returns null when
     * the key data yields no sequence or a caught exception occurs.
     */
    public static byte [] exportMime(GroupRel groupRel, Ini ini, String cardName){
        SHA256Digest sha256Digest = new SHA256Digest();
        int nameSize = cardName.getBytes().length;
        // 48 covers the install id hash and the key (32 + 16), so the random part shrinks as the
        // name grows: a 10-byte name leaves 176 - 10 = 166. Names over 176 bytes make this
        // negative and the array allocation throws.
        int RND_SIZE = 256 - (48 + nameSize + sha256Digest.getDigestSize());
        // Always 224, whatever the name length, because the random bytes shrink by exactly
        // nameSize.
        int RND_SIZE_2 = 256 - sha256Digest.getDigestSize();
        final int HS_SIZE = 32;
        final int KEY_SIZE = 16;
        // Uses the same default-charset encoding as nameSize, so the stored length matches the
        // copied bytes.
        byte [] nameBytes = cardName.getBytes();
        byte [] rnd = new byte[RND_SIZE];
        byte [] hs = new byte[HS_SIZE];
        try {
            SharedPreferences prefs = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences(
                    "Install", Context.MODE_PRIVATE);
            String keyStr = prefs.getString("KEY","");
            byte [] key = Base64.decode(keyStr, Base64.NO_PADDING|Base64.NO_WRAP);
            // The KEY entry is shared with KeyExporter, so both exporters embed the same 16-byte
            // key once either one has created it.
            if(key.length == 0){
                key = new byte[KEY_SIZE];
                new SecureRandom().nextBytes(key);
                prefs.edit().putString("KEY",Base64.encodeToString(key,
                        Base64.NO_PADDING|Base64.NO_WRAP)).apply();
            }
            // Message layout: random bytes | SHA-256(install id) | key | card name | SHA-256 of all preceding bytes
            byte [] mes = new byte[256];
            byte [] digest_mes = new byte[sha256Digest.getDigestSize()];
            DigestRandomGenerator drg = new DigestRandomGenerator(new GOST3411Digest());
            drg.addSeedMaterial(Calendar.getInstance().getTimeInMillis());
            drg.nextBytes(rnd);
            String installId = ini.get("INSTALL","INSTALL_ID");
            byte[] arr = installId.getBytes();
            sha256Digest.update(arr,0,installId.length());
            sha256Digest.doFinal(hs,0);
            // With a 10-byte name, the random bytes take 0-165, the id hash 166-197, the key
            // 198-213, the name 214-223 and the checksum 224-255.
            System.arraycopy(rnd,0, mes, 0, RND_SIZE);
            System.arraycopy(hs,0, mes, RND_SIZE, HS_SIZE);
            System.arraycopy(key,0, mes, RND_SIZE + HS_SIZE, KEY_SIZE);

            System.arraycopy(nameBytes,0, mes, RND_SIZE + HS_SIZE + KEY_SIZE, nameSize);

            sha256Digest.reset();
            // The checksum covers bytes 0 to 223, including the card name.
            sha256Digest.update(mes,0, RND_SIZE_2);
            sha256Digest.doFinal(digest_mes,0);
            System.arraycopy(digest_mes, 0, mes, RND_SIZE_2, digest_mes.length);

            byte [] mesBytes = null;
            try {
                ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(groupRel.getKeyData());
                if(asn1Sequence != null) {
                    ASN1Integer mod = ASN1Integer.getInstance(asn1Sequence.getObjectAt(0));
                    ASN1Integer exp = ASN1Integer.getInstance(asn1Sequence.getObjectAt(1));
                    RSAPublicKeySpec spec =new RSAPublicKeySpec(mod.getPositiveValue(),exp.getPositiveValue());
                    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);

                    Cipher2.ChunkReader cd = new Cipher2.ChunkReader(mes);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encrypted chunks are concatenated in reading order, and null chunk results
                    // are skipped.
                    while(cd.nextChunk().length > 0){
                        byte [] temp = Cipher2.encryptChunk(publicKey, cd);
                        if(temp != null) {
                            baos.write(temp);
                        }
                    }

                    mesBytes = baos.toByteArray();
                    LibEsmartVirtualCard.Log("Export exec done");
                    // The group is saved after encryption but before wrapping, so the stamp is
                    // recorded even though the header step follows.
                    groupRel.setKeyDataGenerateDateTime(Calendar.getInstance().getTimeInMillis());
                    ManagerRegistry.get(GroupManager.class).updateGroup(groupRel);

                    // "MIME" tag, card name length, then the Base64 encrypted message
                    mesBytes = Base64.encode(mesBytes,Base64.NO_PADDING|Base64.NO_WRAP);
                    byte[] mimeBytes =  new byte[mesBytes.length + 5];
                    System.arraycopy("MIME".getBytes(), 0, mimeBytes, 0, 4);
                    // The cast keeps only the low 8 bits of the name length.
                    mimeBytes[4] = (byte) nameSize;
                    System.arraycopy(mesBytes,0, mimeBytes, 5, mesBytes.length);
                    return mimeBytes;
                }
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  null;

    }
}
