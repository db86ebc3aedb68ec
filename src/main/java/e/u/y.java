/*
 * Static wrappers over one private SharedPreferences file named settings: o1 and s1 read with a
 * default, while S1 and T1 write with apply(). W1 checks a purchase signature. Every call looks
 * the file up again from the given Context, so any Context of the app sees the same values.
 */
package e.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** The app's preferences, all in one file, and the purchase signature check. */
public class y {
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean o1(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void S1(Context context, String key, boolean value) {
        // apply() updates the values in memory at once and writes to disk in the background, so a
        // read straight after sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String s1(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void T1(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Whether signature is data's SHA1withRSA signature under the base64 X.509 public key. Throws
     * when the key or the signature can't be read.
     */
    public static boolean W1(String productId, String base64Key, String data, String signature) throws Exception {
        // The key must be base64 of an X.509 SubjectPublicKeyInfo; bad base64 makes Base64.decode
        // throw IllegalArgumentException, and a bad key makes generatePublic throw
        // InvalidKeySpecException.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        verifier.update(data.getBytes("UTF-8"));
        // A well-formed signature that does not match returns false, while unreadable signature
        // bytes make verify throw SignatureException.
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
