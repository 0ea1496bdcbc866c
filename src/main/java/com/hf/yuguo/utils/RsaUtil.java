/*
 * RSA helpers over string-encoded keys: SHA1WithRSA signing with a PKCS#8 private key,
 * verification with an X.509 public key, and block-wise decryption. Key and signature strings pass
 * through Base64.decodeToBytes, and text through the given charset.
 */
package com.hf.yuguo.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;


/**
 * 本文件提供了签名与验签名共用到的其他方法
 */
public class RsaUtil {
    public static final String SIGN_ALGORITHM = "SHA1WithRSA";

    /**
     * 使用RSA进行字符串签名
     * @param content 待签名内容
     * @param privateKey 私钥
     * @param input_charset 字符集编码
     */
    public static String signWithRsa(String content, String privateKey, String input_charset)
    {
        try 
        {
        	// Any failure here, from key parsing to an unknown charset, is only logged and the
        	// method returns null, so callers must check for null.
        	PKCS8EncodedKeySpec priPKCS8 	= new PKCS8EncodedKeySpec( Base64.decodeToBytes(privateKey) ); 
        	KeyFactory keyf = KeyFactory.getInstance("RSA");
        	PrivateKey priKey = keyf.generatePrivate(priPKCS8);

		    java.security.Signature signature = java.security.Signature
		        .getInstance(SIGN_ALGORITHM);

		    signature.initSign(priKey);
		    signature.update( content.getBytes(input_charset) );

		    byte[] signed = signature.sign();
		    
	        return new String(Base64.encodeToChars(signed));
		}
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}
	    
	    return null;
    }
    
    /**
     * 使用RSA进行字符串验签
     * 
     * @param content 待验签内容
     * @param sign 签名结果
     * @param ali_public_key 公钥
     * @param input_charset 字符集编码
     * @return true表示验签成功；false表示验签失败
     */
	public static boolean verifyRsaSign(String content, String sign,String ali_public_key, String input_charset) 
	{
		try 
		{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decodeToBytes(ali_public_key);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHM);

			signature.initVerify(pubKey);
			signature.update( content.getBytes(input_charset) );

			// A malformed key or signature and a non-matching one all end as false.
			boolean bverify = signature.verify( Base64.decodeToBytes(sign) );
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 用RSA解密字符串
	 */
	public static String decryptWithRsa(String content, String private_key, String input_charset) throws Exception 
	{
		// Unlike the two methods above, this one lets exceptions reach the caller.
		PrivateKey prikey 	= loadPrivateKey(private_key);
		
		Cipher cipher		= Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, prikey);

        InputStream ins 	= new ByteArrayInputStream( Base64.decodeToBytes(content) );
        ByteArrayOutputStream writer	= new ByteArrayOutputStream();
        //rsa解密的字节大小最多是128，将需要解密的内容，按128字节拆开解密
        byte[] buf			= new byte[128];
        int bufl			= 0;
        
        // Each 128-byte chunk is decrypted as its own RSA block, so the ciphertext must be a run
        // of 128-byte blocks, as from a 1024-bit key; 256 bytes take two doFinal calls whose
        // output is joined in order.
        while ( ( bufl=ins.read(buf)) != -1 ) 
        {
        	byte[] block = null;
        	
            if (buf.length == bufl) 
            {
            	block = buf;
            } 
            else 
            {
            	// A shorter final read is copied into an exact-length array because doFinal would
            	// otherwise receive the stale tail of buf.
            	block = new byte[bufl];
                for (int i = 0; i<bufl; i++) 
                {
                	block[i] = buf[i];
                }
            }
            
            writer.write( cipher.doFinal( block ) );
        }
        
        return  new String (writer.toByteArray(),input_charset);
    }

	/**
	 * Used by decryptWithRsa; signWithRsa repeats the same PKCS#8 parsing inline but, unlike this
	 * method, catches the failures.
	 */
	public static PrivateKey loadPrivateKey(String privateKey) throws Exception 
	{
		byte[] keyBytes = null;
		keyBytes = Base64.decodeToBytes( privateKey );
		
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey key = keyFactory.generatePrivate(keySpec);
		
		return key;
	}
}
