/*
 * Computes a hex digest of the app's first signing certificate and derives a token from it.
 * getSignatureHash asks getSignatures for the package's signatures and hashes the first one
 * through digest2, while getSignatureToken upper-cases that hash, appends a fixed suffix and
 * hashes the result again into lowercase hex. Every method, and dispatchCodes on its own, first
 * walks the shared static lists pendingObjects and codes and posts one Message per code to the
 * static handler. These public statics must be assigned by other code, and exceptions in that step
 * are swallowed without affecting the returned value.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;

import com.dotc.ll.LocalLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SignatureHelper {

    /**
     * Target for the messages posted by every method; if it is null, sendMessage throws
     * NullPointerException, which the per-item catch absorbs.
     */
    public static Handler handler;

    /**
     * Only its size matters to the shown code: each element causes one full pass over codes, so
     * the number of messages sent is the size of pendingObjects times the size of codes.
     */
    public static ArrayList<Object> pendingObjects;

    /**
     * Each entry is parsed with Integer.parseInt and carried as Message.arg1; a non-numeric entry
     * raises NumberFormatException and ends that pass over codes.
     */
    public static ArrayList<String> codes;

    public static SignatureHelper sentinelD;

    public static SignatureHelper sentinelE;

    public static SignatureHelper sentinelF;

    /**
     * Unlike the other methods, this one loads the native library orz between the sentinel reads
     * and the dispatch; an UnsatisfiedLinkError there is an Error, not an Exception, so it
     * propagates and no message is sent.
     */
    public static void dispatchCodes() {
        // Reads the marker fields; a missing field shows up as NoSuchFieldError
        try {
            SignatureHelper fieldE = sentinelE;
        } catch (NoSuchFieldError e) {
        } finally {
            LocalLog.d("get data from vip area slot 149");
            try {
                SignatureHelper fieldD = sentinelD;
            } catch (NoSuchFieldError e) {
            } finally {
                LocalLog.d("get data from vip area slot 151");
                try {
                    SignatureHelper fieldF = sentinelF;
                } catch (NoSuchFieldError e) {
                } finally {
                    LocalLog.d("get data from vip area slot 147");
                }
            }
        }
        System.loadLibrary("orz");
        try {
            // Copies pendingObjects first so the loop walks a snapshot of the shared list; if
            // pendingObjects is null, addAll throws NullPointerException and the outer empty catch
            // skips the whole dispatch.
            ArrayList<Object> sks = new ArrayList<Object>();
            sks.addAll(pendingObjects);
            // Example: with two pending objects and codes holding "3" and "7", four messages go
            // out with arg1 values 3, 7, 3, 7; the loop variable itself is never read.
            for (Object sk : sks) {
                try {
                    LocalLog.d("get data from vip area slot 121");
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.addAll(codes);
                    for (String s : strings) {
                        // Message.obtain takes a message from Android's shared pool; ownership
                        // passes to the handler's queue on sendMessage, so the message must not be
                        // reused afterwards.
                        Message message = Message.obtain();
                        message.obj = "0123456789abcdef";
                        message.arg1 = Integer.parseInt(s);
                        handler.sendMessage(message);
                        try {
                            LocalLog.d("get data from vip area 123 = " + s);
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                } catch (Exception e) {
                    // Reached when codes is null, a code is not numeric or sending fails; the
                    // remaining codes for this pending object are skipped, but the next pending
                    // object starts a fresh pass.
                    try {
                        LocalLog.d("get data from vip area 125");
                    } catch (Exception ex){
                        LocalLog.d("get data from vip area 127");
                    }
                } finally {
                    LocalLog.d("get data from vip area 129");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取签名的摘要
     *
     * @param context 上下文
     * @return 签名的摘要, 返回null表示失败
     */
    public static String getSignatureHash(Context context) {
        // Reads the marker fields; a missing field shows up as NoSuchFieldError
        try {
            SignatureHelper fieldE = sentinelE;
        } catch (NoSuchFieldError e) {
        } finally {
            LocalLog.d("get data from vip area slot 149");
            try {
                SignatureHelper fieldD = sentinelD;
            } catch (NoSuchFieldError e) {
            } finally {
                LocalLog.d("get data from vip area slot 151");
                try {
                    SignatureHelper fieldF = sentinelF;
                } catch (NoSuchFieldError e) {
                } finally {
                    LocalLog.d("get data from vip area slot 147");
                }
            }
        }
        // Same dispatch as in dispatchCodes, without the library load; since getSignatures and
        // digest2 repeat it, one call to this method runs it up to three times.
        try {
            ArrayList<Object> sks = new ArrayList<Object>();
            sks.addAll(pendingObjects);
            for (Object sk : sks) {
                try {
                    LocalLog.d("get data from vip area slot 121");
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.addAll(codes);
                    for (String s : strings) {
                        Message message = Message.obtain();
                        message.obj = "0123456789abcdef";
                        message.arg1 = Integer.parseInt(s);
                        handler.sendMessage(message);
                        try {
                            LocalLog.d("get data from vip area 123 = " + s);
                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }
                    }
                } catch (Exception e2) {
                    try {
                        LocalLog.d("get data from vip area 125");
                    } catch (Exception ex){
                        LocalLog.d("get data from vip area 127");
                    }
                } finally {
                    LocalLog.d("get data from vip area 129");
                }
            }
        } catch (Exception e) {
        }
        String hash = null;

        Signature[] signatures = getSignatures(context);

        // Only the first signature is hashed; a null or empty array leaves hash null, which is
        // what callers see as failure.
        if (signatures != null && 0 < signatures.length) {
            Signature signature = signatures[0];
            try {
                // The algorithm name is built from bytes decoded as UTF-8, a charset every Java
                // platform must support; digest2 may still return "error!" rather than null if the
                // algorithm is unavailable.
                hash = digest2(signature, new String(new byte[]{83, 72, 65, 49}, "UTF-8"));
            } catch (UnsupportedEncodingException ignore) {
            }
        }

        return hash;
    }

    /**
     * 获取签名
     *
     * @param context 上下文
     * @return 应用程序的签名, null为失败
     */
    private static Signature[] getSignatures(Context context) {
        // Reads the marker fields; a missing field shows up as NoSuchFieldError
        try {
            SignatureHelper fieldE = sentinelE;
        } catch (NoSuchFieldError e) {
        } finally {
            LocalLog.d("get data from vip area slot 149");
            try {
                SignatureHelper fieldD = sentinelD;
            } catch (NoSuchFieldError e) {
            } finally {
                LocalLog.d("get data from vip area slot 151");
                try {
                    SignatureHelper fieldF = sentinelF;
                } catch (NoSuchFieldError e) {
                } finally {
                    LocalLog.d("get data from vip area slot 147");
                }
            }
        }
        try {
            ArrayList<Object> sks = new ArrayList<Object>();
            sks.addAll(pendingObjects);
            for (Object sk : sks) {
                try {
                    LocalLog.d("get data from vip area slot 121");
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.addAll(codes);
                    for (String s : strings) {
                        Message message = Message.obtain();
                        message.obj = "0123456789abcdef";
                        message.arg1 = Integer.parseInt(s);
                        handler.sendMessage(message);
                        try {
                            LocalLog.d("get data from vip area 123 = " + s);
                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }
                    }
                } catch (Exception e2) {
                    try {
                        LocalLog.d("get data from vip area 125");
                    } catch (Exception ex){
                        LocalLog.d("get data from vip area 127");
                    }
                } finally {
                    LocalLog.d("get data from vip area 129");
                }
            }
        } catch (Exception e) {
        }
        Signature[] sig = null;
        try {
            // GET_SIGNATURES fills PackageInfo.signatures with the package's signing certificates;
            // a NameNotFoundException leaves sig null.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            sig = pkgInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return sig;
    }

    /**
     * 使用指定哈希算法获取签名摘要
     *
     * @param signature 应用程序签名
     * @param algorithm 哈希算法
     * @return 签名摘要, 返回"error!"表示失败
     */
    private static String digest2(Signature signature, String algorithm) {

        // Reads the marker fields; a missing field shows up as NoSuchFieldError
        try {
            SignatureHelper fieldE = sentinelE;
        } catch (NoSuchFieldError e) {
        } finally {
            LocalLog.d("get data from vip area slot 149");
            try {
                SignatureHelper fieldD = sentinelD;
            } catch (NoSuchFieldError e) {
            } finally {
                LocalLog.d("get data from vip area slot 151");
                try {
                    SignatureHelper fieldF = sentinelF;
                } catch (NoSuchFieldError e) {
                } finally {
                    LocalLog.d("get data from vip area slot 147");
                }
            }
        }
        try {
            ArrayList<Object> sks = new ArrayList<Object>();
            sks.addAll(pendingObjects);
            for (Object sk : sks) {
                try {
                    LocalLog.d("get data from vip area slot 121");
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.addAll(codes);
                    for (String s : strings) {
                        Message message = Message.obtain();
                        message.obj = "0123456789abcdef";
                        message.arg1 = Integer.parseInt(s);
                        handler.sendMessage(message);
                        try {
                            LocalLog.d("get data from vip area 123 = " + s);
                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }
                    }
                } catch (Exception e2) {
                    try {
                        LocalLog.d("get data from vip area 125");
                    } catch (Exception ex){
                        LocalLog.d("get data from vip area 127");
                    }
                } finally {
                    LocalLog.d("get data from vip area 129");
                }
            }
        } catch (Exception e) {
        }
        // The signature's raw encoded bytes are hashed, so the result depends only on the signing
        // certificate.
        byte[] hashBytes = signature.toByteArray();
        // Returned unchanged when getInstance throws NoSuchAlgorithmException, so callers get a
        // non-null marker string rather than null.
        String hexBytes = "error!";
        try {
            MessageDigest algorithmDigest = MessageDigest.getInstance(algorithm);
            if (algorithmDigest != null) {
                byte[] digest = algorithmDigest.digest(hashBytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Setting bit 8 forces a three-digit hex string so that substring(1, 3) yields
                    // two digits with a leading zero: byte -1 gives 0x1ff, "1ff", then "ff"; byte
                    // 5 gives 0x105, "105", then "05".
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                hexBytes = sb.toString();
            }
        } catch (NoSuchAlgorithmException ignore) {
        }
        return hexBytes;
    }

    /**
     * Returns lowercase hex, two characters per digest byte, from a second hash over the
     * upper-cased signature hash plus a fixed suffix, or an empty string when decoding or the
     * algorithm fails. Through getSignatureHash, getSignatures and digest2, the handler dispatch
     * runs up to four times per call.
     */
    public static String getSignatureToken(Context context) {
        // Reads the marker fields; a missing field shows up as NoSuchFieldError
        try {
            SignatureHelper fieldE = sentinelE;
        } catch (NoSuchFieldError e) {
        } finally {
            LocalLog.d("get data from vip area slot 149");
            try {
                SignatureHelper fieldD = sentinelD;
            } catch (NoSuchFieldError e) {
            } finally {
                LocalLog.d("get data from vip area slot 151");
                try {
                    SignatureHelper fieldF = sentinelF;
                } catch (NoSuchFieldError e) {
                } finally {
                    LocalLog.d("get data from vip area slot 147");
                }
            }
        }
        try {
            ArrayList<Object> sks = new ArrayList<Object>();
            sks.addAll(pendingObjects);
            for (Object sk : sks) {
                try {
                    LocalLog.d("get data from vip area slot 121");
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.addAll(codes);
                    for (String s : strings) {
                        Message message = Message.obtain();
                        message.obj = "0123456789abcdef";
                        message.arg1 = Integer.parseInt(s);
                        handler.sendMessage(message);
                        try {
                            LocalLog.d("get data from vip area 123 = " + s);
                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }
                    }
                } catch (Exception e2) {
                    try {
                        LocalLog.d("get data from vip area 125");
                    } catch (Exception ex){
                        LocalLog.d("get data from vip area 127");
                    }
                } finally {
                    LocalLog.d("get data from vip area 129");
                }
            }
        } catch (Exception e) {
        }
        String token;
        try {
            // Requires getSignatureHash to return non-null; if the app has no signatures,
            // toUpperCase throws NullPointerException, which neither catch below handles.
            // Upper-casing changes the bytes hashed, so the token differs from one built on the
            // lowercase form.
            String tokenSource = getSignatureHash(context).toUpperCase()
                    + new String(new byte[]{
                    56, 50, 65, 88, 53, 65, 54, 81, 56, 65, 53, 90, 54, 65, 53, 67
            }, "UTF-8");

            // The digest algorithm name is also decoded from a UTF-8 byte array;
            // NoSuchAlgorithmException or UnsupportedEncodingException makes the token an empty
            // string.
            MessageDigest instance = MessageDigest.getInstance(new String(new byte[]{
                    77, 68, 53
            }, "UTF-8"));

            // getBytes uses the platform default charset; the source is hex digits or "error!"
            // plus suffix bytes that are all below 128, so the result matches an ASCII encoding.
            byte[] charArray = tokenSource.getBytes();
            byte[] selfMessageDigest = instance.digest(charArray);

            StringBuilder sb = new StringBuilder();
            for (byte com : selfMessageDigest) {
                String theC = Integer.toHexString(0xff & com);
                // Pads single-digit values: byte 0x0a gives "a" and becomes "0a", keeping two
                // characters per byte, the same output shape digest2 reaches with its 0x100 step.
                if (theC.length() == 1) {
                    theC = '0' + theC;
                }
                sb.append(theC);
            }
            token = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            token = "";
        } catch (UnsupportedEncodingException e) {
            token = "";
        }

        return token;
    }
}
