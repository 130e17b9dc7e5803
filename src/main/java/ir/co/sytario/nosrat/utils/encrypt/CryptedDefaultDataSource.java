package ir.co.sytario.nosrat.utils.encrypt;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A {@link DataSource} that decrypts what its upstream reads. Lesson files are AES/CTR/NoPadding
 * with the key string's UTF-8 bytes as both key and IV, so any position can be decrypted on its
 * own and seeking works.
 */
public class CryptedDefaultDataSource implements DataSource {
    private static final int BLOCK_SIZE = 16;

    private final DataSource upstream;
    private final SecretKeySpec secretKey;
    private final byte[] iv;

    /**
     * Null while closed.
     */
    private Cipher cipher;

    /**
     * @param key      Encrypt Key, 16 bytes in UTF-8 (AES-128)
     * @param upstream The source of the encrypted bytes
     */
    public CryptedDefaultDataSource(String key, DataSource upstream) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        this.secretKey = new SecretKeySpec(keyBytes, "AES");
        this.iv = keyBytes;
        this.upstream = upstream;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Transfers are the upstream's, so it reports them.
        upstream.addTransferListener(transferListener);
    }

    /**
     * Opens the upstream at dataSpec.position and moves the cipher to the same position: the
     * counter becomes IV + position / 16, and the first position % 16 keystream bytes are
     * dropped.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        long position = dataSpec.position;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey,
                    new IvParameterSpec(counterAt(position / BLOCK_SIZE)));
            int skip = (int) (position % BLOCK_SIZE);
            if (skip > 0) {
                cipher.update(new byte[skip]);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return length;
    }

    /**
     * Decrypts in place the bytes the upstream put into buffer. CTR is a stream mode, so the
     * output has as many bytes as the input.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int read = upstream.read(buffer, offset, length);
        if (read == C.RESULT_END_OF_INPUT) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            cipher.update(buffer, offset, read, buffer, offset);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        cipher = null;
        upstream.close();
    }

    /**
     * The IV plus blocks, as one 128-bit big-endian number.
     */
    private byte[] counterAt(long blocks) {
        byte[] counter = iv.clone();
        long carry = blocks;
        for (int i = counter.length - 1; i >= 0 && carry != 0; i--) {
            long sum = (counter[i] & 0xFF) + (carry & 0xFF);
            counter[i] = (byte) sum;
            carry = (carry >>> 8) + (sum >>> 8);
        }
        return counter;
    }
}
