/*
 * Builds a 256-byte message for a group and encrypts it with the group's RSA public key. The
 * message packs time-seeded random bytes, a SHA-256 hash of the install id read from the ini, and
 * a 16-byte key kept in the "Install" preferences. It ends with a SHA-256 over all the bytes
 * before it. The ini must already hold INSTALL_ID, as InstallManager ensures before its listener
 * fires.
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

public class KeyExporter {

    /**
     * Returns the encrypted message, or null when the key data yields no ASN.1 sequence or a
     * caught exception occurs. On success it also stamps the group with the generation time and
     * saves it.
     */
    public static byte [] export(GroupRel groupRel, Ini ini){
        SHA256Digest sha256Digest = new SHA256Digest();
        byte [] mesBytes;
        // 32 + 192 + 32 = 256 bytes. The offset 192 + 32 = 224 equals RND_SIZE + HS_SIZE + 16,
        // which is where the trailing hash starts.
        int digestSize = sha256Digest.getDigestSize() + 192 + 32;
        final int RND_SIZE = 176;
        final int HS_SIZE = 32;
        byte [] rnd = new byte[RND_SIZE];
        byte [] hs = new byte[HS_SIZE];
        try {
            SharedPreferences prefs = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences(
                    "Install", Context.MODE_PRIVATE);
            String keyStr = prefs.getString("KEY","");
            byte [] key = Base64.decode(keyStr, Base64.NO_PADDING|Base64.NO_WRAP);
            // A missing KEY decodes from the empty default to zero bytes. That triggers creating
            // and storing a new 16-byte random key, which later exports reuse.
            if(key.length == 0){
                key = new byte[16];
                new SecureRandom().nextBytes(key);
                prefs.edit().putString("KEY",Base64.encodeToString(key, Base64.NO_PADDING|Base64.NO_WRAP)).apply();
            }
            // Message layout: random bytes | SHA-256(install id) | key | SHA-256 of all preceding bytes
            byte [] mes = new byte[digestSize];
            byte [] digest_mes = new byte[sha256Digest.getDigestSize()];
            DigestRandomGenerator drg = new DigestRandomGenerator(new GOST3411Digest());
            // The generator is seeded only with the current time in milliseconds.
            drg.addSeedMaterial(Calendar.getInstance().getTimeInMillis());
            drg.nextBytes(rnd);
            String installId = ini.get("INSTALL","INSTALL_ID");
            sha256Digest.update(installId.getBytes(),0,installId.length());
            sha256Digest.doFinal(hs,0);
            System.arraycopy(rnd,0, mes, 0, RND_SIZE);
            System.arraycopy(hs,0, mes, RND_SIZE, HS_SIZE);
            System.arraycopy(key,0, mes, RND_SIZE + HS_SIZE, 16);
            // The same digest object is reset and reused for the checksum after producing the
            // install id hash.
            sha256Digest.reset();
            // The hash covers bytes 0 to 223 (176 + 32 + 16) and fills bytes 224 to 255,
            // completing the message exactly.
            sha256Digest.update(mes,0, RND_SIZE + HS_SIZE + 16);
            sha256Digest.doFinal(digest_mes,0);
            System.arraycopy(digest_mes, 0, mes, 192 + 32, digest_mes.length);
            try {
                // The key data is read as a sequence whose first element is the RSA modulus and
                // whose second is the public exponent.
                ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(groupRel.getKeyData());
                if(asn1Sequence != null) {
                    ASN1Integer mod = ASN1Integer.getInstance(asn1Sequence.getObjectAt(0));
                    ASN1Integer exp = ASN1Integer.getInstance(asn1Sequence.getObjectAt(1));
                    RSAPublicKeySpec spec =new RSAPublicKeySpec(mod.getPositiveValue(),exp.getPositiveValue());
                    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);

                    Cipher2.ChunkReader cd = new Cipher2.ChunkReader(mes);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Chunks are pulled until nextChunk returns an empty array. Each non-null
                    // encrypted chunk is appended in order, and a null one is skipped.
                    while(cd.nextChunk().length > 0){
                        byte [] temp = Cipher2.encryptChunk(publicKey, cd);
                        if(temp != null) {
                            baos.write(temp);
                        }
                    }

                    mesBytes = baos.toByteArray();
                    LibEsmartVirtualCard.Log("Export exec done");
                    // This is persisted only on success, so a failed export leaves the group's
                    // generation time unchanged.
                    groupRel.setKeyDataGenerateDateTime(Calendar.getInstance().getTimeInMillis());
                    ManagerRegistry.get(GroupManager.class).updateGroup(groupRel);
                    return mesBytes;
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
