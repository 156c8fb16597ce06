/*
 * String helpers for the SDK: random ids, auction macro substitution in URLs, empty checks, MD5
 * hex digests and a URL's last path segment.
 */
package ad.com.rewardsdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class StringUtil {
    public static String randomString(int length){
        //准备生成的字母和数字
        String value = "";
        int charOrNum;
        Random rdm = new Random();
        for (int i = 0; i < length; i++) {
            // charOrNum is 48 (even, digit) or 97 (odd, letter) with equal odds. So each character
            // is a digit with probability 1/2, an uppercase letter 1/4 and a lowercase letter 1/4.
            // A length of zero or less returns "".
            charOrNum = rdm.nextInt(2) % 2 == 0 ? 48:97; //数字或字母
            if ("char".equalsIgnoreCase((charOrNum % 2 == 0 ? "num" : "char"))) {
                int choice = rdm.nextInt(2) % 2 == 0 ? 65 : 97; //取得大写字母还是小写字母
                value += (char) (choice + rdm.nextInt(26));
            } else if ("num".equalsIgnoreCase((charOrNum % 2 == 0 ? "num" : "char"))) {
                value += String.valueOf(rdm.nextInt(10));
            }
        }
        return value;
    }

    /**
     * 替换url中的宏${AUCTION_PRICE}和${AUCTION_ID}
     *
     * @return 修改宏后的地址
     */
    public static String replaceAuctionMacros(String interactionUrl, String auctionId,String price) {
        // An empty url gives "", and a missing auction id or price leaves the url untouched.
        // Otherwise every occurrence is replaced: "p=${AUCTION_PRICE}&i=${AUCTION_ID}" with id
        // "a1" and price "2.5" gives "p=2.5&i=a1".
        String realUrl="";
        if (isEmpty(interactionUrl)){
            realUrl="";
        }else if (isEmpty(auctionId) || isEmpty(price)){
            realUrl=interactionUrl;
        }else{
            realUrl=interactionUrl.replace("${AUCTION_PRICE}",price)
                     .replace("${AUCTION_ID}",auctionId);
        }
        return realUrl;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }


    public static String md5(String text) {
        String mMd5 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bArray = messageDigest.digest(text.getBytes("UTF-8"));
            StringBuilder sBuilder = new StringBuilder(bArray.length * 2);
            for (byte b : bArray) {
                //1.首先判断这个byte是否是负数，然后0xff参与运算得到的是正数
                if ((b & 0xff) < 0x10) {
                    sBuilder.append("0");
                }
                sBuilder.append(Integer.toHexString(b & 0xff));
            }
            mMd5 = sBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return mMd5;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return mMd5;
        }
        return mMd5;
    }

    public static String getLastPathSegment(String vidUrl) {
        return isEmpty(vidUrl)?"":vidUrl.substring(vidUrl.lastIndexOf("/"));
    }
}
