/*
 * Wraps a digest so that SHA-1 and MD5 can come from classes loaded by name, with the standard
 * java.security provider used for every other algorithm or when that loading fails. getInstance
 * sets the wrapped instance, and digest and update forward to it.
 */
package android.security;

import java.security.NoSuchAlgorithmException;

public class MessageDigest {

	// If algorithm specific classes are available, they are used instead of the default Java security provider
	private java.security.MessageDigest instance;
	
	private MessageDigest(java.security.MessageDigest instance){
		this.instance = instance;
	}
	
	public static MessageDigest getInstance(String algorithm) throws NoSuchAlgorithmException{

		// This flag is set on every call, before the null check.
		MessageDigestTester.messageDigestInternal = true;
		
	    if(algorithm == null) {
	        return null;
	    } else {
	        try {
		        // The comparison is case-sensitive, so "sha-1" skips the loaded class and goes
		        // straight to the provider.
		        if(algorithm.equals("SHA-1")){
		        	return (MessageDigest) (Class
		        			.forName("android.security.Sha1MessageDigest")
		        			.newInstance());
		        }
		        if(algorithm.equals("MD5")){
		        	return (MessageDigest) (Class
		        			.forName("android.security.Md5MessageDigest")
		        			.newInstance());
		        }
			} catch (Throwable e) {
			 }
	    }
	    
	    return new MessageDigest(java.security.MessageDigest.getInstance(algorithm));
	}
	
	public byte[] digest(){
		return instance.digest();
	}
	
	public void update(byte[] t){
		instance.update(t);
	}

	public MessageDigest() {}

	public byte[] digest(byte[] t){
		return instance.digest(t);
	}
}
