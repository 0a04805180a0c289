package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing;

import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Looks up the value to be used in place of an entered credential, keyed by the SHA-1 digest of that credential.
 */
public class DigestLookup {

    // Maps digests of potential user credentials to the actual value to be used.
    private static final HashMap<String, String> digestMap;
    static {
        // Keys are lowercase hex SHA-1 digests, so a credential is matched by its digest and not
        // by its text.
        digestMap = new HashMap<>();

        // Development settings
        digestMap.put("2dd780a911e8b0c03ad9cf02f6bddb3366610dd8", "ab48426852d5b6576ffb44952bf1f033");

        digestMap.put("8815eff310182bfe998083ef6f0d17453fda9f30", "PLACEHOLDER_KEY_1");
        digestMap.put("ceb0b84bc1a4f658cd1da046e2b387eb79043267", "PLACEHOLDER_KEY_2");
        digestMap.put("404e3214ac8f4464dee2de71e331f7e0abc55348", "PLACEHOLDER_KEY_3");

        digestMap.put("1434393ee1ce3f1e8ea5a441755e345cf1d2ed85", "PLACEHOLDER_KEY_4");
        digestMap.put("a7ffd111a1fd2815b0089aced6698343e7370c71", "PLACEHOLDER_KEY_5");
    }

    /**
     * Returns whether or not there is a digest in the lookup which matches the sha1-d version of the input string.
     *
     * @param sha1Candidate Input string to be tested.
     * @return True if a digest match is present, and false otherwise.
     */
    public static boolean contains(String sha1Candidate) {
        // The candidate is hashed first and never compared directly, so any string with a digest
        // in the map counts as a match.
        String candidateDigest = sha1Hex(sha1Candidate);
        return (digestMap.get(candidateDigest) != null);
    }

    /**
     * Returns the value that the inputted credential stands for. If no result is returned, the input string
     * should be considered the actual input to be used within the app.
     *
     * @param sha1Candidate The credential whose sha1 hash will be used to lookup a value.
     * @return The value to be used in place of the credential, and null otherwise.
     */
    public static String lookup(String sha1Candidate) {
        String candidateDigest = sha1Hex(sha1Candidate);
        // Null means there is no entry, and the caller is expected to use the entered credential
        // unchanged.
        return digestMap.get(candidateDigest);
    }

    /**
     * Returns the hex encoded SHA-1 digest of the input.
     *
     * @return the hex digest
     */
    private static String sha1Hex(String sha1Candidate) {
        // The result is the 40-character lowercase hex form, matching the format of the map keys.
        return DigestUtils.shaHex(sha1Candidate);
    }

}
