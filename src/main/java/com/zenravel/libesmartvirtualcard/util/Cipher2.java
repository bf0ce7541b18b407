package com.zenravel.libesmartvirtualcard.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES without padding over whole 16-byte blocks (CBC with the given IV, ECB when the IV is null),
 * key derivation for locally stored data, and RSA encryption of a message in chunks.
 */
public class Cipher2 {

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return aes(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return aes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/NoPadding" : "AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            if (iv == null) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Derives a 16-byte AES key from an 8-byte device value: the first 16 bytes of its SHA-256.
     */
    public static byte[] deriveKey(byte[] source) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(source), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts the next chunk of the reader with RSA (PKCS#1 v1.5): as many bytes as one block of
     * the key holds. Returns null when encryption fails, and the rest of the message is dropped.
     */
    public static byte[] encryptChunk(PublicKey key, ChunkReader reader) {
        try {
            int blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - 11;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(reader.read(blockSize));
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            reader.position = reader.data.length;
            return null;
        }
    }

    /**
     * Walks a message from start to end; nextChunk returns what is left, empty at the end.
     */
    public static class ChunkReader {
        private final byte[] data;
        private int position;

        public ChunkReader(byte[] data) {
            this.data = data;
        }

        public byte[] nextChunk() {
            return Arrays.copyOfRange(data, position, data.length);
        }

        byte[] read(int max) {
            int end = Math.min(data.length, position + max);
            byte[] chunk = Arrays.copyOfRange(data, position, end);
            position = end;
            return chunk;
        }
    }
}
