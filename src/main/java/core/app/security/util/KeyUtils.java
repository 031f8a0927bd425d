package core.app.security.util;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class KeyUtils {

    /**
     * The RSA public key from Base64 X.509 text; text that is no such key gives null, so every
     * purchase then fails verification.
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // Bad Base64 throws IllegalArgumentException, caught below together with bad key data,
            // so callers only ever see a key or null.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException exception) {
            Log.e("IABUtil/Security", "Invalid public key: " + exception);
            return null;
        }
    }
}
